/*
 * Adapts a list of StickyItems into three row kinds for a sticky-header list: day rows, an
 * onboarding reminder row and header rows. onCreateViewHolder picks a holder by comparing viewType
 * with SectionType ordinals. onBindViewHolder casts the holder according to the item's content,
 * onboarding or header state, so both must agree for each position. bindHeaderData fills the
 * pinned header view, and removeStickyHeader drops the onboarding item and redraws. The
 * companion's shared formatters are also used by InspectionItemViewHolder.
 */
package au.com.evtevik.inspectionplanner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.evtevik.R
import au.com.evtevik.StickyItem
import au.com.evtevik.StickyListingAdapter
import au.com.evtevik.View.FontTextView
import app.binding.WrapperBinding
import app.showcase.SectionType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * This is the adapter for both the Inspection Planner List
 * as well as Onboarding item
 */

class InspectionPlannerAdapter2 internal constructor(
    items: ArrayList<StickyItem>,
    context: FragmentActivity,
    private val callback: InspectionPlannerCallback
) : StickyListingAdapter(items, context) {

    /**
     * Every header position uses the same summary layout.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.summary;
    }

    /**
     * The cast must match the holder created for this item's view type, otherwise it throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item.hasContent()) {
            (viewHolder as InspectionItemViewHolder).bind(item)
        } else if (item.isOnboarding()) {
            (viewHolder as InspectionReminderViewHolder).bind()
        } else {
            (viewHolder as SummaryViewHolder).titleText.text = item.ifIsHeaderTitle
        }
    }

    /**
     * Inflates with a null root, so layout attributes on the wrapper's root are not turned into
     * layout params; the holder is kept in the root's tag.
     */
    private fun createInspectionViewHolder(): RecyclerView.ViewHolder {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding =
            WrapperBinding.bind(inflater.inflate(R.layout.wrapper, null, false))
        val holder = InspectionItemViewHolder(binding, context)
        binding.root.tag = holder
        return holder
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than CONTENT or ONBOARDING falls through to a header holder.
        return if (viewType == SectionType.CONTENT.ordinal) {
            createInspectionViewHolder()
        } else if (viewType == SectionType.ONBOARDING.ordinal) {
            createOnboardingViewHolder(viewGroup)
        } else {
            createHeaderViewHolder()
        }
    }

    private fun createOnboardingViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Unlike the other rows, this one inflates against the parent without attaching, so its
        // layout params are built for the RecyclerView.
        val view = inflater.inflate(
            R.layout.inspection_reminder, viewGroup, false
        )

        return InspectionReminderViewHolder(view, context, this, this.callback)
    }

    private fun createHeaderViewHolder(): RecyclerView.ViewHolder {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(
            R.layout.summary, null, false
        )
        val holder = SummaryViewHolder(view, context)
        view.tag = holder
        return holder
    }

    override fun bindHeaderData(header: View?, headerPosition: Int) {
        // Ignores positions outside the list, including -1, and a null header view; only header
        // items set the title text.
        if (headerPosition > -1 && headerPosition < items.size && header != null) {
            val stickyItem = items[headerPosition]
            if (stickyItem.isHeader()) {
                header.findViewById<FontTextView>(R.id.header_title)
                    .setText(stickyItem.ifIsHeaderTitle)
            }
        }
    }

    fun removeStickyHeader() {
        // Removes only the first onboarding item, if any; notifyDataSetChanged runs even when
        // nothing was removed.
        items.firstOrNull() { it.isOnboarding() }?.let {
            items.remove(it)
        }
        this.notifyDataSetChanged()
    }

    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so these shared instances must stay on one thread.
         * Examples: "h:mm a" gives "9:05 AM", "d" gives "7" without padding, and "EEE" gives
         * "Mon".
         */
        internal val timeFormat = SimpleDateFormat("h:mm a", Locale.ENGLISH)
        internal val dateFormat = SimpleDateFormat("d", Locale.ENGLISH)
        internal val weekdayFormat = SimpleDateFormat("EEE", Locale.ENGLISH)
    }

}
