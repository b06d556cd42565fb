/*
 * Builds the notes suggestion list from a comma-separated remote config string, minus the user's
 * removed items and plus the user's added ones.
 */
package analytics

import android.content.Context
import app.rating.RemoteConfigManager
import au.com.evtevik.AppContext

class NotesSuggestions {
    companion object {
        fun getSuggestions(context: Context): ArrayList<String> {
            val suggestions = ArrayList<String>()
            val remotes = AppContext.getInstance().featureFlags
                    .getString(RemoteConfigManager.RemoteConfigOption.NOTES_SUGGESTION_ARRAY).split(",").toMutableList()
            val additions = AppPreferences.getInstance(AppContext.getInstance()).addedNotesSuggestions
            val deletions = AppPreferences.getInstance(AppContext.getInstance()).removedNotesSuggestions
            // For remote "A,B,C", removed {B} and added [D], the result is [A, C, D]. removeAll
            // drops every copy of a removed item, and added items may repeat existing ones.
            if (deletions.isNotEmpty()) {
                remotes.removeAll(deletions)
            }
            if (additions.isNotEmpty()) {
                remotes.addAll(additions)
            }
            suggestions.addAll(remotes)
            return suggestions
        }
    }
}
