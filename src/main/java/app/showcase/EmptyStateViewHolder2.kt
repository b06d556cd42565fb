/*
 * Holds a text item binding as a RecyclerView row and keeps its message text view as a field.
 */
package app.showcase

import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.View.FontTextView
import app.binding.TextItemBinding

class EmptyStateViewHolder2(private val binding: TextItemBinding): RecyclerView.ViewHolder(binding.root) {

    private val emptyStateView: FontTextView = binding.messageText
}
