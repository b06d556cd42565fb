/*
 * Provides a bottom sheet whose content is inflated and wired in onCreateDialog. It closes when
 * the action button is tapped, or when a swipe down on the footer reaches onSwipeDown through
 * SwipeTouchListener. Its collapsed peek height comes from a dimension resource.
 */
package au.com.evtevik.streetsearch

import analytics.UiUtils
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidext.fragmentDelegate
import app.binding.ScanAndFindDialogBinding
import app.logging.BaseSheetDialog
import au.com.evtevik.DimenIds
import au.com.evtevik.inspectionplanner.SwipeCallback
import au.com.evtevik.inspectionplanner.SwipeTouchListener

class ScanAndFindDialogFragment : BaseSheetDialog(), SwipeCallback {

    companion object Factory {
        fun create(): ScanAndFindDialogFragment {
            return ScanAndFindDialogFragment()
        }
    }

    override fun getPeekHeightRes(): Int {
        return DimenIds.scan_and_find_peek_height
    }

    override fun onSwipeDown() {
        dismiss()
    }

    /**
     * The binding is held by a fragment delegate and is assigned in onCreateDialog before any use.
     */
    private var binding by fragmentDelegate<ScanAndFindDialogBinding>()

    /**
     * The lint check is suppressed because the footer's touch listener handles gestures directly
     * without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        binding = ScanAndFindDialogBinding.inflate(layoutInflater)
        dlg.setContentView(binding.root)
        // When detached from an activity, the dialog is returned with its content set but without
        // padding or listeners.
        val activity = activity ?: return dlg
        UiUtils.applyHorizontalPadding(binding.card, activity)
        binding.footer.setOnTouchListener(SwipeTouchListener(activity, this))
        binding.actionButton.setOnClickListener {
            dismiss()
        }
        return dlg
    }
}
