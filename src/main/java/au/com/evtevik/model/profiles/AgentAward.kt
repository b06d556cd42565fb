/*
 * Describes an award as Parcelable data; writeToParcel writes name, description, badge label,
 * highlight flag and logo URL in that order, and CREATOR rebuilds the award through the Parcel
 * constructor, which reads the values back in the same order.
 */
package au.com.evtevik.model.profiles

import android.os.Parcel
import android.os.Parcelable
import androidext.DescribableParcelable
import androidext.readBoolean
import androidext.writeBoolean

data class AgentAward(
    val name: String,
    val description: String? = null,
    val badgeLabel: String,
    val isHighlighted: Boolean,
    val logoUrl: String? = null) : DescribableParcelable {

    /**
     * A null read for name or badgeLabel becomes an empty string because those properties are
     * non-null, while description and logoUrl may stay null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readBoolean(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(badgeLabel)
        dest.writeBoolean(isHighlighted)
        dest.writeString(logoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentAward> = object : Parcelable.Creator<AgentAward> {
            override fun createFromParcel(source: Parcel): AgentAward = AgentAward(source)
            override fun newArray(size: Int): Array<AgentAward?> = arrayOfNulls(size)
        }
    }
}
