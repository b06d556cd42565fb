package au.com.evtevik.activity.more.myaccount.deleteaccount

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Tells whether the account was deleted; its one button hands the dialog to onDone.
 */
class DeleteSuccessFailureDialog : DialogFragment() {
    private var title = ""
    private var message = ""
    private var onDone: (DialogInterface) -> Unit = { it.dismiss() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> onDone(dialog) }
            .create()
    }

    companion object {
        fun newInstance(context: Context, success: Boolean, onDone: (DialogInterface) -> Unit): DeleteSuccessFailureDialog {
            val dialog = DeleteSuccessFailureDialog()
            dialog.title = if (success) "Account deleted" else "Something went wrong"
            dialog.message = if (success) "Your account has been deleted." else "Your account could not be deleted. Please try again."
            dialog.onDone = onDone
            return dialog
        }
    }
}
