/*
 * Shows a title-less confirmation dialog whose title, message, button text and reason come from
 * saved state or arguments, and hands the reason to the host context when submit is tapped.
 * onAttach requires the host to implement ReasonListener. onCreateDialog reads the four strings,
 * preferring saved state, and falls back to a string resource for the button text.
 * onSaveInstanceState writes back only the non-null strings under the same keys, so a recreated
 * dialog restores them.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DimenIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontButton
import au.com.evtevik.View.FontTextView

class ConfirmDialogFragment : DialogFragment() {
    interface ReasonListener {
        fun onReason(reason: String?)
    }

    private var title: String? = null
    private var message: String? = null
    private var submitText: String? = null
    private var reason: String? = null
    private var listener: ReasonListener? = null

    /**
     * Throws if the attaching context does not implement ReasonListener, so a host without the
     * interface fails at attach time instead of the submit callback being lost.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if(context is ReasonListener)
            listener = context
        else
            throw RuntimeException()
    }

    /**
     * Keys must match those read in onCreateDialog; a null field is left out, so its key reads
     * back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (title != null) {
            outState.putString("Dialog Title", title)
        }
        if (message != null) {
            outState.putString("Dialog Message", message)
        }
        if (submitText != null) {
            outState.putString("SubmitButtonText", submitText)
        }
        if (reason != null) {
            outState.putString("Reason", reason)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val resources = resources

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(EvtevikResourceIdsA.confirmDialog)

        // Once saved state exists it wins over arguments for every field, even when a key is
        // absent from it; getString then yields null.
        title = if (savedInstanceState != null) savedInstanceState.getString("Dialog Title")
        else arguments?.getString("Dialog Title")

        message = if (savedInstanceState != null) savedInstanceState.getString("Dialog Message")
        else arguments?.getString("Dialog Message")

        submitText = if (savedInstanceState != null) savedInstanceState.getString("SubmitButtonText")
        else arguments?.getString("SubmitButtonText")

        reason = if (savedInstanceState != null) savedInstanceState.getString("Reason")
        else arguments?.getString("Reason")

        // A null button text from either source becomes the default submit string, which is then
        // saved like the others and so survives recreation.
        if (submitText == null) {
            submitText = resources.getString(StringResources.submit)
        }

        // Width comes from a dimension resource truncated to whole pixels; height wraps the
        // content.
        dialog.window?.setLayout((resources.getDimension(DimenIds.dialogWidth)).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<FontTextView>(ResourceIds.dialogTitle).text = title
        dialog.findViewById<FontTextView>(ResourceIds.dialogMessage).text = message
        dialog.findViewById<FontButton>(ResourceIds.submitButton).text = submitText
        dialog.findViewById<FontButton>(ResourceIds.submitButton).setOnClickListener { view -> this.onSubmitClick(dialog, this, view)}

        return dialog
    }

    /**
     * Dismisses first, then passes the reason, which may be null; frag is the same fragment that
     * registered the click.
     */
    private fun onSubmitClick(dialog: Dialog, frag: ConfirmDialogFragment, view: View) {
        dialog.dismiss()
        frag.listener?.onReason(frag.reason)
    }

    companion object
}
