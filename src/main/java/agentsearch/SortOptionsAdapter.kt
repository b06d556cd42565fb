/*
 * Lists every SortOption in declaration order with a divider after each, ticking the option that
 * matches the sort it was built with.
 */
package agentsearch

import analytics.SimpleAdapter
import android.content.Context
import app.ui.items.DividerViewHolder
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds

class SortOptionsAdapter(private val context: Context?, private var sort: SortOption, private val callback: (SortOption) -> Unit) : SimpleAdapter() {

    init {
        populateSortOptions()
    }

    fun populateSortOptions() {
        items.clear()
        // A tap only hands the option to callback, and since sort is never reassigned here, the
        // tick moves only if the caller builds a new adapter.
        SortOption.values().forEach { sortOption ->
            // The currently selected option gets a trailing tick
            items.add(TitleRowModel(title = sortOption.title, leftImage = null, accessory = if (sortOption.ordinal == sort.ordinal) DrawableIds.tickIcon else null, tapAction = {
                callback.invoke(sortOption)
            }))
            items.add(DividerViewHolder.DividerModel(0, 0))
        }
        notifyDataSetChanged()
    }
}
