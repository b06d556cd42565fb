/*
 * Extends MaterialAlertDialogBuilder with a helper that inflates a layout holding a title, a
 * message and an optional text field, sets it as the dialog view, adds only the buttons whose
 * labels are non-blank, then creates and shows the dialog. A text watcher copies typed text into a
 * local variable, which is handed to the positive action when that button is pressed.
 */
package analytics

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.ui.items.BackgroundStyle
import app.binding.SearchBarBinding2
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun MaterialAlertDialogBuilder.createInputDialog(
    context: Context,
    title: SpannableString? = null,
    message: SpannableString,
    positiveText: SpannableString? = null,
    negativeText: SpannableString? = null,
    neutralText: SpannableString? = null,
    positiveAction: ((DialogInterface, String?) -> Unit)? = null,
    negativeAction: DialogInterface.OnClickListener? = null,
    neutralAction: DialogInterface.OnClickListener? = null,
    isShowInputText: Boolean = false,
    isDialogCancelable: Boolean = false,
    backgroundStyle: BackgroundStyle? = null
): AlertDialog {

    // Stays null until the field is edited, so positiveAction receives null when nothing was typed
    // or the field is hidden.
    var inputText: String? = null

    with(SearchBarBinding2.inflate(LayoutInflater.from(context), null, false)) {

        setView(root)

        backgroundStyle?.let {
            background = ContextCompat.getDrawable(context, backgroundStyle.drawable)
        }

        // The title argument goes to subtitleView and message goes to titleView; subtitleView
        // stays hidden when no title is given.
        subtitleView.visibility = View.GONE
        title?.let {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = it
        }
        titleView.text = message
        // The binding's searchInput is the input field; afterTextChanged keeps its text in the
        // local inputText.
        searchInput.visibility = if (isShowInputText) View.VISIBLE else View.GONE
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    inputText = s.toString()
                }
            }

        })
    }

    setCancelable(isDialogCancelable)

    // A null or blank label, for example "  ", adds no button; the negative and neutral buttons
    // below follow the same rule.
    positiveText?.let {
        if (!positiveText.isBlank()) {
            setPositiveButton(positiveText) { di, i ->
                positiveAction?.invoke(di, inputText)
            }
        }
    }

    negativeText?.let {
        if (!negativeText.isBlank()) {
            setNegativeButton(negativeText, negativeAction)
        }
    }

    neutralText?.let {
        if (!neutralText.isBlank()) {
            setNeutralButton(neutralText, neutralAction)
        }
    }

    // The dialog is already showing when returned; its window asks for the soft keyboard to be
    // visible, and cancel-on-outside follows isDialogCancelable, as setCancelable does above.
    return create().apply {
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        setCanceledOnTouchOutside(isDialogCancelable)
        show()
    }
}
