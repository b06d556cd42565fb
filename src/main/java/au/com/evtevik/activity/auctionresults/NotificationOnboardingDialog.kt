/*
 * Presents a sheet asking the user to turn on auction-result notifications. onAttach finds an
 * AuctionResultsNotificationCallback, first on the host activity and then on a fragment tagged
 * SearchFragment. onCreateDialog inflates the layout, wires swipe-to-dismiss and the Allow button,
 * and starts a background thread that plays the animation once after a one-second pause. Allow
 * hands the activity and callback to NotificationHelper.subscribeAuctionResults, and every
 * dismissal records a close event.
 */
package au.com.evtevik.activity.auctionresults

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsTracking
import analytics.NotificationHelper
import analytics.UiUtils
import app.binding.RowViewBinding
import app.logging.BaseSheetDialog
import app.logging.ErrorLogger
import au.com.evtevik.DimenIds
import au.com.evtevik.StringResources
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener
import auction.results.PanelState

class NotificationOnboardingDialog : BaseSheetDialog(), SwipeCallback {
    private var _binding: RowViewBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the layout.
     */
    private val binding get() = _binding!!

    companion object {
        fun create(): NotificationOnboardingDialog{
            return NotificationOnboardingDialog()
        }
    }

    private var callback: AuctionResultsNotificationCallback? = null

    /**
     * Called by the SwipeTouchListener attached to the bottom layout.
     */
    override fun onSwipeDown() {
        dismiss()
    }

    /**
     * Dimension resource handed to BaseSheetDialog as the peek height.
     */
    override fun getPeekHeightRes(): Int {
        return DimenIds.onboardingPeekHeight
    }

    /**
     * Resolution order is the attaching context, then the fragment tagged SearchFragment. With
     * neither, attaching fails with a RuntimeException, so every host must supply one of them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is AuctionResultsNotificationCallback) {
            this.callback = context
            return
        }

        activity?.let {
            val fragment = it.supportFragmentManager?.findFragmentByTag("SearchFragment")
            if(fragment is AuctionResultsNotificationCallback) {
                this.callback = fragment
                return
            }
        }

        throw RuntimeException("Please implement AuctionResultsNotificationCallback")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Tracked on every dismissal, swipes included.
        AnalyticsTracking.trackEvent("Auction Results Push Notification Onboarding - close")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        _binding = RowViewBinding.inflate(this.layoutInflater)
        dialog.setContentView(binding.root)

        // Without an activity the dialog is returned bare: no screen tracking, padding, listeners
        // or animation.
        val act = activity ?: return dialog
        val activity = act

        AnalyticsTracking.trackScreen("Auction Result Notification Onboarding")

        val parentOfAll = binding.contentLayout
        UiUtils.applyHorizontalPadding(parentOfAll, activity)

        binding.bottomLayout.setOnTouchListener(SwipeTouchListener(activity, this))
        binding.actionButton.setOnClickListener() { onAllowClicked(activity, it) }
        binding.actionButton.text = getString(StringResources.allowNotifications)

        // Starting from frame 0 with a repeat count of 0, the animation plays once when started.
        binding.loadingAnimation.setMinFrame(0)
        binding.loadingAnimation.setRepeatCount(0)

        startAnimationThread()

        return dialog
    }

    private fun onAllowClicked(activity: FragmentActivity, view: View) {
        // Taps before a callback has been resolved do nothing.
        val callback = callback ?: return
        AnalyticsTracking.trackEvent("Auction Results Push Notification Onboarding - allow")
        NotificationHelper.subscribeAuctionResults(activity, callback)
    }

    // Waits a second off the UI thread, then plays the animation on it.
    private fun animateAfterDelay() {
        try {
            Thread.sleep(1000)
        } catch (e: InterruptedException) {
            ErrorLogger.logError(e)
        }

        // Skipped if the fragment has lost its activity during the pause.
        activity?.runOnUiThread { startAnimation() }
    }

    private fun startAnimation() {
        binding.loadingAnimation.playAnimation()
    }

    /**
     * Uses a fresh thread on each call, so the one-second sleep stays off the UI thread.
     */
    fun startAnimationThread() {
        val thread = Thread { animateAfterDelay() }
        thread.start()
    }

    /**
     * Every method has a default, so implementers override only what they use; getLoadingState
     * reports SHOW unless overridden.
     */
    interface AuctionResultsNotificationCallback {
        fun setLoadingState(loading: PanelState) {}
        fun getLoadingState(): PanelState{
            return PanelState.SHOW
        }
        fun onCancelled() {}
        fun onAllowed() {}
        fun onAnimationComplete() {}
    }
}
