/*
 * Pairs a device name with its push token, mapped by Gson from the deviceName and deviceToken keys
 * and passed between Android components as a Parcelable. Equality and hashing both use name and
 * token together, so two devices match only when both fields are equal.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushNotificationDevice(
        @SerializedName("deviceName")
        val name: String,
        @SerializedName("deviceToken")
        val token: String
) : Parcelable {

    /**
     * The non-null assertions throw if the parcel holds a null string at either position; the
     * strings are read in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is PushNotificationDevice)
            return false
        val otherDevice = other as PushNotificationDevice?
        if (name != otherDevice!!.name)
            return false
        return token == otherDevice.token
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines the two hashes as 31 times the name hash plus the token hash, so equal pairs
        // always hash equally, as equals requires.
        result = 31 * result + token.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeviceName: " + name + " " +
                "\nDeviceToken: " + token
    }

    companion object CREATOR : Parcelable.Creator<PushNotificationDevice> {
        override fun createFromParcel(parcel: Parcel): PushNotificationDevice {
            return PushNotificationDevice(parcel)
        }

        override fun newArray(size: Int): Array<PushNotificationDevice?> {
            return arrayOfNulls(size)
        }
    }
}
