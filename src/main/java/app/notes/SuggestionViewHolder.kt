/*
 * Row holder for a plain suggestion: bind only puts the string into the row's text view, and
 * SuggestionsAdapter uses it for every position except the last.
 */
package app.notes

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.binding.RelativeRowBinding
import au.com.evtevik.View.FontTextView

class SuggestionViewHolder(private val binding: RelativeRowBinding, private val context: Activity, private val callback: SuggestionListener) : RecyclerView.ViewHolder(binding.root) {
    private val label: FontTextView = binding.text

    fun bind(suggestion: String) {
        label.text = suggestion
    }

}
