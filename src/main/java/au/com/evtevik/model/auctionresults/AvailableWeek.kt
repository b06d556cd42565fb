/*
 * Holds one selectable week, with its end date and whole-number clearance percentage. It is built
 * from a JSON object inside AuctionResultsSummary and parcelled with clearanceRate first and
 * endDate second.
 */
package au.com.evtevik.model.auctionresults

import analytics.DateUtils
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import java.util.Date

class AvailableWeek() : Parcelable {

    @SerializedName("endDate")
    var endDate: Date? = null
    @SerializedName("clearanceRate")
    var clearanceRate: Double? = null

    constructor(availableWeekJsonObject: JsonObject) : this() {
        if (availableWeekJsonObject.get("endDate") != null && availableWeekJsonObject.get("endDate").isJsonNull == false) {
            val mEndDate = availableWeekJsonObject.get("endDate").asString
            endDate = DateUtils.dayLongDateFormatDate.parse(mEndDate)
        }
        if (availableWeekJsonObject.get("clearanceRate") != null && availableWeekJsonObject.get("clearanceRate").isJsonNull == false) {
            // Turns the fraction into a whole percent; for example, 0.812 becomes 81.2, is
            // formatted as "81" and is read back as 81.0.
            clearanceRate = String.format("%.0f", availableWeekJsonObject.get("clearanceRate").asDouble * 100).toDouble()
        }
    }

    /**
     * Reads clearanceRate and then endDate, matching writeToParcel; as? gives null if the stored
     * value is not a Double.
     */
    constructor(parcel: Parcel) : this() {
        clearanceRate = parcel.readValue(Double::class.java.classLoader) as? Double
        endDate = parcel.readSerializable() as Date?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(clearanceRate)
        parcel.writeSerializable(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailableWeek> {
        override fun createFromParcel(parcel: Parcel): AvailableWeek {
            return AvailableWeek(parcel)
        }

        override fun newArray(size: Int): Array<AvailableWeek?> {
            return arrayOfNulls(size)
        }
    }
}
