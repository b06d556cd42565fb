/*
 * Drives the reminder opt-in card in the inspection planner list. bind() sets the button label and
 * the animation frame from whether a reminder already exists, then wires the three click targets.
 * Confirming with the notification channel off opens the system notification prompt. Confirming
 * with it on, when the user is not subscribed, shows an "enabling" label, waits one second off the
 * UI thread, then switches to the enabled label and plays the animation. When the animation ends,
 * the reminder prompt opens and the callback is asked to refresh. Dismissing stores that the card
 * was shown and removes it from the adapter's sticky header.
 */
package au.com.evtevik.inspectionplanner

import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.NotificationHelper
import analytics.NotificationPrompts
import analytics.NotificationType
import analytics.PreferenceKey
import analytics.UiUtils
import android.animation.Animator
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.AppContext
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontButton
import au.com.evtevik.View.FontTextView
import auction.results.PanelState
import com.airbnb.lottie.LottieAnimationView

class InspectionReminderViewHolder(private val view: View, val activity: FragmentActivity, private val recyclerViewAdapter: InspectionPlannerAdapter2, val callback: InspectionPlannerCallback) : RecyclerView.ViewHolder(view) {

    private val dialogTag: String = "AuctionConfirmationDialog"
    private val confirmButton: FontButton
    private val subtitleText: FontTextView
    private val animationView: LottieAnimationView
    private val dismissButton: FontButton
    private val container: ConstraintLayout
    private val headlineText: FontTextView

    init {
        confirmButton = view.findViewById<View>(ResourceIds.confirmButton) as FontButton
        subtitleText = view.findViewById<View>(ResourceIds.subtitleText) as FontTextView
        animationView = view.findViewById<View>(ResourceIds.animationView) as LottieAnimationView
        dismissButton = view.findViewById<View>(ResourceIds.dismissButton) as FontButton
        container = view.findViewById<View>(ResourceIds.parent) as ConstraintLayout
        headlineText = view.findViewById<View>(ResourceIds.headlineText) as FontTextView
    }

    private fun onConfirmClick(animatorListener: Animator.AnimatorListener, view: View) {
        if (NotificationHelper.isChannelEnabled(NotificationType.INSPECTION_PLANNER)) {
            val subscribed = AppPreferences.getInstance(activity).getBooleanWithDefault(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS, false)
            // The round trip through PanelState only means "not yet subscribed". When the
            // subscribed flag is already true, a tap does nothing at all.
            if ((if (subscribed) PanelState.HIDE else PanelState.SHOW) == PanelState.SHOW) {
                confirmButton.text = activity.getString(StringResources.remindersEnabling)
                // The one-second wait runs on a plain thread so the "enabling" label stays on
                // screen without blocking the UI. The later view changes must therefore come back
                // through runOnUiThread.
                val thread = Thread(Runnable { scheduleAnimation(animatorListener) })
                thread.start()
            }
        } else {
            NotificationPrompts.showPrompt(activity, NotificationType.INSPECTION_PLANNER, null)
        }
    }


    private fun scheduleAnimation(animatorListener: Animator.AnimatorListener) {
        Thread.sleep(1000)
        activity.runOnUiThread(Runnable { this.applyConfirmedState(animatorListener) })
    }

    private fun applyConfirmedState(animatorListener: Animator.AnimatorListener) {
        confirmButton.text = Html.fromHtml(activity.getString(StringResources.remindersEnabled))
        animationView.playAnimation()
        // on animation completed
        animationView.removeAllAnimatorListeners()
        animationView.addAnimatorListener(animatorListener)
        AnalyticsTracking.trackEvent("Inspection Planner Reminder Cell - allow")
    }

    private fun onCloseClick(v: View) {
        AnalyticsTracking.trackEvent("Inspection Planner Reminder Cell - closed")
        // Setting the flag before removing the header lets later list builds leave the card out.
        // notifyDataSetChanged then redraws the whole list without it.
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN, true)
        recyclerViewAdapter.removeStickyHeader()
        recyclerViewAdapter.notifyDataSetChanged()
    }

    private fun onCardClick(v: View) {
        // A tap on the card body is only tracked and has no other effect.
        AnalyticsTracking.trackEvent("Inspection Planner Reminder Cell - Tapped")
    }

    fun bind() {
        if (UiUtils.isTablet()) {
            UiUtils.applyHorizontalPadding(container, activity)
        }

        val hasReminders: Boolean = AppContext.getInstance().inspectionPlanner.hasReminder(activity)
        // With no reminder, the animation rewinds to frame 0 and the button offers to allow
        // reminders. Otherwise it jumps to frame 100, its finished look, and shows the enabled
        // label.
        if ((if (hasReminders) PanelState.HIDE else PanelState.SHOW) == PanelState.SHOW) {
            animationView.setFrame(0)
            confirmButton.text = activity.getString(StringResources.allowReminders)
        } else {
            animationView.frame = 100
            confirmButton.text = Html.fromHtml(activity.getString(StringResources.remindersEnabled))
        }
        headlineText.text = activity.getString(StringResources.reminderCardHeadline)
        subtitleText.text = activity.getString(StringResources.reminderCardSubtitle)

        // A new listener is made on each bind and captured by the confirm click handler.
        // applyConfirmedState then attaches it to the animation view.
        val animatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                InspectionPlannerPresenter.showReminderPrompt(activity.getSupportFragmentManager(), activity)
                callback.onRefreshRequested()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
        }

        confirmButton.setOnClickListener { view -> onConfirmClick(animatorListener, view) }
        dismissButton.setOnClickListener{view -> onCloseClick(view)}
        container.setOnClickListener{view -> onCardClick(view)}
    }
}
