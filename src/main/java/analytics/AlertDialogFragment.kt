/*
 * Shows a custom-layout dialog whose title, optional message, button labels, input visibility and
 * cancel-on-outside flag are written into fragment arguments by the two companion launchers and
 * read back in onCreateDialog. Clicks reach callers two ways: a hosting activity implementing
 * AlertActionListener is captured in onAttach, and the companion's actionCallback receives the
 * label of the tapped button. Because every instance shares actionCallback, each launcher sets or
 * clears it on every show. Both buttons notify and then dismiss.
 */
package analytics

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidext.fragmentDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import au.com.evtevik.DimenIds
import au.com.evtevik.StringIds
import app.binding.SearchFormBinding

class AlertDialogFragment : DialogFragment() {
    /**
     * Callbacks for a hosting activity; onCancel has an empty default, so implementers need only
     * onTextConfirmed.
     */
    interface AlertActionListener {
        fun onTextConfirmed(text: String, dialogTitle: String)

        fun onCancel() {}
    }

    private var listener: AlertActionListener? = null
    private var binding by fragmentDelegate<SearchFormBinding>()

    companion object Launcher {
        // Held in the companion, so every instance shares it and it outlives them;
        // showAlertDialogWithAction sets it and showAlertDialog clears it.
        private var actionCallback: ((String) -> Unit)? = null

        // The callback is read only when a button is clicked, so assigning it after show still
        // comes before any use. isCancelable defaults to false here, so an outside tap is ignored
        // unless the caller opts in.
        fun showAlertDialogWithAction(
            fragmentManager: FragmentManager,
            title: SpannableString,
            message: SpannableString?,
            showTextInput: Boolean = false,
            isCancelable: Boolean = false,
            actionPositiveTitle: SpannableString?,
            actionNegativeTitle: SpannableString?,
            onAction: (String) -> Unit
        ) {
            val alertDFrag = AlertDialogFragment()
            val bundle = Bundle()
            bundle.putCharSequence("TitleText", title)
            message?.let { bundle.putCharSequence("MessageText", message) }
            bundle.putBoolean("ShowTextInput", showTextInput)
            bundle.putBoolean("AlertCancelable", isCancelable)

            bundle.putCharSequence("actionText", actionPositiveTitle)
            bundle.putCharSequence("actionNegativeText", actionNegativeTitle)

            alertDFrag.setArguments(bundle)
            alertDFrag.show(fragmentManager, "ShowAlertDialog")
            actionCallback = onAction
        }

        // Never writes AlertCancelable, so onCreateDialog's default of true lets an outside tap
        // cancel; clearing actionCallback stops one left by an earlier showAlertDialogWithAction
        // from firing.
        fun showAlertDialog(
            fragmentManager: FragmentManager,
            title: String,
            message: String?,
            showTextInput: Boolean,
            actionTitle: String?
        ) {
            val alertDFrag = AlertDialogFragment()
            val bundle = Bundle()
            bundle.putString("TitleText", title)
            message?.let { bundle.putString("MessageText", message) }
            bundle.putBoolean("ShowTextInput", showTextInput)
            bundle.putString("actionText", actionTitle)
            actionCallback = null

            alertDFrag.setArguments(bundle)
            alertDFrag.show(fragmentManager, "ShowAlertDialog")
        }
    }

    /**
     * actionCallback receives the negative button's shown label, such as the actionNegativeTitle
     * given to the launcher.
     */
    private fun onNegativeClick(view: View) {
        listener?.onCancel()
        actionCallback?.invoke(binding.actionText.text.toString())
        dismiss()
    }

    /**
     * The listener gets the input field's text and the title shown in detailText, while
     * actionCallback gets the positive button's label.
     */
    private fun onActionClick(view: View) {
        listener?.onTextConfirmed(
            binding.searchInput.text.toString(),
            binding.detailText.text.toString()
        )
        actionCallback?.invoke(binding.titleText.text.toString())
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is AlertActionListener) {
            listener = activity as? AlertActionListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        binding = SearchFormBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // Missing arguments or a missing key fall back to true, so only an explicit false blocks
        // cancelling by an outside tap.
        dialog.setCanceledOnTouchOutside(arguments?.getBoolean("AlertCancelable", true) ?: true)

        // Without an activity the layout is attached, but no text, listeners or window sizing are
        // applied.
        val activity = activity ?: return dialog

        binding.detailText.setText(arguments?.getCharSequence("TitleText"))
        binding.subtitleText.visibility = View.GONE
        val messageC = arguments?.getCharSequence("MessageText")
        if (messageC != null) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.setText(messageC)
        }

        val actionNText = arguments?.getCharSequence("actionNegativeText")
        if (actionNText != null) {
            binding.actionText.text = actionNText
        }
        // The negative button is always wired, even without actionNegativeText, in which case it
        // keeps the layout's own text.
        binding.actionText.setOnClickListener {
            onNegativeClick(it)
        }

        // The positive button stays hidden, with no click listener, unless actionText was
        // supplied.
        binding.titleText.visibility = View.GONE
        val actionText = arguments?.getCharSequence("actionText")
        if (actionText != null) {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.setText(actionText)
            binding.titleText.setTextColor(activity.getColor(StringIds.actionColor))

            if (actionText == "Delete") {
                binding.titleText.setTextColor(activity.getColor(StringIds.actionColor))
            }
            binding.titleText.setOnClickListener {
                onActionClick(it)
            }
        }

        val showTextInput = arguments?.getBoolean("ShowTextInput", false) ?: false
        binding.searchInput.visibility = if (showTextInput) View.VISIBLE else View.GONE

        val window = dialog.window
        window ?: return dialog

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dimension is in pixels and truncated by toInt, so 312.8 becomes 312; the height
        // wraps the content.
        val width = ((activity.resources.getDimension(DimenIds.dialogWidth)).toInt())
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER_VERTICAL)

        return dialog
    }

}
