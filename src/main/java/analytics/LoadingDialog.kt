/*
 * Keeps one shared loading dialog for the whole app: showLoading dismisses any dialog still
 * showing, builds a new one from the loading layout, shows it and sets its title, while
 * dismissLoading hides whichever dialog was stored last. Both cast the context to Activity, so any
 * other context throws, which is caught and logged.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.logging.ErrorLogger
import au.com.evtevik.LayoutIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StyleIds
import au.com.evtevik.View.FontTextView

/**
 * The application's loading dialog.
 * It is only shown or dismissed while the current Activity is not finishing.
 */
object LoadingDialog {

    /**
     * Only the latest dialog is kept, and showLoading dismisses a showing one before overwriting
     * this field.
     */
    private var dialog: AlertDialog? = null
    private val tag = LoadingDialog::class.java.simpleName

    /**
     * Shows a loading dialog if the Activity is not finishing
     */
    @JvmStatic
    fun showLoading(
        context: Context,
        message: String? = null,
        isCancelable: Boolean = false
    ): AlertDialog? {
        try {
            val activity = context as Activity
            dialog?.takeIf { it.isShowing }?.dismiss()
            dialog = createDialog(
                context,
                LayoutIds.loadingDialog,
                isCancelable
            )
            // The new dialog is stored before this check, so a finishing Activity leaves it stored
            // but never shown, and the caller gets null.
            if (activity.isFinishing) {
                return null
            }
            if (dialog != null && dialog!!.isShowing.not()) {
                dialog?.show()
            }
            val loadingTitle: TextView? = dialog?.findViewById<FontTextView>(ResourceIds.loadingTitle)
            // A null message falls back to the default title text.
            message?.apply {
                loadingTitle?.text = message
            } ?: run { loadingTitle?.text = "Loading...." }
            return dialog
        } catch (ex: Exception) {
            Log.e(tag, ex.message.toString())
        }
        return null
    }

    /**
     * Dismisses the loading dialog if the Activity is not finishing
     */
    @JvmStatic
    fun dismissLoading(context: Context) {
        try {
            if (!(context as Activity).isFinishing) {
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.log(Log.ERROR, tag, e.message)
        }
    }

    private fun createDialog(
        context: Context,
        layout: Int,
        setCancellationOnTouchOutside: Boolean
    ): AlertDialog {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(context, StyleIds.loadingDialogTheme)
        builder.setView(layout)
        val alertDialog = builder.create()
        // The cancel flag only controls touches outside the dialog.
        alertDialog.setCanceledOnTouchOutside(setCancellationOnTouchOutside)
        return alertDialog
    }
}
