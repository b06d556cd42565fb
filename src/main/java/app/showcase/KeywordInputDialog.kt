/*
 * Builds an alert dialog in which the user edits a keyword, prefilled with the given text, and
 * passes the confirmed value to a KeywordListener. The constructor inflates the layout and
 * registers this object as the click listener for both buttons. show() then creates and displays
 * the dialog. onClick sends the positive button's text to the callback, and either button
 * dismisses the dialog.
 */
package app.showcase

import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.StyleIds

class KeywordInputDialog(
    context: Context,
    private val text: String,
    private val keywordCallback: KeywordListener
) : DialogInterface.OnClickListener {
    /**
     * The theme wrapper applies the keyword dialog style to the builder and to every dialog it
     * creates.
     */
    private val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
        ContextThemeWrapper(context, StyleIds.keywordDialogTheme)
    )
    private var editText: EditText? = null

    init {
        dialogBuilder.setTitle(StringResources.keywordDialogTitle)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(EvtevikResourceIdsA.keywordDialog, null, false)

        editText = dialogView.findViewById(ResourceIds.keywordInput)
        editText?.setText(text)
        // Puts the cursor after the prefilled text, so typing appends to it. For "hello", the
        // cursor goes to index 5.
        editText?.setSelection(text.length)

        dialogBuilder.setView(dialogView)
        dialogBuilder.setNegativeButton(StringResources.cancelLabel, this)
        dialogBuilder.setPositiveButton(StringResources.confirmLabel, this)
    }

    fun show() {
        // Each call creates a new dialog from the same configured builder.
        val dialog: AlertDialog = dialogBuilder.create()
        dialog.show()
        // Called after show() so that the wrap-content size applies to the window of the displayed
        // dialog.
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other button
        // value is ignored.
        when (which) {
            -1 -> {
                keywordCallback.onKeywordSubmitted(editText?.text.toString())
                dialog?.dismiss()
            }

            -2 -> dialog?.dismiss()
        }
    }

    interface KeywordListener {
        fun onKeywordSubmitted(keyword: String)
    }
}
