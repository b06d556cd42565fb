package showcase

import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.AppContext
import au.com.evtevik.inspectionplanner.InspectionPlannerViewHolder

/**
 * Adds the listing of a planner row to the watchlist when its checkbox is checked, and removes it
 * when unchecked. The row's holder is read from the checkbox's tag.
 */
class SelectCheckChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val holder = buttonView.tag as? InspectionPlannerViewHolder ?: return
        val activity = buttonView.context as? FragmentActivity ?: return
        val watchlist = AppContext.getInstance().sessionStore
        if (isChecked) {
            watchlist.addToWatchlist(holder.listing.listingId, activity)
        } else {
            watchlist.removeFromWatchlist(holder.listing.listingId, activity)
        }
    }
}
