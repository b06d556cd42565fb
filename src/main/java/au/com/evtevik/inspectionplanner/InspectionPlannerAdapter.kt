/*
 * Shows Listing rows in a RecyclerView, inflating one inspection planner item per row and handing
 * each bound row to InspectionPlannerListing.bind. A tap on a row is read back from the row's tag
 * and from the page source given to each holder, so both are set here.
 */
package au.com.evtevik.inspectionplanner

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing

class InspectionPlannerAdapter(private val activityContext: FragmentActivity, private val listings: ArrayList<Listing>, private val viewSource: PageSource) : RecyclerView.Adapter<InspectionPlannerViewHolder>() {

    override fun getItemCount(): Int {
        return listings.size
    }

    override fun onBindViewHolder(holder: InspectionPlannerViewHolder, position: Int) {
        val listing = listings[position]
        // The tag is refreshed on every bind because a recycled holder still carries the listing
        // of its previous position, and clicks read the tag.
        holder.itemView.tag = listing
        InspectionPlannerListing.bind(listing, holder, position, null, activityContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InspectionPlannerViewHolder {
        val vi = activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = vi.inflate(EvtevikResourceIdsA.inspection_planner_item, null, false)
        v.tag = listings[viewType]
        val viewHolder = InspectionPlannerViewHolder(v)
        viewHolder.updateViewSource(viewSource)
        return viewHolder
    }
}
