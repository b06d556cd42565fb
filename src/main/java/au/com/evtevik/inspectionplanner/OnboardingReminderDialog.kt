/*
 * Bottom sheet that introduces inspection reminders. onCreateDialog inflates RowViewBinding, fills
 * its title and message, and wires the controls: a swipe down on the bottom layout dismisses the
 * sheet, and the action button opens the reminder prompt through InspectionPlannerPresenter, then
 * dismisses. The animation starts from a background thread after one second and is played on the
 * UI thread only while the binding still exists. onDestroy clears the binding, and every dismissal
 * records a close screen.
 */
package au.com.evtevik.inspectionplanner

import analytics.AnalyticsTracking
import analytics.UiUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.RowViewBinding
import app.logging.BaseSheetDialog
import app.logging.ErrorLogger
import au.com.evtevik.DimenIds
import au.com.evtevik.StringResources

class OnboardingReminderDialog : BaseSheetDialog(), SwipeCallback {
    /**
     * Set in onCreateDialog and cleared in onDestroy. The delayed animation checks it before use.
     */
    private var _binding: RowViewBinding? = null

    /**
     * Throws if read before onCreateDialog has run or after onDestroy.
     */
    private val binding: RowViewBinding
        get() = _binding!!

    override fun getPeekHeightRes(): Int = DimenIds.reminderOnboardingPeekHeight

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AnalyticsTracking.trackScreen("Inspection Planner Reminder Onboarding - close")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = RowViewBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // With no activity the dialog is returned with its layout inflated, but without text,
        // listeners or animation.
        val context = activity ?: return dialog

        binding.titleText.text = getString(StringResources.reminderOnboardingTitle)
        binding.messageText.text = getString(StringResources.reminderOnboardingMessage)

        UiUtils.applyHorizontalPadding(binding.rootLayout, context)

        // setup user action listening
        binding.bottomLayout.setOnTouchListener(SwipeTouchListener(context, this))

        // The activity is passed in so the prompt can use its support fragment manager.
        binding.actionButton.setOnClickListener { onAllowClicked(context, this, it) }

        // Starting at frame 0 with a repeat count of 0 plays the animation once from the start.
        binding.loadingAnimation.setMinFrame(0)
        binding.loadingAnimation.setRepeatCount(0)
        startAnimationDelay()
        return dialog
    }

    override fun onSwipeDown() {
        dismiss()
    }

    private fun onAllowClicked(activity: FragmentActivity, reminderDialog: OnboardingReminderDialog, v: View) {
        AnalyticsTracking.trackScreen("Inspection Planner Reminder Onboarding - allow")
        InspectionPlannerPresenter.Companion.showReminderPrompt(activity.getSupportFragmentManager(), activity)
        reminderDialog.dismiss()
    }

    // Plays the animation after a one second delay
    private fun startAnimationDelay() {
        Thread {
            try {
                // An interrupted sleep is logged, and the animation is still scheduled afterwards.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
            }
            val context = activity ?: return@Thread
            // The binding check stops playback if the dialog was destroyed during the delay.
            context.runOnUiThread { if (_binding != null) playAnimation() }
        }.start()
    }

    private fun playAnimation() {
        binding.loadingAnimation.playAnimation()
    }

    companion object {
        fun newInstance(): OnboardingReminderDialog {
            return OnboardingReminderDialog()
        }
    }
}
