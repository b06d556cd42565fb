/*
 * Builds the dialog for list popups: phones get the default dialog from ListDialogFragment, while
 * other devices get a centred popup. On those devices PopupTheme is applied, the window gets fixed
 * dimension-resource width and height and a popup background, and the flags that block focus and
 * the input method are cleared.
 */
package au.com.evtevik.obdavik

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import analytics.UiUtils
import au.com.evtevik.R
import app.evtevik.propertylist.ListDialogFragment

abstract class BaseObdaVikDialogFragment : ListDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val activity = this.activity ?: return super.onCreateDialog(savedInstanceState)

        if (UiUtils.isPhone()) {
            return super.onCreateDialog(savedInstanceState)

        } else {
            // The style has to be set before super.onCreateDialog, because the dialog is created
            // with the theme current at that moment.
            setStyle(STYLE_NORMAL, R.style.PopupTheme)

            val dialog = super.onCreateDialog(savedInstanceState)
            val window = dialog.window

            val params = window?.attributes
            params?.width = activity.resources.getDimension(R.dimen.default_popup_width).toInt()
            params?.height = activity.resources.getDimension(R.dimen.default_popup_height).toInt()

            window?.setGravity(Gravity.CENTER)
            window?.attributes = params
            window?.setBackgroundDrawableResource(R.drawable.popup_dialog)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

            return dialog
        }
    }
}
