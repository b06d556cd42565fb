package au.com.evtevik.inspectionplanner

import analytics.AnalyticsLogger
import analytics.UiUtils
import android.os.AsyncTask
import androidx.fragment.app.FragmentActivity
import app.database.EvteVikDao
import au.com.evtevik.AppContext
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.Inspection
import au.com.evtevik.model.OpenHouseEvent
import com.google.gson.JsonArray
import java.util.Date

/**
 * Replaces the locally stored inspections with those in the server response, then notifies the
 * planner or reselects an open house.
 */
class InspectionSyncTask(private val activity: FragmentActivity, private val addViewCallback: InspectionListener?, private val removeViewCallback: OpenHouseListener?) : AsyncTask<JsonArray?, Void?, Date?>() {
    /**
     * openHouseEvent, graphOpenHouseEvent and listingId are set by the caller before execute. They
     * are used only in onPostExecute.
     */
    var openHouseEvent: OpenHouseEvent? = null
    var graphOpenHouseEvent: GraphOpenHouseEvent? = null
    var listingId: String? = null

    /**
     * Only the first argument is read. A null body returns null and leaves stored inspections
     * untouched.
     */
    protected override fun doInBackground(vararg responseBodies: JsonArray?): Date? {
        val responseBody = responseBodies[0]
        if (responseBody == null) {
            return null
        }
        // All stored inspections are cleared first, so the table holds exactly this response. An
        // empty array leaves it empty.
        EvteVikDao.getInstance(activity).clearInspections()
        var lastDate: Date? = null
        for (item in responseBody) {
            val listingObject = item.getAsJsonObject()
            val listingId: String? = listingObject["listingId"]?.takeIf { !it.isJsonNull }?.asString
            if (listingId == null) {
                continue
            }
            val startDate: Date? = AnalyticsLogger.isoFormat.parse(listingObject["startTime"].asString)
            if (startDate != null) {
                val inspection = Inspection(listingId, startDate.getTime())
                EvteVikDao.getInstance(activity).insertInspection(inspection)
                // lastDate is the last parsed item in response order, not necessarily the latest
                // date.
                lastDate = startDate
            }
        }
        // A response with no usable item still replaced the table, so it returns a date as well.
        return lastDate ?: Date()
    }

    /**
     * A null result, from a null body, skips the dialog dismissal and the change notification. A
     * non-null result with an add callback ends after that callback.
     */
    protected override fun onPostExecute(result: Date?) {
        super.onPostExecute(result)
        if (result != null) {
            UiUtils.dismissLoadingDialog(activity)
            AppContext.getInstance().inspectionPlanner.notifyInspectionsChanged(activity)
            if (addViewCallback != null) {
                addViewCallback.onAddInspectionClicked()
                return
            }
        }
        // Without a listingId nothing is reselected. When both events are set, both callbacks
        // fire.
        val context = listingId ?: return
        openHouseEvent?.let { removeViewCallback?.onOpenHouseSelected(it, context) }
        graphOpenHouseEvent?.let { removeViewCallback?.onGraphOpenHouseSelected(it, context) }
    }
}
