/*
 * Keeps inspection reminders as one JSON array in a single preference entry, serialized with Gson.
 * Reads go through fetchList (or loadReminders). Writes go through saveList (or saveReminders),
 * which replaces the whole stored list, so callers load, modify and save the full list.
 */
package au.com.evtevik.inspectionplanner

import android.content.Context
import analytics.AppPreferences
import analytics.PreferenceKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.Date

class InspectionReminder {
    companion object {

        fun clearReminders(ctx: Context) {
            // Overwrites the entry with an empty string rather than removing the key.
            val payload = ""
            AppPreferences.getInstance(ctx).putString(PreferenceKey.INSPECTION_PLANNER_REMINDERS, payload)
        }

        fun fetchList(ctx: Context): ArrayList<InspectionReminder> {
            val payload = AppPreferences.getInstance(ctx).getString(PreferenceKey.INSPECTION_PLANNER_REMINDERS)
            val gson = Gson()
            val typeToken = object : TypeToken<ArrayList<InspectionReminder>>() {}.type
            // If Gson yields null, callers still get an empty, mutable list.
            return gson.fromJson(payload, typeToken) ?: ArrayList<InspectionReminder>()
        }

        fun loadReminders(ctx: Context): ArrayList<InspectionReminder> = fetchList(ctx)

        fun saveReminders(ctx: Context, listOfReminders: ArrayList<InspectionReminder>) =
            saveList(ctx, listOfReminders)

        fun saveList(ctx: Context, listOfReminders: ArrayList<InspectionReminder>) {
            val gson = Gson()
            // Written with a List type token and read back as an ArrayList of the same element
            // type.
            val typeToken = object : TypeToken<List<InspectionReminder>>() {}.type
            val remindersString = gson.toJson(listOfReminders, typeToken)
            AppPreferences.getInstance(ctx).putString(PreferenceKey.INSPECTION_PLANNER_REMINDERS, remindersString)
        }
    }
    /**
     * These annotations fix the JSON keys; renaming them would stop entries already stored from
     * filling these fields.
     */
    @SerializedName("Date")
    var date = Date()
    @SerializedName("listingId")
    var listingId: String = ""
    @SerializedName("NotificationTime")
    var notificationTime: Long = 0
    @SerializedName("notificationMessage")
    var notificationMessage: String = ""
    @SerializedName("notificationTitle")
    var notificationTitle: String = ""
    @SerializedName("requestCode")
    var requestCode: Int = 0

}
