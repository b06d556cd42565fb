/*
 * Shows a bottom-sheet onboarding dialog and closes it when the user swipes down on the badge area
 * or taps the action button. Both paths call dismiss. On any dismissal, onDismiss stores true
 * under the history onboarding preference key. The view binding exists only from onCreateDialog
 * until onDestroy.
 */
package app.inspection.ui

import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.UiUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import app.binding.ListItemBinding2
import app.logging.BaseSheetDialog
import au.com.evtevik.DimenIds
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener

internal class HistoryOnboardingDialog : BaseSheetDialog(), SwipeCallback {
    /**
     * Non-null only between onCreateDialog and onDestroy; requireBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: ListItemBinding2? = null

    private fun requireBinding() = binding!!

    override fun getPeekHeightRes(): Int = DimenIds.historyOnboardingPeekHeight

    override fun onSwipeDown() {
        dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        binding = ListItemBinding2.inflate(layoutInflater)
        dialog.setContentView(requireBinding().root)

        // With no host activity, the content view is still set, but the padding, swipe listener
        // and button listener are all skipped, so only other dismiss routes close the sheet.
        val activity = activity ?: return dialog

        UiUtils.applyHorizontalPadding(requireBinding().root, activity)

        requireBinding().badgeLayout.setOnTouchListener(SwipeTouchListener(activity, this))
        requireBinding().actionButton.setOnClickListener { _ -> onCloseClicked() }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Swipe-down and the close button both end here through dismiss, so the flag is written
        // the same way for either.
        AppPreferences.getInstance(context).putBoolean(PreferenceKey.PROPERTY_HISTORY_ONBOARDING, true)
    }

    private fun onCloseClicked() {
        dismiss()
    }

    companion object {
        fun newInstance() = HistoryOnboardingDialog()

        /**
         * Gives a fresh dialog on every call, exactly like newInstance.
         */
        fun getInstance() = newInstance()
    }
}
