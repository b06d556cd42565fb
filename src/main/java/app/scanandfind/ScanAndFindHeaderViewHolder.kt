package app.scanandfind

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R

/**
 * The line above Scan & Find results that says what was matched.
 */
class ScanAndFindHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById<TextView>(R.id.scan_and_find_text)!!
}
