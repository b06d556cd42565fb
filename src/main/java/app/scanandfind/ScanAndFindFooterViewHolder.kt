package app.scanandfind

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R

/**
 * The line below Scan & Find results. Tapping it goes back to the scanner.
 */
class ScanAndFindFooterViewHolder(view: View, activity: Activity) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById<TextView>(R.id.scan_and_find_text)!!

    init {
        view.setOnClickListener { activity.finish() }
    }
}
