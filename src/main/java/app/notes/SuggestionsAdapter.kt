/*
 * Shows a list of suggestion strings whose last element is a slot for the add row rather than a
 * real suggestion. The adapter is the SuggestionListener for both holder types. New text is
 * inserted just before that slot. Removal records an analytics event and moves the text from the
 * added to the removed list in AppPreferences. The adapter edits the list it was given in place.
 */
package app.notes

import analytics.AnalyticsTracking
import analytics.AppPreferences
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.HeaderBinding
import app.binding.RelativeRowBinding

class SuggestionsAdapter( private val suggestions: ArrayList<String>, private val context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SuggestionListener {

    enum class ViewType {
        SUGGESTION,
        ADD_SUGGESTION
    }

    fun removeSuggestion(position: Int) {
        // Only real suggestions qualify: position must run from 0 to size-2, so the add slot and
        // RecyclerView.NO_POSITION (-1) are refused; with size 4, positions 0 to 2 are removable.
        if (suggestions.size - 1 > position && position > -1) {
            val s = suggestions[position]
            suggestions.removeAt(position)
            AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "Manage Text Suggestion: Remove Suggestion")
            AppPreferences.getInstance(context).addRemovedNotesSuggestion(s)
            AppPreferences.getInstance(context).removeAddedNotesSuggestion(s)
            notifyItemRemoved(position)
        }
    }

    private fun createAddViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = HeaderBinding.inflate(
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent,
                false
        )
        return AddSuggestionViewHolder(binding, context, this)
    }

    private fun createSuggestionViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = RelativeRowBinding.inflate(
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent,
                false
        )
        return SuggestionViewHolder(binding, context, this)
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // Example: with four elements, positions 0 to 2 are suggestions and 3 is the add row.
        return if (position == suggestions.size - 1) {
            ViewType.ADD_SUGGESTION.ordinal
        } else {
            ViewType.SUGGESTION.ordinal
        }
    }

    override fun onSuggestionAdded(suggestion: String) {
        // Duplicates are dropped with no event. Inserting at size-1 keeps the add slot last: with
        // size 3 the new text lands at index 2 and the slot moves to 3.
        if (!suggestions.contains(suggestion)) {
            AnalyticsTracking.tracker.trackEvent("uiAction", "buttonPress", "Manage Text Suggestion: Add Suggestion")
            suggestions.add(suggestions.size - 1, suggestion)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val suggestion = suggestions[position]
        // Same last-position rule as getItemViewType, so each cast matches the holder that
        // onCreateViewHolder built.
        if (position == suggestions.size - 1) {
            (holder as AddSuggestionViewHolder).bind()
        } else {
            (holder as SuggestionViewHolder).bind(suggestion)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.ADD_SUGGESTION.ordinal) {
            createAddViewHolder(parent)
        } else {
            createSuggestionViewHolder(parent)
        }
    }
}
