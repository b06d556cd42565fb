package viewholder

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.View.FontTextView
import au.com.evtevik.R

/*  Basic view holder for a list item with a label and a switch */
class SwitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Both lookups must succeed, or constructing the holder throws.
     */
    val titleView: FontTextView = view.findViewById(R.id.switch_label)
    val switchView: SwitchCompat = view.findViewById(R.id.switch_toggle)
    /**
     * The same object as itemView.
     */
    val rowView: View = view

}
