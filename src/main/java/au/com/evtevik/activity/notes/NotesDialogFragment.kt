package au.com.evtevik.activity.notes

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import au.com.evtevik.R

/**
 * The one-time notes onboarding shown over the note editor: what notes are for, and OK.
 */
class NotesDialogFragment(activity: Context) : DialogFragment() {
    private val title = activity.getString(R.string.note_in_notes)
    private val message = activity.getString(R.string.note_in_notes_body_text)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        val dialogClass = NotesDialogFragment::class.java
    }
}
