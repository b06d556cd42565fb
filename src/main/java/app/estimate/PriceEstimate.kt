/*
 * Holds a lower, medium and upper price estimate together with its update date, confidence and
 * optional source, formats those values for display, and moves them through an Android Parcel.
 * writeToParcel and the private Parcel constructor must keep the same field order, because the
 * reader takes values back by position alone. CREATOR is the entry point that calls that
 * constructor.
 */
package app.estimate

import analytics.UiUtils
import android.os.Parcel
import android.os.Parcelable
import androidext.DescribableParcelable
import androidext.readDate
import androidext.writeDate
import androidext.writeEnum
import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens
import com.google.gson.annotations.SerializedName
import java.util.Date

data class PriceEstimate(
    @SerializedName("lower") private val lower: Int,
    @SerializedName("medium") private val medium: Int,
    @SerializedName("upper") private val upper: Int,
    @SerializedName("lastUpdated") private val lastUpdated: Date,
    @SerializedName("confidence") val confidence: Priority,
    @SerializedName("source") private val source: String?,
) : DescribableParcelable {
    /**
     * Picks a colour token by confidence, with one branch per Priority constant, so adding a
     * constant means adding a branch here.
     */
    val validityDuration: Color
        get() = when (confidence) {
            Priority.HIGH -> ColorTokens.highValidityDuration()
            Priority.MEDIUM -> ColorTokens.mediumValidityDuration()
            Priority.LOW -> ColorTokens.lowValidityDuration()
        }

    fun formatLastUpdated(): String =
        UiUtils.createDateFormat("MMM d yyyy").format(lastUpdated)

    fun formatUpper(): String =
        UiUtils.formatNumber(upper)

    fun formatLower(): String =
        UiUtils.formatNumber(lower)

    fun formatMedium(): String =
        UiUtils.formatNumber(medium)

    /**
     * Counts as empty only when all three prices are zero and no source is set, so a zero range
     * that has a source still counts as present.
     */
    fun isEmpty(): Boolean =
        lower == 0 && medium == 0 && upper == 0 && source == null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(lower)
        dest.writeInt(medium)
        dest.writeInt(upper)
        writeDate(dest, lastUpdated)
        writeEnum(dest, confidence)
        dest.writeString(source)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceEstimate> = object : Parcelable.Creator<PriceEstimate> {
            override fun createFromParcel(source: Parcel): PriceEstimate = PriceEstimate(source)

            override fun newArray(size: Int): Array<PriceEstimate?> = arrayOfNulls(size)
        }
    }

    /**
     * Rebuilds an estimate by reading fields in the same order they were written. A missing date
     * becomes the current time and a missing confidence becomes LOW. A name that matches no
     * Priority constant makes valueOf throw IllegalArgumentException.
     */
    private constructor(parcel: Parcel) : this(
        lower = parcel.readInt(),
        medium = parcel.readInt(),
        upper = parcel.readInt(),
        lastUpdated = parcel.readDate() ?: Date(),
        confidence = parcel.readString()?.let { Priority.valueOf(it) } ?: Priority.LOW,
        source = parcel.readString(),
    )
}
