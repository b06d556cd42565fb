/*
 * Binds one day row of the inspection planner list. It copies the day's listings from a StickyItem
 * and shows the first listing's first inspection date, weekday and time. It colours the date by
 * whether that time is past and shows a pluralised inspection count. The constructor adjusts
 * padding on tablets and wires a click that opens InspectionPlannerDayActivity with the listings
 * from the latest bind. The listings list is shared between bind and the click handler, so the
 * extra reflects whatever was bound last.
 */
package au.com.evtevik.inspectionplanner

import analytics.DateUtils
import analytics.UiUtils
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.StickyItem
import au.com.evtevik.model.Listing
import app.binding.ListingCardBinding2
import app.binding.WrapperBinding
import java.util.Date

class InspectionItemViewHolder(private val binding: WrapperBinding, context: FragmentActivity) :
    RecyclerView.ViewHolder(binding.root) {
    private val inspectionItemLayout: ListingCardBinding2 = binding.includedContent
    /**
     * Reused across rebinds: bind clears and refills it, and the click handler reads it at tap
     * time.
     */
    private val listings: ArrayList<Listing> = ArrayList()

    private val dateOfMonth = inspectionItemLayout.titleText
    private val dayOfMonth = inspectionItemLayout.subtitleText
    private val numberOfInspections = inspectionItemLayout.priceText

    private val firstInspectionTime = inspectionItemLayout.detailText
    private val parentLayout = inspectionItemLayout.contentLayout
    private val constDateLayout = inspectionItemLayout.footerLayout

    private val rightArrow = inspectionItemLayout.photoImage

    init {
        if (UiUtils.isTablet()) {
            UiUtils.applyHorizontalPadding(parentLayout, context)

            // On tablets the footer's left padding becomes zero while top, right and bottom keep
            // their current values, and the arrow's right margin is removed.
            constDateLayout.setPadding(
                0,
                constDateLayout.paddingTop,
                constDateLayout.paddingRight,
                constDateLayout.paddingBottom
            )
            (rightArrow.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
        }
        binding.root.setOnClickListener {
            val intent = Intent(context, InspectionPlannerDayActivity::class.java)
            intent.putExtra("ListingsSelectedForDate", listings)
            context.startActivity(intent)
        }
    }

    /**
     * Needs a non-empty dayListings whose first listing has at least one open house event,
     * otherwise indexing throws; every displayed time comes from that first event.
     */
    fun bind(stickyItem: StickyItem) {
        val context: Context = binding.root.context
        listings.clear()
        listings.addAll(stickyItem.dayListings)
        dateOfMonth.text =
            InspectionPlannerAdapter2.dateFormat.format(stickyItem.dayListings[0].openHouseEvents[0].startInspectionTime)
        dayOfMonth.text =
            InspectionPlannerAdapter2.weekdayFormat.format(stickyItem.dayListings[0].openHouseEvents[0].startInspectionTime)

        // When DateUtils.isPast is true the colour is empireTeal, otherwise orangeRed; the date
        // and weekday use the same test.
        dateOfMonth.setTextColor(
            if (DateUtils.isPast(Date(stickyItem.dayListings[0].openHouseEvents[0].startInspectionTime))
            ) ContextCompat.getColor(
                context,
                R.color.empireTeal
            ) else ContextCompat.getColor(context, R.color.orangeRed)
        )
        dayOfMonth.setTextColor(
            if (DateUtils.isPast(Date(stickyItem.dayListings[0].openHouseEvents[0].startInspectionTime))
            ) ContextCompat.getColor(
                context,
                R.color.empireTeal
            ) else ContextCompat.getColor(context, R.color.orangeRed)
        )

        // For example, three listings give "3 " followed by the plural string chosen for quantity
        // 3.
        numberOfInspections.text = (stickyItem.dayListings.size.toString()
                + " " + context.resources.getQuantityString(R.plurals.inspection_count, stickyItem.dayListings.size))
        val listingText =
            context.getString(R.string.first_inspection)
        val time =
            InspectionPlannerAdapter2.timeFormat.format(stickyItem.dayListings[0].openHouseEvents[0].startInspectionTime)
        firstInspectionTime.text = "$listingText $time"
    }
}
