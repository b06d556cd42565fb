/*
 * Holds a rental estimate: a confidence level, the date it was last updated, a rental yield and a
 * weekly rent. Gson maps it from JSON through the SerializedName keys. Derived getters turn the
 * confidence level and the sign of the yield into theme colours and format the date as a label.
 * The class is Parcelable through a hand-written writeToParcel and a private Parcel constructor,
 * and the two must read and write fields in the same order.
 */
package app.estimate

import android.os.Parcel
import android.os.Parcelable
import analytics.UiUtils.createDateFormat
import androidext.DescribableParcelable
import androidext.readDate
import androidext.writeDate
import androidext.writeEnum
import androidx.compose.ui.graphics.Color
import app.theme.ColorTokens
import com.google.gson.annotations.SerializedName
import java.util.Date

data class RentalEstimate(
    @SerializedName("confidence") val confidence: Priority,
    @SerializedName("lastUpdated") private val lastUpdated: Date,
    @SerializedName("rentalYield") val rentalYield: Float,
    @SerializedName("weeklyRentEstimate") val weeklyRentEstimate: Int
) : DescribableParcelable {

    /**
     * Reads fields in the order writeToParcel writes them. A null confidence string falls back to
     * LOW and a null date falls back to the current time; a name that matches no Priority makes
     * valueOf throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()?.let { Priority.valueOf(it) } ?: Priority.LOW,
        parcel.readDate() ?: Date(),
        parcel.readFloat(),
        parcel.readInt()
    )

    /**
     * The when has no else branch, so adding a Priority value forces a new colour branch here
     * before the code compiles.
     */
    val confidenceDuration: Color
        get() = when (this.confidence) {
            Priority.HIGH -> ColorTokens.confidenceHigh()
            Priority.MEDIUM -> ColorTokens.confidenceMedium()
            Priority.LOW -> ColorTokens.confidenceLow()
        }
    /**
     * Builds a new formatter on each read; the pattern gives an abbreviated month, the day without
     * a leading zero and a four-digit year.
     */
    val lastUpdatedLabel: String
        get() = createDateFormat("MMM d yyyy").format(lastUpdated)
    /**
     * Chosen by sign: -0.5 gives negative, 3.2 gives positive, and 0 gives neutral; NaN also falls
     * to neutral because both comparisons are false.
     */
    val yieldLabelId: Color
        get() = when {
            rentalYield < 0 -> ColorTokens.yieldLabelNegative()
            rentalYield > 0 -> ColorTokens.yieldLabelPositive()
            else -> ColorTokens.yieldLabelNeutral()
        }
    /**
     * Uses the same sign rules as yieldLabelId, so the label and description colours always agree.
     */
    val yieldDescriptionId: Color
        get() = when {
            rentalYield < 0 -> ColorTokens.yieldDescriptionNegative()
            rentalYield > 0 -> ColorTokens.yieldDescriptionPositive()
            else -> ColorTokens.yieldDescriptionNeutral()
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(this.confidence)
        dest.writeDate(this.lastUpdated)
        dest.writeFloat(this.rentalYield)
        dest.writeInt(this.weeklyRentEstimate)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<RentalEstimate> {
            override fun createFromParcel(parcel: Parcel): RentalEstimate =
                RentalEstimate(parcel)

            override fun newArray(size: Int): Array<RentalEstimate?> =
                arrayOfNulls(size)
        }
    }
}
