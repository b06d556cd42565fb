/*
 * Names the screens a note editor is opened from; findBySource maps text back, giving null when
 * nothing matches.
 */
package au.com.evtevik.activity.notes

enum class NoteViewSource(val source: String) {
    DETAILS("Detail Screen"),
    NOTES("Notes Results");
    companion object {
        fun findBySource(source: String): NoteViewSource? {
            return values().firstOrNull { it.source == source }
        }
    }
}
