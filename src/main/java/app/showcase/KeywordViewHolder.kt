/*
 * Holds the keyword row's label, keyword text and clear button, looked up by id once; the !! fails
 * construction if any id is missing.
 */
package app.showcase

import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.View.FontTextView

class KeywordViewHolder(view: View) : RecyclerView.ViewHolder(view) {

	internal val label: FontTextView = itemView.findViewById(R.id.label)!!
	internal val keywordText: FontTextView = itemView.findViewById(R.id.keywordText)!!
	internal val clearButton: ImageButton = itemView.findViewById(R.id.clearButton)!!
}
