/*
 * Drives the inspection planner screen and its reminder toggle. setupView starts a load through
 * InspectionPlannerManager, which reports back through the activity's ListingsListener so that
 * showListings can switch between the empty state and a sticky-header list, reusing one
 * InspectionPlannerAdapter2 across reloads. The reminder icon reflects three checks together: the
 * stored subscription flag, the planner notification channel and app-wide notifications. Tapping
 * the icon either unsubscribes or leads the user to enable notifications, and the companion holds
 * a standalone reminder prompt and the grouping of stored inspections by day.
 */
package au.com.evtevik.inspectionplanner

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RefreshListBinding
import app.database.EvteVikDao
import app.dialogs.ConfirmationDialogFragment
import app.logging.ErrorLogger
import app.showcase.SectionType
import app.showcase.StickyHeaderDecoration
import app.theme.FontToken.StandardTokens
import analytics.AnalyticsTracking
import analytics.Availability
import analytics.ChannelStatus
import analytics.AppPreferences
import analytics.DateUtils
import analytics.ListingConverter
import analytics.NotificationHelper
import analytics.NotificationPrompts
import analytics.NotificationType
import analytics.PreferenceKey
import analytics.UiUtils
import analytics.createInputDialog
import analytics.SpannableTextBuilder.createSpannable
import analytics.AnnotatedStringUtils.createSpannableText
import au.com.evtevik.AppContext
import au.com.evtevik.ColorIds
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StickyItem
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.StyleIds
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.model.Inspection
import au.com.evtevik.model.Listing
import java.util.Collections
import java.util.Date
import java.util.TimeZone

class InspectionPlannerPresenter(private val activity: FragmentActivity, private val rootView: RefreshListBinding, private val inspectionPlannerFetchCallback: ListingsListener)
    : InspectionPlannerCallback {

    private val loader = InspectionPlannerManager(activity)

    /**
     * Subscribes only when the planner channel is enabled, switching the icon and confirming;
     * otherwise it explains why and offers the system settings, leaving the subscription flag
     * unchanged.
     */
    private fun promptNotifications() {
        if (NotificationHelper.isChannelEnabled(NotificationType.INSPECTION_PLANNER)) {
            AnalyticsTracking.trackUiButtonPress("Inspection Planner Reminder Subscribe")
            rootView.imageView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.reminderOn))
            AppContext.getInstance().inspectionPlanner.setSubscribed(true, activity)
            val title = activity.getString(StringResources.remindersOnTitle)
            val message = activity.getString(StringResources.remindersOnMessage)
            ConfirmationDialogFragment.show(title, message, activity.supportFragmentManager)
        } else {
            val builder = AlertDialog.Builder(this.activity)
            builder.setNegativeButton(activity.getString(StringResources.noThanks), ::onNotificationPromptClick)
            builder.setPositiveButton(activity.getString(StringResources.showSettings), ::onNotificationPromptClick)
            builder.setTitle(activity.getString(StringResources.notificationsOffTitle))
            // When notifications are disabled app-wide that message wins; if only the channel is
            // off, the channel's display name is inserted; when neither holds, the dialog has a
            // title and buttons but no message.
            if (NotificationHelper.getNotificationStatus() == Availability.DISABLED)
                builder.setMessage(activity.getString(StringResources.notificationsDisabledMessage))
            else if (NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) == ChannelStatus.CHANNEL_DISABLED) {
                val channelName = activity.getString(NotificationType.INSPECTION_PLANNER.substitution)
                builder.setMessage(activity.getString(StringResources.channelDisabledMessage, channelName))
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Shared by both buttons of the notifications-off dialog: positive opens notification
     * settings, negative only records the choice, and any other index just dismisses.
     */
    private fun onNotificationPromptClick(dialog: DialogInterface, i: Int) {
        when (i) {
            DialogInterface.BUTTON_POSITIVE -> {
                NotificationPrompts.openNotificationSettings(activity)
                AnalyticsTracking.trackUiButtonPress("Notifications Prompt - Show Settings")
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                AnalyticsTracking.trackUiButtonPress("Notifications Prompt - No Thanks")
            }
        }
        dialog.dismiss()
    }

    /**
     * A logged-in user is sent to the browse menu and the planner finishes; a guest goes to login
     * tagged as coming from the planner, and the planner stays underneath, so its onResume reloads
     * when login returns.
     */
    private fun onEmptyStateClick(view: View) {
        if (AppPreferences.getInstance(activity).user != null) {
            AnalyticsTracking.trackUiButtonPress("Inspection Planner Empty Browse")
            val listingIntent = Intent(activity, EvtevikSingleActivity::class.java)
            listingIntent.putExtra("MenuId", StringIds.browseMenu)
            activity.startActivity(listingIntent)
            activity.finish()
        } else {
            AnalyticsTracking.trackUiButtonPress("Login_from_Inspection_planner")
            AnalyticsTracking.trackUiButtonPress("Inspection Planner Empty Login")
            val loginIntent = Intent(activity, LoginActivity::class.java)
            loginIntent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.PLANNER)
            activity.startActivity(loginIntent)
        }
    }

    private fun onReminderToggleClick(view: View) {
        // Unsubscribes only when the reminder is currently effective, meaning subscribed with
        // neither the channel nor notifications disabled; a stored subscription with notifications
        // blocked falls to the prompt instead, so the user is pointed to settings.
        if (AppContext.getInstance().inspectionPlanner.isSubscribed(activity)
                && NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) != ChannelStatus.CHANNEL_DISABLED
                && NotificationHelper.getNotificationStatus() != Availability.DISABLED) {
            unsubscribeReminder()
        } else {
            promptNotifications()
        }

        // Redraws every row after either branch, and only when the list already has its
        // InspectionPlannerAdapter2; before the first load the adapter is null and this step is
        // skipped.
        val adapter = rootView.recyclerView.adapter
        if (adapter is InspectionPlannerAdapter2)
            adapter.notifyDataSetChanged()
    }

    private fun unsubscribeReminder() {
        AnalyticsTracking.trackUiButtonPress("Inspection Planner Reminder UnSubscribe")
        rootView.imageView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.reminderOff))
        AppContext.getInstance().inspectionPlanner.setSubscribed(false, activity)
        val title = activity.getString(StringResources.remindersOffTitle)
        val message = activity.getString(StringResources.remindersOffMessage)
        ConfirmationDialogFragment.show(title, message, activity.supportFragmentManager)
    }

    /**
     * Recomputes the icon from the same three conditions the toggle uses, so the icon and the
     * click behaviour agree. Example: subscribed but with the planner channel disabled gives
     * reminderOff.
     */
    override fun onRefreshRequested() {
        val iconRes = when (AppContext.getInstance().inspectionPlanner.isSubscribed(activity)
                && NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) != ChannelStatus.CHANNEL_DISABLED
                && NotificationHelper.getNotificationStatus() != Availability.DISABLED) {
            true -> DrawableIds.reminderOn
            else -> DrawableIds.reminderOff
        }

        rootView.imageView.setImageDrawable(ContextCompat.getDrawable(activity, iconRes))
        // The drawable id is kept in the view's tag, so the shown state can be read back from the
        // view.
        rootView.imageView.tag = iconRes
    }

    /**
     * Renders a load result: null and empty lists both show the empty state; otherwise
     * ListingConverter groups the listings into sticky sections that fill the recycler view.
     */
    fun showListings(listings: ArrayList<Listing>?) {
        val isUserLoggedIn =AppPreferences.getInstance(activity).user !=null
        // The empty-state button label is set on every call, even when the list is not empty, so
        // it follows login changes between resumes.
        rootView.statusBar.actionButton.text = if (isUserLoggedIn) activity.getString(StringResources.emptyBrowse) else  activity.getString(StringResources.emptyLogin)
        if (listings == null || listings.isEmpty()) {
            rootView.statusBar.root.visibility = View.VISIBLE
            rootView.overlayLayout.visibility = View.GONE
        } else {
            rootView.statusBar.root.visibility = View.GONE
            rootView.overlayLayout.visibility = View.VISIBLE
            val uniqueItems = ListingConverter.groupByDate(listings)
            // Appends a single onboarding section after the date groups, only for users who are
            // not subscribed and have not had the reminders card recorded as shown, and never to
            // an empty grouping.
            if (!AppContext.getInstance().inspectionPlanner.isSubscribed(activity)
                    && !AppPreferences.getInstance(activity).getBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN)
                    && !uniqueItems.isEmpty()) {
                uniqueItems.add(StickyItem(SectionType.ONBOARDING, "", ArrayList<Listing>()))
            }
            val adapter = rootView.recyclerView.adapter
            if (adapter != null)
            {
                // The only adapter this class sets is an InspectionPlannerAdapter2, so the cast holds.
                val updatedAdapter = adapter as InspectionPlannerAdapter2
                updatedAdapter.items.clear()
                updatedAdapter.items.addAll(uniqueItems)
                updatedAdapter.notifyDataSetChanged()
            }
            else {
                // First load only: the layout manager, sticky header decoration and adapter are
                // attached once, and later loads refill the existing adapter in place; repeating
                // addItemDecoration on each load would stack further decorations.
                val inspectionPlannerAdapter = InspectionPlannerAdapter2(uniqueItems, activity, this)
                rootView.recyclerView.layoutManager = LinearLayoutManager(activity)
                rootView.recyclerView.addItemDecoration(StickyHeaderDecoration(rootView.recyclerView, inspectionPlannerAdapter))

                rootView.recyclerView.adapter = inspectionPlannerAdapter
            }
        }
    }

    /**
     * Records the screen view and, only on tablets in landscape, pads the list and the empty state
     * horizontally.
     */
    fun applyWindowInsets() {
        AnalyticsTracking.trackScreen("Inspection Planner")
        if (UiUtils.isTabletLandscape()) {
            UiUtils.applyHorizontalPadding(rootView.overlayLayout, activity)
            UiUtils.applyHorizontalPadding(rootView.statusBar.root, activity)
        }
    }

    /**
     * Runs on every resume: rebinds both click listeners, starts a reload whose result arrives
     * through the listener, then resyncs the reminder icon from the stored state.
     */
    fun setupView(isVisible: Boolean) {
        if (isVisible) AnalyticsTracking.trackScreen("Inspection Planner")
        rootView.statusBar.actionButton.setOnClickListener(this::onEmptyStateClick)
        if (UiUtils.isTabletLandscape()) {
            val layoutParam = rootView.statusBar.contentLayout.layoutParams
            layoutParam.height = activity.getResources().getDimension(DimenIds.emptyStateHeight).toInt()
        }
        loader.refreshInspections(rootView, inspectionPlannerFetchCallback)
        onRefreshRequested()
        rootView.imageView.setOnClickListener(this::onReminderToggleClick)
    }

    companion object {

        /**
         * Companion variant usable without a presenter: it subscribes and confirms when the
         * planner channel is enabled, otherwise it shows a non-cancelable Material dialog
         * explaining why, with a button to notification settings.
         */
        fun showReminderPrompt(fragmentManager: FragmentManager, context: Context) {

            if (NotificationHelper.isChannelEnabled(NotificationType.INSPECTION_PLANNER)) {
                AppContext.getInstance().inspectionPlanner.setSubscribed(true, context)
                val title = context.getString(StringResources.remindersOnTitle)
                val message = context.getString(StringResources.remindersOnMessage)
                // An IllegalStateException while showing the confirmation is logged instead of
                // thrown, and the subscription has already been saved by then.
                try {
                    ConfirmationDialogFragment.show(title, message, fragmentManager)
                } catch (e: IllegalStateException) {
                    ErrorLogger.logException(e)
                }
            } else {
                // Chooses the dialog body: app-wide disabled first, then disabled channel with its
                // name inserted, otherwise an empty body.
                val noticePrompt: String = if (NotificationHelper.getNotificationStatus() == Availability.DISABLED)
                    context.getString(StringResources.notificationsDisabledMessage)
                else if (NotificationHelper.getChannelStatus(NotificationType.INSPECTION_PLANNER) == ChannelStatus.CHANNEL_DISABLED)
                    context.getString(StringResources.channelDisabledMessage, context.getString(NotificationType.INSPECTION_PLANNER.substitution))
                else {
                    ""
                }

                MaterialAlertDialogBuilder(context, StyleIds.resourceIdM).createInputDialog(
                        context,
                        createSpannableText(context.getString(StringResources.notificationsOffTitle), StandardTokens.titleMediumAlt),
                        createSpannable(noticePrompt, StandardTokens.bodyMedium),
                        createSpannable(context.getString(StringResources.showSettings), StandardTokens.labelLarge, ColorIds.positiveButton),
                        createSpannable(context.getString(StringResources.noThanks), StandardTokens.labelLarge, ColorIds.negativeButton),
                        positiveAction = { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            NotificationPrompts.openNotificationSettings(context)
                        },
                        negativeAction = { dialog, _ ->
                            dialog.dismiss()
                        },
                        isDialogCancelable = false)
            }
        }

        /**
         * Sorts ascending by start time. A null inspection sorts before any non-null one, and
         * equal start times return 0.
         */
        private fun compareByStartTime(inspection: Inspection?, other: Inspection?): Int {
            return when {
                inspection == null && other == null -> 0
                inspection == null -> -1
                other == null -> 1
                else -> inspection.startTime.compareTo(other.startTime)
            }
        }

        /**
         * Moves the start time back 30 minutes before asking DateUtils.isRecent, so an inspection
         * at 10:00 is tested as 09:30; the !! throws if addMinutes gives null.
         */
        private fun isRecentInspection(inspection: Inspection): Boolean {
            return DateUtils.isRecent(DateUtils.addMinutes(-30, Date(inspection.startTime))!!)
        }

        fun loadInspectionsByDate(ctx: Context): HashMap<Date, ArrayList<Inspection>> =
            groupInspectionsByDate(ctx)

        /**
         * Reads all stored inspections, orders them by start time, drops the recent ones and
         * groups the rest into a map keyed by day. Sorting happens first, so each day's list stays
         * in ascending start order, but the HashMap's own iteration order is not by date.
         */
        fun groupInspectionsByDate(ctx: Context): HashMap<Date, ArrayList<Inspection>> {
            val inspections = EvteVikDao.getInstance(ctx).inspections
            Collections.sort(inspections) { o1, o2 -> compareByStartTime(o1, o2) }
            // apply sets the default time zone on the formatter returned by DateUtils.dateFormat
            // before it is used for both the formatting and the parsing below.
            val calendarInstance = DateUtils.dateFormat.apply {
                timeZone = TimeZone.getDefault()
            }
            // Only when at least one recent inspection was removed does a second pass also drop
            // every remaining inspection that starts today; if none were recent, today's
            // inspections stay.
            if (inspections.removeAll { isRecentInspection(it) }) {
                val recentInspections = ArrayList<Inspection>()
                for (item in inspections) {
                    if (DateUtils.isToday(Date(item.startTime))) {
                        recentInspections.add(item)
                    }
                }
                inspections.removeAll(recentInspections)
            }
            val lookupTable = HashMap<Date, ArrayList<Inspection>>()
            for (inspection in inspections) {
                // Round-trips the start time through the formatter, so the key keeps only what the
                // pattern prints and inspections with identical formatted text land in the same
                // group.
                val startDate = calendarInstance.parse(calendarInstance.format(Date(inspection.startTime)))
                val dateGroup = lookupTable.getOrElse(startDate) { ArrayList() }.apply {
                    add(inspection)
                }

                // Storing the list back is needed for a new day, whose list from getOrElse is not
                // yet in the map; for an existing day it reassigns the same list.
                lookupTable[startDate] = dateGroup
            }

            return lookupTable
        }
    }
}
