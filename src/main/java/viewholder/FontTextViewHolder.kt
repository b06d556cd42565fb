package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.View.FontTextView
import au.com.evtevik.R

/*  View holder for a list item with a single text view */
class FontTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A layout without title_text makes construction throw here.
     */
    val titleView: FontTextView = view.findViewById(R.id.title_text)

}
