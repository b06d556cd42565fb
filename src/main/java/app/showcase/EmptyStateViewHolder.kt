/*
 * Holds a bare TextView for an empty list and fills it with the empty-state message once, when the
 * holder is created.
 */
package app.showcase

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.StringResources

class EmptyStateViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {

    init {
        view.text = view.context.getString(StringResources.emptyStateMessage)
    }
}
