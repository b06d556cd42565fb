/*
 * RecyclerView holder that looks up its FontTextView once, at construction, so binding code reuses
 * the reference instead of searching the view each time.
 */
package address.scanner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView

class FontTextViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    val textView: FontTextView
    init {
        textView = view.findViewById(ResourceIds.fontText)
    }

}
