/*
 * Holds optional label, value and detail text views, looked up by id once when the holder is
 * created; each stays null if the inflated layout lacks that id.
 */
package app.showcase

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView

class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val labelView : FontTextView? = view.findViewById(ResourceIds.labelId)
    val valueView : FontTextView? = view.findViewById(ResourceIds.valueId)
    val detailView : FontTextView? = view.findViewById(ResourceIds.detailId)
}
