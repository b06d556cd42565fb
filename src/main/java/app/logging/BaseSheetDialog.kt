/*
 * Base for bottom-anchored sheet dialogs. The sheet theme is applied when the fragment attaches.
 * When the dialog is created, its window gets a transparent background, the full display width,
 * and the subclass's peek height plus the navigation bar height, pinned to the bottom.
 */
package app.logging

import analytics.UiUtils
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import au.com.evtevik.StyleIds

abstract class BaseSheetDialog : DialogFragment() {
    /**
     * Provided resource based on the height of the desired peek body
     */
    abstract fun getPeekHeightRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setStyle(STYLE_NORMAL, StyleIds.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Allow the dialog to extend past the confines of the dialog frame
        val dialog = super.onCreateDialog(savedInstanceState)
        // Without a hosting activity, the default dialog is returned unsized.
        val ctx = activity ?: return dialog

        val display = ctx.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val window = dialog.window ?: return dialog
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // For example, a peek dimension of 300.6 px truncates to 300; with a 48 px navigation bar,
        // the window is 348 px tall.
        window.setLayout(size.x, resources.getDimension(getPeekHeightRes()).toInt() + UiUtils.getNavigationBarHeight(ctx))
        window.setGravity(Gravity.BOTTOM)
        return dialog
    }
}
