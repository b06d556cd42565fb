/*
 * Holds a summary row whose public titleText is filled in by the caller. The holder has no bind
 * step of its own.
 */
package au.com.evtevik.inspectionplanner

import analytics.UiUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView

class SummaryViewHolder(private val view: View, private val activity: FragmentActivity) : RecyclerView.ViewHolder(view) {
    val titleText: FontTextView
    private val parentLayout: RelativeLayout

    init {
        titleText = view.findViewById<View>(ResourceIds.summaryTitle) as FontTextView
        parentLayout = view.findViewById<View>(ResourceIds.parent) as RelativeLayout

        // The tablet padding is applied once at construction, so a recycled holder keeps it
        // without applying it again.
        if (UiUtils.isTablet()) {
            UiUtils.applyHorizontalPadding(parentLayout, activity)
        }
    }
}
