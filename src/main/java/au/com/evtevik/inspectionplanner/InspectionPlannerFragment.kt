/*
 * Builds the inspection planner screen. When the view is created, it wraps the delegate's listings
 * as planner MetaListings, puts them in one InspectionPlannerSection inside a SectionedAdapter and
 * attaches that adapter to the list. The fragment is passed to the section as its
 * OpenHouseListener. A removal reported through onOpenHouseSelected drops the matching entries
 * from listings and rebuilds the section from that same field.
 */
package au.com.evtevik.inspectionplanner

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.SectionedAdapter
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.model.Listing
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.OpenHouseEvent
import app.evtevik.propertylist.InspectionDayFragment
import showcase.InspectionPlannerListener

class InspectionPlannerFragment: InspectionDayFragment(), OpenHouseListener {
    companion object {
        fun create(): InspectionPlannerFragment {
            return InspectionPlannerFragment()
        }

        fun newInstance(): InspectionPlannerFragment = create()
    }
    private lateinit var recyclerView: RecyclerView

    override fun onDismissed() {
    }

    /**
     * lazy picks the constructor once, on first access. onCreateView assigns recyclerView before
     * bindListings first calls getAdapter, so on that path the adapter is built with the list.
     */
    private val adapter2: SectionedAdapter by lazy { createAdapter() }

    private fun getAdapter():SectionedAdapter {
        return adapter2
    }

    private val listings = ArrayList<MetaListing>()

    // Attaches the adapter to the list only once the view has been created
    private  fun createAdapter(): SectionedAdapter{
        return if (this::recyclerView.isInitialized) {
            SectionedAdapter(recyclerView)
        } else {
            SectionedAdapter()
        }
    }

    /**
     * Every section is cleared first, so repeated calls replace the single planner section instead
     * of stacking another copy.
     */
    private fun bindListings(metaListings: ArrayList<MetaListing> ) {
        getAdapter().clearAll()

        val mainActivity: Activity
        mainActivity = requireActivity()
        val section = InspectionPlannerSection(mainActivity, metaListings, this)
        getAdapter().addAdapter(section, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(layoutId, container, false)
        recyclerView = rootView.findViewById(android.R.id.list)
        // Setup section controller
        recyclerView.setLayoutManager(WrapContentLinearLayoutManager(requireActivity()))

        // Bind all the listings to their respective sections
        listings.clear()
        // Clearing before adding keeps a recreated view from doubling entries kept from an earlier
        // onCreateView.
        listings.addAll(createMetaListings(delegate.getListings()))
        bindListings(listings)
        recyclerView.adapter = getAdapter()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        getAdapter()?.notifyDataSetChanged()
    }

    override fun onOpenHouseSelected(
        openHouseEvent: OpenHouseEvent,
        listingId: String
    ) {
        // The loop iterates a copy because entries are removed from listings inside it, which
        // would otherwise throw ConcurrentModificationException. An entry matches only when its
        // first open house has the same start and end times and its listing id equals listingId.
        // Every match is removed and reported to the activity if that activity is an
        // InspectionPlannerListener.
        val listingsShadow : ArrayList<MetaListing> = ArrayList()
        listingsShadow.addAll(listings)
        for (metaListing in listingsShadow) {
            if (metaListing.isPropertyListing) {
                val listing: Listing = metaListing.propertyListing
                if (listing.openHouseEvents.get(0).startInspectionTime == openHouseEvent.startInspectionTime &&
                    listing.openHouseEvents.get(0).endInspectionTime == openHouseEvent.endInspectionTime &&
                    listing.listingId == listingId
                ) {
                    listings.remove(metaListing)
                    (activity as? InspectionPlannerListener)?.removeInspection(listing, openHouseEvent)
                }
            }
        }
        bindListings(listings)
        getAdapter().notifyDataSetChanged()
    }

    /**
     * A null list gives an empty result. Each entry, null included, is wrapped as it stands and
     * flagged as a planner property.
     */
    override fun createMetaListings(listings: List<Listing?>?): ArrayList<MetaListing> {
        val metaListings: ArrayList<MetaListing> = ArrayList<MetaListing>()
        if (listings != null) {
            for (listing in listings) {
                val metaListing = MetaListing(listing)
                metaListing.isInspectionPlannerProperty = true
                metaListings.add(metaListing)
            }
        }
        return metaListings
    }
}
