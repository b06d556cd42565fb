/*
 * Turns a weekly auction-results JSON summary into dates, whole-number clearance percentages,
 * outcome counts, AvailableWeek entries and AuctionResult entries, and passes the result between
 * Android components as a Parcelable. Nested week and result objects go to their own JSON
 * constructors. Their parcel forms are nested through each class's CREATOR. isLatest compares this
 * summary's endDate with the last available week to tell whether the summary covers the newest
 * week.
 */
package au.com.evtevik.model.auctionresults

import analytics.DateUtils
import app.logging.ErrorLogger
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Date
import java.util.Locale

class AuctionResultsSummary() : Parcelable {

    /**
     * Kept in the order the JSON lists them; isLatest treats the last entry as the newest week.
     */
    var availableWeeks: ArrayList<AvailableWeek> = ArrayList()
    var results: ArrayList<AuctionResult> = ArrayList()

    /**
     * startDate and endDate use the day-long date format, while lastUpdated below uses a different
     * server format.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Holds a whole percent such as 73.0, or null when the value is absent or can't be parsed.
     */
    var clearanceRate: Double? = null
    var clearanceRateLastYear: Double? = null
    /**
     * Counts stay null when their key is missing or JSON null, so null means not reported rather
     * than zero.
     */
    var scheduled: Int? = null
    var reported: Int? = null
    var sold: Int? = null
    var withdrawn: Int? = null
    var passedIn: Int? = null
    var message: String? = null
    var lastUpdated: Date? = null

    constructor(summaryJsonObject: JsonObject) : this() {
        if (summaryJsonObject.get("startDate") != null && summaryJsonObject.get("startDate").isJsonNull == false) {
            val mStartDate = summaryJsonObject.get("startDate").asString
            startDate = DateUtils.dayLongDateFormatDate.parse(mStartDate)
        }
        if (summaryJsonObject.get("endDate") != null && summaryJsonObject.get("endDate").isJsonNull == false) {
            val mEndDate = summaryJsonObject.get("endDate").asString
            endDate = DateUtils.dayLongDateFormatDate.parse(mEndDate)
        }
        if (summaryJsonObject.get("lastUpdated") != null && summaryJsonObject.get("lastUpdated").isJsonNull == false) {
            val mLastUpdated = summaryJsonObject.get("lastUpdated").asString
            lastUpdated = DateUtils.startDateServerFormat.parse(mLastUpdated)
        }

        // Both rates share one try block, so a NumberFormatException from the second also clears a
        // first that had already parsed; the error is logged and the counts below are still read.
        try {
            if (summaryJsonObject.get("clearanceRate") != null && summaryJsonObject.get("clearanceRate").isJsonNull == false) {
                // Turns a fraction into a whole percent. For example, 0.734 becomes 73.4, is
                // formatted as "73" and is read back as 73.0. Formatting uses Locale.US.
                clearanceRate = String.format(Locale.US, "%.0f", summaryJsonObject.get("clearanceRate").asDouble * 100).toDouble()
            }
            if (summaryJsonObject.get("clearanceRateLastYear") != null && summaryJsonObject.get("clearanceRateLastYear").isJsonNull == false) {
                clearanceRateLastYear = String.format(Locale.US, "%.0f", summaryJsonObject.get("clearanceRateLastYear").asDouble * 100).toDouble()
            }
        } catch (e: NumberFormatException) {
            clearanceRate = null
            clearanceRateLastYear = null
            ErrorLogger.logError("AuctionResultsSummary: $e")
        }
        if (summaryJsonObject.get("scheduled") != null && summaryJsonObject.get("scheduled").isJsonNull == false) {
            scheduled = summaryJsonObject.get("scheduled").asInt
        }
        if (summaryJsonObject.get("reported") != null && summaryJsonObject.get("reported").isJsonNull == false) {
            reported = summaryJsonObject.get("reported").asInt
        }
        if (summaryJsonObject.get("sold") != null && summaryJsonObject.get("sold").isJsonNull == false) {
            sold = summaryJsonObject.get("sold").asInt
        }
        if (summaryJsonObject.get("withdrawn") != null && summaryJsonObject.get("withdrawn").isJsonNull == false) {
            withdrawn = summaryJsonObject.get("withdrawn").asInt
        }
        if (summaryJsonObject.get("passedIn") != null && summaryJsonObject.get("passedIn").isJsonNull == false) {
            passedIn = summaryJsonObject.get("passedIn").asInt
        }

        // A missing or non-array availableWeeks value leaves the list empty, which makes isLatest
        // false.
        val availableWeeksArray = summaryJsonObject.get("availableWeeks")
        if (availableWeeksArray != null && availableWeeksArray.isJsonArray) {
            val weeksJsonArray = availableWeeksArray.asJsonArray
            for (i in weeksJsonArray) {
                val weekJsonObject = i.asJsonObject
                if (weekJsonObject != null) {
                    val week = AvailableWeek(weekJsonObject)
                    availableWeeks.add(week)
                }
            }
        }

        val resultArray = summaryJsonObject.get("results")
        if (resultArray != null && resultArray.isJsonArray && resultArray.isJsonArray) {
            for (i in resultArray.asJsonArray) {
                // Each element goes through AuctionResult's JSON constructor, which reads its
                // nested property object.
                val result = AuctionResult(i.asJsonObject)
                results.add(result)
            }
        }

        if (summaryJsonObject.get("message") != null && summaryJsonObject.get("message").isJsonNull == false) {
            message = summaryJsonObject.get("message").asString
        }
    }

    /**
     * Must read in the same order as writeToParcel. Null rates and counts are written as null
     * values, so they come back as null.
     */
    constructor(parcel: Parcel) : this() {
        // Dates travel as Serializable, so a null date is written and read back as null.
        startDate = parcel.readSerializable() as Date?
        endDate = parcel.readSerializable() as Date?
        clearanceRate = parcel.readValue(Double::class.java.classLoader) as Double?
        clearanceRateLastYear = parcel.readValue(Double::class.java.classLoader) as Double?
        scheduled = parcel.readValue(Int::class.java.classLoader) as Int?
        reported = parcel.readValue(Int::class.java.classLoader) as Int?
        sold = parcel.readValue(Int::class.java.classLoader) as Int?
        withdrawn = parcel.readValue(Int::class.java.classLoader) as Int?
        passedIn = parcel.readValue(Int::class.java.classLoader) as Int?
        parcel.readTypedList(availableWeeks, AvailableWeek.CREATOR)
        // Each result is rebuilt with AuctionResult's own parcel layout through its CREATOR.
        parcel.readTypedList(results, AuctionResult.CREATOR)
        message = parcel.readString()
        lastUpdated = parcel.readSerializable() as Date?
    }

    val isLatest: Boolean
        get() {
            // With no weeks there is nothing to compare, so the summary does not count as the
            // latest.
            if (availableWeeks.isEmpty()){
                return false
            }
            val latestWeek = availableWeeks.lastOrNull()

            // Compares the string forms of the two dates, so equal instants match; if both
            // endDates are null, both sides become "null" and the result is true.
            return latestWeek?.endDate.toString() == endDate.toString()
        }

    /**
     * Writes in the order the Parcel constructor reads, so a new field must go into both at the
     * same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        // writeValue keeps boxed Doubles and Ints nullable, unlike writeInt, which needs a value.
        parcel.writeValue(clearanceRate)
        parcel.writeValue(clearanceRateLastYear)
        parcel.writeValue(scheduled)
        parcel.writeValue(reported)
        parcel.writeValue(sold)
        parcel.writeValue(withdrawn)
        parcel.writeValue(passedIn)
        parcel.writeTypedList(availableWeeks)
        parcel.writeTypedList(results)
        parcel.writeString(message)
        parcel.writeSerializable(lastUpdated)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild the summary from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AuctionResultsSummary> {
        override fun createFromParcel(parcel: Parcel): AuctionResultsSummary {
            return AuctionResultsSummary(parcel)
        }

        override fun newArray(size: Int): Array<AuctionResultsSummary?> {
            return arrayOfNulls(size)
        }
    }
}
