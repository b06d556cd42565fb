/*
 * Builds the rows of a screen that creates or edits an alert from the alert object it is given: a
 * name row, a search-filter row, a frequency row and a submit button. A message row linking to
 * notification settings is added when neither alert e-mails nor alert notifications are on.
 * populateItems clears and refills the inherited items list, then notifies the adapter, so calling
 * it again rebuilds the screen. Row callbacks write back into the same alert object, and the
 * button hands that object to the navigator's editObdaVik.
 */
package au.com.evtevik.obdavik

import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.NotificationHelper
import analytics.PreferenceKey
import analytics.SectionAdapter
import app.data.FeatureFlags
import app.obdavik.FrequencyItem
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikFrequency
import app.obdavik.ObdaVikMessageItem
import app.obdavik.ObdaVikNameItem
import app.obdavik.ObdaVikNavigator
import app.obdavik.SearchFilterItem
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.SpacerModel
import androidx.fragment.app.Fragment
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import au.com.evtevik.AppContext
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.NotificationSettingsActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.SearchType

/**
 * The alert passed in is changed in place by the name row and the button action, so the holder of
 * that object sees the edits.
 */
class ObdaVikItemsAdapter(
    private val fragment: Fragment,
    val obdaVik: ObdaVikAlert,
    private val callback: ObdaVikNavigator,
) : SectionAdapter() {

    /**
     * For an existing alert (isUpdate), the label is the update label, or the update-never label
     * when the frequency is NEVER. For a new alert, INSTANTLY, DAILY and WEEKLY all give the
     * create label and NEVER gives the create-never label; for example, a new DAILY alert shows
     * the create label.
     */
    private fun alertFrequencyLabel(isUpdate: Boolean, frequency: ObdaVikFrequency): String {
        return if (isUpdate) {
            if (frequency == ObdaVikFrequency.NEVER) {
                fragment.getString(StringResources.updateAlertNeverLabel)
            } else {
                fragment.getString(StringResources.updateAlertLabel)
            }
        } else {
            when (frequency) {
                ObdaVikFrequency.INSTANTLY -> {
                    fragment.getString(StringResources.createAlertLabel)
                }

                ObdaVikFrequency.DAILY -> {
                    fragment.getString(StringResources.createAlertLabel)
                }

                ObdaVikFrequency.WEEKLY -> {
                    fragment.getString(StringResources.createAlertLabel)
                }

                ObdaVikFrequency.NEVER -> {
                    fragment.getString(StringResources.createAlertNeverLabel)
                }
            }
        }
    }

    /**
     * Rows are appended in display order, so the order of the add calls here is the order on
     * screen.
     */
    fun populateItems() {
        // Clearing first keeps a repeated call from stacking a second copy of every row.
        items.clear()
        // The name row's change callback stores each edit directly into obdaVik.name, which the
        // button action later checks for emptiness.
        items.add(
            ObdaVikNameItem(
                obdaVik.name,
                callback,
                {},
                { obdaVik.name = it },
            )
        )
        items.add(SpacerModel(8, 8))
        items.add(
            SearchFilterItem(
                obdaVik.baseSearchParameters,
                obdaVik.searchParameters,
                callback,
                {
                    // The alert's current parameters are stored on the navigator before the search
                    // screen is opened with the base parameters, and the loading indicator is then
                    // hidden.
                    callback.searchParameters = obdaVik.searchParameters
                    callback.openSearchParameters(obdaVik.baseSearchParameters)
                    callback.hideLoading()
                }
            )
        )
        // Only the frequency's display name reaches this row, and its callback only shows the
        // loading indicator.
        items.add(
            FrequencyItem(obdaVik.frequency.nameString, callback, { callback.showLoading() })
        )
        items.add(SpacerModel(8, 8))
        // An id above -1 counts as an existing alert and selects the update labels, so id 12 gives
        // an update label while -1 gives a create label.
        val label =
            alertFrequencyLabel(obdaVik.id > -1, obdaVik.frequency)
        items.add(
            ButtonItem(
                label,
                ButtonStyle.RED,
                DrawableIds.alertButtonIcon,
                null,
                action = {
                    if (obdaVik.name.isEmpty()) {
                        // With an empty name and a fragment manager available, a dialog is shown
                        // and the return ends the action before any bounds are written or
                        // editObdaVik is called.
                        callback.getSupportFragmentManager()?.let {
                            AlertDialogFragment.showAlertDialog(
                                it,
                                fragment.getString(StringResources.emptyNameDialogText),
                                fragment.getString(StringResources.emptyNameDialogSecondaryText),
                                false,
                                null,
                            )
                            return@ButtonItem
                        }
                    }

                    if (FeatureFlags.isNewSearchEnabled()) {
                        // With the new-search flag on, the alert's current parameters take the
                        // shared instance's visible bounds and the navigator's map markers.
                        obdaVik.searchParameters.visibleBounds =
                            SearchParameters.getInstance().visibleBounds
                        obdaVik.searchParameters.drawCoordinates =
                            callback.getMapMarkers()
                    } else {
                        // With the flag off, the base parameters are changed instead, taking the
                        // bounds saved for the ToBuy search type.
                        obdaVik.baseSearchParameters.visibleBounds =
                            SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy).visibleBounds
                        obdaVik.baseSearchParameters.drawCoordinates =
                            callback.getMapMarkers()
                    }

                    AnalyticsTracking.trackEvent(label)
                    callback.editObdaVik(obdaVik)
                },
            )
        )

        // Shown when neither alert e-mails nor alert notifications are enabled.
        if (!AppPreferences.getInstance(AppContext.getInstance())
                .getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_EMAILS) &&
            !NotificationHelper.isAppSettingEnabled(
                PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS,
                AppContext.getInstance()
            )
        ) {
            // ObdaVikState is a single shared object, so these assignments change the state
            // seen by every other holder of it, not a copy.
            val state = ObdaVikState

            // The heading, icon and END phase set here reach the message row through the state
            // argument.
            state.label = fragment.getString(StringResources.notificationsOffHeading)
            state.index = DrawableIds.notificationsOffIcon
            state.phase = ObdaVikState.SessionPhase.END

            // The phrases "Email" and "Push Notifications" each get a style span taken from the
            // typeface loaded from the emphasis font asset. Each span runs from the phrase's index
            // to that index plus the phrase's length, so "Email" found at 10 spans 10 to 15. The
            // exclusive flags leave text inserted at either edge unstyled.
            val stringBuilder = SpannableStringBuilder(fragment.getString(StringResources.notificationsOffMessage))
            stringBuilder.setSpan(
                StyleSpan(
                    Typeface.createFromAsset(fragment.context?.assets, fragment.context?.getString(StringResources.emphasisFontAsset)).style
                ),
                stringBuilder.indexOf("Email"),
                stringBuilder.indexOf("Email") + "Email".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            stringBuilder.setSpan(
                StyleSpan(
                    Typeface.createFromAsset(fragment.context?.assets, fragment.context?.getString(StringResources.emphasisFontAsset)).style
                ),
                stringBuilder.indexOf("Push Notifications"),
                stringBuilder.indexOf("Push Notifications") + "Push Notifications".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The message row's action records an analytics event and then opens notification
            // settings from this fragment.
            items.add(
                ObdaVikMessageItem(
                    null,
                    null,
                    stringBuilder,
                    state,
                    {
                        AnalyticsTracking.trackEvent("Settings from Alerts")
                        NotificationSettingsActivity.startFromFragment(fragment)
                    },
                )
            )
        }

        // A single whole-list change notification follows the rebuild, because every row was
        // replaced rather than updated one by one.
        notifyDataSetChanged()
    }
}
