/*
 * Drives the add row of the suggestions list: clicking its text view opens a dialog with one text
 * field. OK with non-empty text passes the text to the SuggestionListener and then saves it in
 * AppPreferences, while Cancel, or OK on empty text, only closes the dialog.
 */
package app.notes

import analytics.AppPreferences
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderBinding
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView

class AddSuggestionViewHolder(private val binding: HeaderBinding, private val context: Activity, private val callback: SuggestionListener) : RecyclerView.ViewHolder(binding.root) {
    private val addButton: FontTextView = binding.textView

    fun bind() {
        addButton.setOnClickListener { showAddDialog(this, it) }
    }

    private fun showAddDialog(holder: AddSuggestionViewHolder, view: View) {
        val builder = AlertDialog.Builder(holder.context)
        val listener = DialogInterface.OnClickListener { di: DialogInterface, i: Int -> onDialogClick(holder, di, i) }

        // Set up the input
        val textInput = EditText(holder.context)
        // The id lets onDialogClick find this field again from the DialogInterface it is handed.
        textInput.id = R.id.suggestion_input

        builder.setTitle(holder.context.getString(R.string.add_suggestion_title))
        builder.setView(textInput)

        builder.setNegativeButton(holder.context.getString(R.string.cancel), listener)
        builder.setPositiveButton(holder.context.getString(R.string.ok), listener)

        builder.create().show()
    }

    private fun onDialogClick(holder: AddSuggestionViewHolder, di: DialogInterface, i: Int) {
        val alert = di as AlertDialog
        val text = alert.findViewById<EditText>(R.id.suggestion_input)
        // allows the cancel button to do nothing
        if (i == -1) {
            if (text.text == null || text.text.length == 0) {
                di.dismiss()
                return
            }
            // The preference save below runs even when the listener drops the text as a duplicate.
            holder.callback.onSuggestionAdded(text.text.toString())
            AppPreferences.getInstance(holder.context).addAddedNotesSuggestion(text.text.toString())
        }
        di.dismiss()
    }

}
