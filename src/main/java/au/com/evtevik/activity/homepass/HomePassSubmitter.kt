/*
 * Builds a JSON booking body from contact details and a time window, posts it through
 * HomePassApi.bookInspection for one listing, and reports the outcome through the constructor's
 * HomepassMainFragment.Callback. submit shows a loading dialog before enqueueing the call, and
 * BookingCallback dismisses it on both the response path and the failure path. Only an HTTP 200
 * reply reaches the callback, and it carries the same start and end dates that were sent.
 */
package au.com.evtevik.activity.homepass

import analytics.DateUtils
import analytics.UiUtils
import androidx.fragment.app.FragmentActivity
import app.logging.ErrorLogger
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import api.HomePassApi
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomePassSubmitter(private val callback: HomepassMainFragment.Callback) {

    companion object {
        /**
         * Shared by every booking; the pattern writes milliseconds and a numeric zone offset such
         * as +1000 rather than a zone name.
         */
        val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)

        fun buildRequestBody(email: String, name: String, mobile: String, postcode: String?, startTime: Date, endTime: Date): JsonObject {
            val requestBody = JsonObject()
            requestBody.addProperty("email", email)
            requestBody.addProperty("name", name)
            requestBody.addProperty("mobile", mobile)

            // A null postcode leaves the key out of the body entirely instead of sending a JSON
            // null.
            if (postcode != null) {
                requestBody.addProperty("postcode", postcode)
            }

            val startDateString = DATE_FORMAT.format(startTime)
            // endTime.time is a Long; DateFormat.format(Object) accepts a Number as epoch
            // milliseconds, so the text is the same as formatting the Date itself.
            val endDateString = DATE_FORMAT.format(endTime.time)

            requestBody.addProperty("preferredStartDateTime", startDateString)
            requestBody.addProperty("preferredEndDateTime", endDateString)

            return requestBody
        }
    }

    fun submit(activity: FragmentActivity, name: String, email: String, mobile: String, postcode: String?, startTime: Date, listingId: String) {
        // The non-null assertion throws before the loading dialog is shown, so a null result
        // leaves no dialog open.
        val endDate = DateUtils.addMinutes(30, startTime)!!
        val bookingRequest = buildRequestBody(email, name, mobile, postcode, startTime, endDate)
        val api = HomePassApi()
        UiUtils.showLoadingDialog(activity)
        api.bookInspection(listingId, bookingRequest).enqueue(BookingCallback(activity, this, startTime, endDate))
    }

    class BookingCallback(
            private val activity: FragmentActivity,
            private val submitter: HomePassSubmitter,
            private val startTime: Date,
            private val endDate: Date): Callback<Void> {

        override fun onFailure(call: Call<Void>, t: Throwable) {
            UiUtils.dismissLoadingDialog(activity)
            ErrorLogger.logException(t)
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            UiUtils.dismissLoadingDialog(activity)
            // Any other status, including other 2xx codes, only closes the dialog and never calls
            // the callback.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                submitter.callback.onDatesSelected(startTime, endDate)
            }
        }
    }
}
