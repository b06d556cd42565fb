/*
 * Shows a themed, non-cancelable alert with up to two buttons, and each tap reports the tapped
 * button's label to a caller-supplied listener; showAlertWithTap and showServerError are shortcuts
 * over showAlert.
 */
package analytics

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.logging.ErrorLogger
import au.com.evtevik.StyleIds

class SimpleAlertDialog(context: Context) : AlertDialog.Builder(context) {
    lateinit var onResponse: (action: String) -> Unit

    fun showAlert(title: String? = null, message: String, icon: Int? = null, positiveText: String? = null, negativeText: String? = null, listener: (action: String) -> Unit) {
        // A separate themed builder does the work; the inherited builder only provides the
        // context.
        val builder = AlertDialog.Builder(context, StyleIds.alertDialogTheme)
        if (title != null) { builder.setTitle(title) }
        builder.setMessage(message)
        if (icon != null) { builder.setIcon(icon) }
        // Button handlers call the listener given to this call, so each dialog answers its own
        // caller even when a later showAlert call replaces onResponse.
        this.onResponse = listener
        // A null or empty label adds no button, and each button passes its own label to the
        // listener.
        if (positiveText!= null && positiveText.length>0) {
            builder.setPositiveButton(positiveText) { dialog, which ->
                listener(positiveText)
            }
        }
        if (negativeText!= null && negativeText.length>0) {
            builder.setNegativeButton(negativeText) { dialog, which ->  listener(negativeText) }
        }
        try {
            val dialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
            // getButton is queried after show because the dialog creates its buttons when shown;
            // the labels then appear in their given case rather than all caps.
            val positiveButton: TextView? = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.setAllCaps(false)
            val negativeButton: TextView? = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton?.setAllCaps(false)
        } catch (e: Exception) {
            Log.e("ShowAlertDialog", e.message.toString())
            ErrorLogger.log(Throwable("ShowAlertDialog:- $e"))
        }
    }

    fun showAlertWithTap(title: String, message: String, positiveButtonTitle: String, tapAction: (action: String) -> Unit) {
        showAlert(title, message, positiveText = positiveButtonTitle, listener = { tapAction(it) })
    }

    fun showServerError() {
        showAlert("Error", "An error occurred accessing the server. Please try again.", positiveText = "Okay", listener = { })
    }
}
