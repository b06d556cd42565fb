/*
 * Holds an NBN upload and download speed pair. It is written to a Parcel as two ints, up first and
 * then down, and read back in that order.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NBNSpeed(
    @SerializedName("up")
    val up: Int,
    @SerializedName("down")
    val down: Int
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NBNSpeed> = object: Parcelable.Creator<NBNSpeed> {
            // The read order must match writeToParcel: if the two reads were swapped, up and down
            // would trade values.
            override fun createFromParcel(inParcel: Parcel): NBNSpeed {
                return NBNSpeed(
                    up = inParcel.readInt(),
                    down = inParcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<NBNSpeed?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flag is written because both values are non-null Ints; NBNTechnology writes its
     * own flag before it nests a speed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(up)
        dest.writeInt(down)
    }
}
