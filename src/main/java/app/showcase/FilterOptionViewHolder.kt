/*
 * Holds a filter option row's label, check button and container, looked up by id once; the !!
 * makes a missing id fail when the holder is constructed.
 */
package app.showcase

import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView

class FilterOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

	internal val nameText: FontTextView = itemView.findViewById(R.id.label)!!
	internal val checkButton: ImageButton = itemView.findViewById(R.id.checkButton)!!
	internal val rowContainer: RelativeLayout = itemView.findViewById(R.id.rowContainer)!!
}
