/*
 * Holds the views of one inspection planner row, looked up once when the holder is created, and
 * turns a tap on the row into a listing selection. The listing comes from the row's tag and the
 * page source from updateViewSource. The adapter supplies both: the page source once at creation
 * and the tag on every bind. The selection goes to the row's Context when that Context is a
 * Section.
 */
package au.com.evtevik.inspectionplanner

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.ResourceIds
import au.com.evtevik.View.FontTextView
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import showcase.Section

class InspectionPlannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var listing: Listing
    val titleText: TextView
    val subtitleText: TextView
    val thumbnailImage: ImageView
    val priceText: FontTextView
    val badgeImage: ImageView
    val selectCheckBox: CheckBox
    val dateText: TextView
    val timeText: TextView
    val addressText: TextView
    val statusText: TextView
    val countText: TextView
    val agentText: TextView
    val headingText: FontTextView
    val detailText: FontTextView
    val summaryText: FontTextView
    val iconImage: ImageView
    val footerText: FontTextView
    private val topLayout: ConstraintLayout
    private val footerLayout: ConstraintLayout
    /**
     * These are the only two views typed as nullable, so a layout without these ids leaves them
     * null.
     */
    val containerLayout: ConstraintLayout?
    val labelText: TextView?
    val buttonText: FontTextView
    val actionText: FontTextView
    /**
     * This stays null until updateViewSource is called. While it is null, a click on a row whose
     * context is a Section is dropped.
     */
    private var viewSource : PageSource? = null

    init {
        titleText = itemView.findViewById(ResourceIds.title_text)
        subtitleText = itemView.findViewById(ResourceIds.subtitle_text)
        thumbnailImage = itemView.findViewById(ResourceIds.thumbnail_image)
        priceText = itemView.findViewById(ResourceIds.price_text)
        badgeImage = itemView.findViewById(ResourceIds.badge_image)
        selectCheckBox = itemView.findViewById(ResourceIds.select_checkbox)
        dateText = itemView.findViewById(ResourceIds.date_text)
        timeText = itemView.findViewById(ResourceIds.time_text)
        addressText = itemView.findViewById(ResourceIds.address_text)
        statusText = itemView.findViewById(ResourceIds.status_text)
        countText = itemView.findViewById(ResourceIds.count_text)
        agentText = itemView.findViewById(ResourceIds.agent_text)
        headingText = itemView.findViewById(ResourceIds.heading_text)
        detailText = itemView.findViewById(ResourceIds.detail_text)
        summaryText = itemView.findViewById(ResourceIds.summary_text)
        iconImage = itemView.findViewById(ResourceIds.icon_image)
        footerText = itemView.findViewById(ResourceIds.footer_text)
        topLayout = itemView.findViewById(ResourceIds.top_layout)
        footerLayout = itemView.findViewById(ResourceIds.footer_layout)
        containerLayout = itemView.findViewById(ResourceIds.container_layout)
        labelText = itemView.findViewById(ResourceIds.label_text)
        buttonText = itemView.findViewById(ResourceIds.button_text)
        actionText = itemView.findViewById(ResourceIds.action_text)
        // The listener is registered once here, so a recycled holder keeps it and reads fresh data
        // from the tag at click time.
        itemView.setOnClickListener { view -> onItemClicked(this, view) }
    }

    fun updateViewSource(viewSource: PageSource?) {
        this.viewSource = viewSource
    }

    /**
     * When the context is not a Section, the safe call skips evaluating its argument, so the early
     * return never runs and the row is still marked selected. When it is a Section and there is no
     * view source, the return leaves the function before isSelected is set.
     */
    private fun onItemClicked(holder: InspectionPlannerViewHolder, view: View) {
        // The tag must be a Listing. The adapter sets it each time the row is bound.
        val listing = holder.itemView.tag as Listing
        val target = holder.itemView.context
        (target as? Section)?.onListingSelected(listing, holder.viewSource ?: return)
        holder.itemView.isSelected = true
    }
}
