/*
 * NotesRepository calls onAddStarted before sending a note and onAddFinished once it ends.
 */
package app.notes

interface NotesAddListener {
    fun onAddFinished()
    fun onAddStarted()
}
