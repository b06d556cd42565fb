/*
 * Builds the rows of the alert list from ObdaVikAlert values and routes each row's actions to the
 * supplied callbacks and repository. Each rebuild clears items and adds them in this order: a
 * settings banner when neither alert emails nor push notifications are on, a spacer, then an alert
 * card followed by an ImpressionTrackingModel for each alert, then a create-alert button. The
 * create-alert button is backed by a template alert. Assigning alerts or calling setAlerts copies
 * the list into the adapter and rebuilds, and every rebuild ends with notifyDataSetChanged.
 */
package au.com.evtevik.obdavik

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.NotificationHelper
import analytics.PreferenceKey
import analytics.SectionAdapter
import androidx.fragment.app.FragmentActivity
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikCallback
import app.obdavik.ObdaVikFrequency
import app.obdavik.ObdaVikItem
import app.obdavik.ObdaVikMessageItem
import app.obdavik.ObdaVikRepository
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpacerViewHolder
import au.com.evtevik.AppContext
import au.com.evtevik.activity.more.NotificationSettingsActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType

/**
 * The alerts constructor argument initialises the property's backing field directly, without the
 * setter, so no rows exist until setAlerts, an assignment to alerts, or rebuildItems runs.
 */
class ObdaVikListAdapter(private val context: FragmentActivity, alerts: ArrayList<ObdaVikAlert>,
                               private val obdaVikViewCallback: ObdaVikViewCallback, private val handler: ObdaVikRepository,
                               private val propertyItemCallback: ObdaVikCallback) : SectionAdapter() {

    /** Assigning alerts goes through setAlerts, so the rows are rebuilt. */
    var alerts: ArrayList<ObdaVikAlert> = alerts
        set(value) = setAlerts(value)

    /**
     * Copies the contents into the list the adapter already holds and never replaces the
     * reference, so the alerts property keeps pointing at the same list object.
     */
    fun setAlerts(arrayList: List<ObdaVikAlert>) {
        this.alerts.clear()
        this.alerts.addAll(arrayList)
        rebuildItems()
    }

    fun rebuildItems() {
        items.clear()

        // The banner is added only when the email preference is false and the push-notification
        // app setting is off; if either is enabled, it is skipped.
        if (!AppPreferences.getInstance(context).getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS)
                && !NotificationHelper.isAppSettingEnabled(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, context)) {
            // ObdaVikState is a shared object and is rewritten on every rebuild; it is
            // passed below as the banner's buttonStyle.
            ObdaVikState.label = context.getString(au.com.evtevik.R.string.property_alert_settings_header)
            ObdaVikState.index = au.com.evtevik.R.drawable.alerts_settings_bell_icon
            // END puts the bell icon after the label; see ObdaVikViewHolder.
            ObdaVikState.phase = ObdaVikState.SessionPhase.END
            val builder = SpannableStringBuilder(context.getString(au.com.evtevik.R.string.property_alert_settings_message))
            // Bolds the words Email and Push Notifications; each span's end is the word's start
            // plus its length, 5 and 18 characters.
            builder.setSpan(StyleSpan(Typeface.BOLD), builder.indexOf("Email"), builder.indexOf("Email") + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(StyleSpan(Typeface.BOLD), builder.indexOf("Push Notifications"), builder.indexOf("Push Notifications") + 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            items.add(ObdaVikMessageItem(title = null, message = null, subtitle = builder, buttonStyle = ObdaVikState, buttonClick = { AnalyticsTracking.trackEvent("Settings from Alerts")
                NotificationSettingsActivity.start(context) }))
        }

        items.add(SpacerViewHolder.SpacerModel(12))

        for (alert in alerts) {
            // The frequency view shows when either the email or the notification preference is
            // true; both values are read from the application-wide preferences.
            val showFrequencyView = AppPreferences.getInstance(AppContext.getInstance()).getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS)
                    || AppPreferences.getInstance(AppContext.getInstance()).getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS)
            items.add(ObdaVikItem(obdaVik = alert,
                    showFrequencyView = showFrequencyView,
                    callback = this.propertyItemCallback,
                    doEditAction = {
                        AnalyticsTracking.trackEvent("Edit this alert")
                        this.propertyItemCallback.onEditObdaVik(alert)
                    },
                    doDeleteAction = { showConfirmationDialog ->
                        this.propertyItemCallback.onDeleteObdaVik(alert)
                        AnalyticsTracking.trackEvent("Delete this property alert")
                        if (showConfirmationDialog) {
                            // On this path only the confirmation dialog is shown, labelled Delete;
                            // deleteAlert is not called here.
                            AlertDialogFragment.showAlertDialog(this.propertyItemCallback.getSupportFragmentManager(), this.context.getString(au.com.evtevik.R.string.property_alert_delete_dialog), null, false, "Delete")
                        } else {
                            // Without confirmation the repository deletes at once and is handed
                            // obdaVikViewCallback along with the alert and context.
                            handler.deleteAlert(alert, context, obdaVikViewCallback)
                        }
                    },
                    doSearchAction = {
                        AnalyticsTracking.trackEvent("Run search for this alert")
                        this.obdaVikViewCallback.onRunSearch(alert)
                    })
            )
            items.add(ImpressionTrackingModel(16))
        }

        // Template alert built from the saved buy search, opened when creating a new alert
        val savedSearch = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
        val searchParams = SearchParameters.load()
        // The template is rebuilt on every rebuild, with id -1, DAILY frequency, the saved buy
        // search as its base and the current SearchParameters.load() result as its search
        // parameters.
        val tempAlert = ObdaVikAlert(id = -1, name = savedSearch.getSearchName(), frequency = ObdaVikFrequency.DAILY, baseSearchParameters = savedSearch, searchParameters = searchParams)
        items.add(SpacerViewHolder.SpacerModel(8, au.com.evtevik.R.color.alert_list_background))
        items.add(ButtonItem(context.getString(au.com.evtevik.R.string.create_new_alert), ButtonStyle.RED, au.com.evtevik.R.drawable.ic_add_alert_white,
                backgroundColor = au.com.evtevik.R.color.alert_list_background, action = { this.propertyItemCallback.onEditObdaVik(tempAlert) }))
        // The whole item list was replaced, so the entire data set is reported as changed.
        notifyDataSetChanged()
    }

}
