package au.com.evtevik.activity.more.myaccount.deleteaccount

import analytics.AccountHelper
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Tells whether the account was deleted; its one button hands the dialog to onDone. The outcome
 * is kept in the arguments, so a recreated screen shows it again; there onDone is gone, and OK
 * after a deletion signs out and closes the screen as the delete confirmation does.
 */
class DeleteSuccessFailureDialog : DialogFragment() {
    private var onDone: ((DialogInterface) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val success = requireArguments().getBoolean("success")
        return AlertDialog.Builder(requireContext())
            .setTitle(if (success) "Account deleted" else "Something went wrong")
            .setMessage(if (success) "Your account has been deleted." else "Your account could not be deleted. Please try again.")
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                onDone?.invoke(dialog) ?: run {
                    dialog.dismiss()
                    if (success) {
                        AccountHelper.signOut(requireActivity())
                        requireActivity().finish()
                    }
                }
            }
            .create()
    }

    companion object {
        fun newInstance(context: Context, success: Boolean, onDone: (DialogInterface) -> Unit): DeleteSuccessFailureDialog {
            val dialog = DeleteSuccessFailureDialog()
            dialog.arguments = bundleOf("success" to success)
            dialog.onDone = onDone
            return dialog
        }
    }
}
