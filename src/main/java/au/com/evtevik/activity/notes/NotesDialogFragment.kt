package au.com.evtevik.activity.notes

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import au.com.evtevik.R

/**
 * The one-time notes onboarding shown over the note editor: what notes are for, and OK. Its words
 * are read when the dialog is built, so a recreated editor shows them again.
 */
class NotesDialogFragment() : DialogFragment() {

    constructor(activity: Context) : this()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.note_in_notes)
            .setMessage(R.string.note_in_notes_body_text)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        val dialogClass = NotesDialogFragment::class.java
    }
}
