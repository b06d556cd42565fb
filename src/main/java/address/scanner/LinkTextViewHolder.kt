/*
 * RecyclerView holder whose FontTextView is looked up once and set up to show tappable links.
 */
package address.scanner

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView

class LinkTextViewHolder(private val view: View, private val context: Context) : RecyclerView.ViewHolder(view) {

    val linkTextView: FontTextView

    init {
        linkTextView = view.findViewById(ResourceIds.linkText)
        // LinkMovementMethod makes clickable spans in the text respond to taps; without it, links
        // render but do nothing.
        linkTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
