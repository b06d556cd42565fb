/*
 * Shows the listings from one alert notification. The alert comes in as JSON in an intent extra,
 * and its listing ids are fetched through MapSearchService. When they arrive, a header item plus
 * one item per listing fill a SearchResultsAdapter, and then the alerts are fetched.
 * onAlertsLoaded finds the matching alert and appends a footer, so it relies on the adapter
 * already being set. The footer's action saves the alert and opens the search screen with
 * RESULT_OK, while the close image finishes with RESULT_CANCELED.
 */
package au.com.evtevik.obdavik

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.PreferenceKey
import app.binding.ResultsListBinding3
import app.logging.ErrorLogger
import app.property.detail.MapSearchService
import app.obdavik.ObdaVik
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikMessageItem
import app.obdavik.ObdaVikRepository
import app.showcase.SearchResultsAdapter
import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutResources
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.Listing
import au.com.evtevik.model.MetaListing
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Activity that shows the results of a property alert notification.
 */
class NotificationResultsScreenActivity : BaseActivity(), ObdaVikViewCallback {
    /**
     * Set in onCreate only after the notification JSON is found, and later compared as a string
     * against each loaded alert's id.
     */
    private lateinit var obdaVikId: String
    private lateinit var alertDate: Date
    /**
     * This is the alert's own reported count, not the number of fetched listings, and it drives
     * the title, header and footer wording.
     */
    private var totalListings = 0

    private val logTag = NotificationResultsScreenActivity::class.simpleName
    private val tracker = ObdaVikRepository()
    private lateinit var binding: ResultsListBinding3

    override fun getLayoutResId(): Int = LayoutResources.notificationResultsLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultsListBinding3.inflate(layoutInflater)
        setContentView(binding.rootView)
        AnalyticsTracking.tracker.trackScreen("Property Alert Results")
        binding.recyclerView.hasFixedSize()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The intent extra is tried first, then the saved state; if both are missing, onCreate
        // stops here with an empty list and the lateinit fields unset.
        val saveObjectId: String = intent.getStringExtra("ObdaVikNotification")
            ?: savedInstanceState?.getString("ObdaVikNotification") ?: return
        val gson = Gson()
        val obdaVik = gson.fromJson(saveObjectId, ObdaVik::class.java)

        val listings = obdaVik.listings
        val alertName = obdaVik.alertName
        obdaVikId = obdaVik.alertId
        // A missing sent date falls back to the current time, so the footer's "Sent" line always
        // has a date.
        alertDate = obdaVik.sentDate ?: Date()
        totalListings = obdaVik.totalListings
        val context = (this)
        // The fetch reports back through callbacks, so populateListings runs after onCreate has
        // already set the title and close handler.
        MapSearchService.instance.fetchListingsByIds(listings,
            { listings ->
                populateListings(context, alertName, obdaVik, listings)
            },
            { logLoadError(context, it) })

        updateTitleText(totalListings, alertName)
        binding.imageView.setOnClickListener{onCancelClicked(context, it)}
    }

    private fun populateListings(context: NotificationResultsScreenActivity, alertName: String, alert: ObdaVik, listings: ArrayList<Listing>) {
        val metaListings = ArrayList<MetaListing>()

        // The header always goes in first, so it sits at position 0 ahead of the listings.
        metaListings.add(context.buildHeaderListing(context.totalListings, alertName))

        if (!listings.isEmpty()) {
            listings.forEach {
                metaListings.add(MetaListing(it))
            }
        }

        // The adapter is built from the same list object that onAlertsLoaded later reads back
        // through getListings and appends to.
        context.binding.recyclerView.adapter = SearchResultsAdapter(metaListings, "", null, context, context.totalListings, false, false, alert, false, false)

        //fetch the alerts so the current alert can be found in the callback
        context.tracker.fetchAlerts(context, context)
    }

    private fun logLoadError(context: NotificationResultsScreenActivity, message: String?) {
        ErrorLogger.log(6, context.logTag, message)
    }

    override fun onAlertsLoaded(alerts: ArrayList<ObdaVikAlert>) {
        val adapter = binding.recyclerView.adapter as SearchResultsAdapter
        // The id is turned into a string so it can be compared with obdaVikId; if no alert
        // matches, the result is null and the footer gets no body UI.
        val obdaVik = alerts.find { "${it.id}" == obdaVikId }
        val list = adapter.getListings()

        //add the footer element to the list, then update the adapter.
        list.add(buildFooterListing(totalListings, alertDate, obdaVik))

        // The list was changed in place, so the adapter must be refreshed before the footer shows
        // up.
        adapter.refresh()
    }

    private fun buildHeaderListing(totalListings: Int, alertName: String): MetaListing {
        // For example, the alert name Beach becomes the prefix followed by "\" Beach \""; an empty
        // name leaves just the prefix.
        val headerTitle = getString(StringResources.headerTitlePrefix) + if (alertName.isNotEmpty()) "\" " + alertName + " \"" else ""
        // For example, 120 shows as "120", while 450 shows as "300 + ".
        val headerCaption = if (totalListings <= 300) totalListings.toString() else "300 + "
        val subtitle = SpannableString(headerCaption + getString(StringResources.headerCountSuffix))
        // The colour span covers only the count part, from 0 up to the caption length, and not the
        // suffix.
        subtitle.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, StringIds.highlightColor)), 0, headerCaption.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return MetaListing(ObdaVikMessageItem(headerTitle, subtitle, null, null, { }))
    }

    private fun buildFooterListing(totalListings:Int, sentDate: Date, obdaVik: ObdaVikAlert?): MetaListing {
        // Negative counts and counts above 300 fall to the generic many-results message; zero and
        // 21 to 300 print the exact number.
        val reminderMessage = when (totalListings) {
            in 1..20 -> getString(StringResources.footerFewResults)
            0, in 21..300 -> getString(StringResources.footerPrefix) + totalListings + getString(StringResources.footerCountSuffix)
            else -> getString(StringResources.footerPrefix) + getString(StringResources.footerManyResults)
        }

        // The English locale keeps the day and month names in English whatever the device language
        // is.
        val message = "Sent ${SimpleDateFormat("E dd MMMM yyyy", Locale.ENGLISH).format(sentDate)}"
        val caption = SpannableStringBuilder(message)
        // This is passed to the footer item as its action. It stores the alert JSON under the
        // alert save key, opens the search menu, then finishes with RESULT_OK.
        val action = {
            AnalyticsTracking.tracker.trackAction("Search all matching properties")
            val alert = obdaVik

            val gson = Gson()
            val obdaVikJson = gson.toJson(alert)
            AppPreferences.getInstance(this).putString(PreferenceKey.PROPERTY_ALERT_SAVE_KEY, obdaVikJson)
            val intent = Intent(this, EvtevikSingleActivity::class.java)
            intent.putExtra("MenuId", ResourceIds.searchMenuId)
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
        }

        // ObdaVikState is a single shared object, so these assignments change it for every
        // holder, not a copy.
        val state = ObdaVikState
        state.label = getString(StringResources.searchAllLabel)
        state.index = DrawableIds.searchAllIcon
        state.phase = ObdaVikState.SessionPhase.START

        // The search-all state is attached only when the alert was found in the loaded list.
        val bodyUI = if(obdaVik == null) null else state
        return MetaListing(ObdaVikMessageItem(reminderMessage, null, caption, bodyUI, action))
    }

    /**
     * With no alert name, a fixed title is shown and the count is left out.
     */
    private fun updateTitleText(totalListings: Int, alertName: String) {
        if (alertName.isEmpty()) {
            binding.emptyText.text = getString(StringResources.titleNoAlertName)
            return
        }
        // Counts above 300 are shown as "300 + ", as in the header.
        val s = if (totalListings <= 300)
            totalListings.toString() + getString(StringResources.titleResultsFor) + "\" " + alertName + " \""
        else
            "300 + " + getString(StringResources.titleResultsFor) + "\" " + alertName + " \""

        binding.emptyText.text = s
    }

    private fun onCancelClicked(activity: NotificationResultsScreenActivity, it: View) {
        activity.setResult(Activity.RESULT_CANCELED) //result canceled as user chose not to proceed
        activity.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the original intent extra is re-saved, so a recreated activity parses the same
        // notification again.
        outState.putString("ObdaVikNotification", intent.getStringExtra("ObdaVikNotification"))
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun start(context: FragmentActivity, notification: ObdaVik) {
            val intent = Intent(context, NotificationResultsScreenActivity::class.java)
            intent.putExtra("ObdaVikNotification", Gson().toJson(notification))
            // Request code 60 lets the caller tell this screen's RESULT_OK or RESULT_CANCELED
            // apart from other results.
            context.startActivityForResult(intent, 60)
        }
    }
}
