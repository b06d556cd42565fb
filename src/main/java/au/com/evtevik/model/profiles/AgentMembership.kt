/*
 * Describes a membership as Parcelable data; writeToParcel writes name, description and logo URL
 * in that order, and CREATOR rebuilds the membership through the Parcel constructor.
 */
package au.com.evtevik.model.profiles

import android.os.Parcel
import android.os.Parcelable
import androidext.DescribableParcelable

data class AgentMembership(
        val name: String,
        val description: String?,
        val logoUrl: String?): DescribableParcelable {

    /**
     * Reads in write order; a null name becomes an empty string because name is non-null, while
     * description and logoUrl may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(logoUrl)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AgentMembership> = object : Parcelable.Creator<AgentMembership> {
            override fun createFromParcel(source: Parcel): AgentMembership = AgentMembership(source)
            override fun newArray(size: Int): Array<AgentMembership?> = arrayOfNulls(size)
        }
    }
}
