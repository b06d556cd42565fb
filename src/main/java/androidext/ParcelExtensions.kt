package androidext

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Date

/**
 * Any nonzero int reads as true, matching writeBoolean's 1 and 0.
 */
fun Parcel.readBoolean(): Boolean =
    readInt() != 0

// -1 stands for a null date
fun Parcel.readDate(): Date? =
    readLong()
        .takeIf { it != -1L }
        ?.let(::Date)

fun Parcel.writeBoolean(value: Boolean) =
    writeInt(if (value) 1 else 0)

fun Parcel.writeDate(value: Date?) =
    writeLong(value?.time ?: -1L)

/**
 * Stores the constant's name, so renaming a constant breaks previously written parcels.
 */
fun <T: Enum<T>> Parcel.writeEnum(value: T?) =
    writeString(value?.name)

// Writes the size first (-1 for a null list), then each item
fun <T : Parcelable> Parcel.writeParcelableList(list: ArrayList<T>?) {
    // The reader must read this count first and treat -1 as null.
    this.writeInt(list?.size ?: -1)
    list?.forEach {
        this.writeParcelable(it, 0)
    }
}
