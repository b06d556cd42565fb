/*
 * Presents the watchlist push notification onboarding as a bottom sheet whose content is a
 * recycler list fed by OnboardingAdapter. onCreateDialog inflates the binding, sizes the window
 * and attaches the adapter and a swipe listener. The sheet closes in two ways: the adapter's "Got
 * it" button, which records its own tap first, or a swipe down on the bottom panel via
 * onSwipeDown. onDismiss records a close event for every dismissal.
 */
package app.dialogs

import analytics.AnalyticsTracking
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidext.fragmentDelegate
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.BaseSheetDialog
import au.com.evtevik.ColorIds
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import app.binding.RecyclerListBinding2
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener

class WatchlistOnboardingDialog : BaseSheetDialog(), SwipeCallback {
    private var binding: RecyclerListBinding2 by fragmentDelegate()

    companion object FACTORY {
        fun newInstance(context: Activity): WatchlistOnboardingDialog {
            return WatchlistOnboardingDialog()
        }
    }

    override fun getPeekHeightRes(): Int {
        return DimenIds.sheetPeekHeight
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AnalyticsTracking.trackUiButtonPress("Watchlist Updates Push Notification Onboarding - close")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = RecyclerListBinding2.inflate(layoutInflater)
        dialog.setContentView(
            binding.root
        )
        // Without an activity the content view is still set, but sizing, tracking and the list
        // setup are skipped.
        if (activity == null) {
            return dialog
        }
        val context = requireActivity()
        AnalyticsTracking.trackScreen("Watchlist Push Notification Onboarding")

        // The height is 75% of the display height in pixels, truncated; for example, 2000 px gives
        // 1500 px.
        val height = (resources.displayMetrics.heightPixels * 0.75).toInt()
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        dialog.window?.setBackgroundDrawableResource(DrawableIds.sheetBackground)
        // Clearing both flags makes the window focusable and restores its normal input method
        // behaviour.
        dialog.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        // Gestures on the bottom panel report back to this dialog through SwipeCallback; a swipe
        // down ends in onSwipeDown.
        binding.bottomPanel.setOnTouchListener(SwipeTouchListener(context, this))
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that adapter changes do not change the list's own size, which suits
        // the fixed item set.
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.setBackgroundColor(ContextCompat.getColor(context, ColorIds.onboardingBackground))

        // The callback closes this dialog through dismissWithTracking, so the "Got It" event is
        // recorded before onDismiss records the close event.
        val adapter = OnboardingAdapter(context) {
            dismissWithTracking(dialog)

        }
        binding.recyclerList.adapter = adapter
        return dialog
    }

    private fun dismissWithTracking(dialog: Dialog) {
        AnalyticsTracking.trackUiButtonPress("Watchlist Push Notification Onboarding - Got It")
        dialog.dismiss()
    }

    override fun onSwipeDown() {
        this.dismiss()
    }
}
