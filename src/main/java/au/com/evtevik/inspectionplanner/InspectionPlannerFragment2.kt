/*
 * Hosts the inspection planner list: it inflates a refresh-list binding and hands it to an
 * InspectionPlannerPresenter. The presenter sets up its view on every resume and whenever the
 * fragment is unhidden. As the ListingsListener, the fragment receives loaded listings and passes
 * them on for display. It then handles a one-time deep link from its arguments: a reminder date
 * opens the day screen for that date, and a listing id starts directions to that listing. A
 * handled argument is removed so a later load does not repeat it.
 */
package au.com.evtevik.inspectionplanner

import analytics.AnalyticsTracking
import analytics.DateUtils
import analytics.ExternalIntents
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.com.evtevik.StickyItem
import au.com.evtevik.model.Listing
import app.binding.RefreshListBinding
import app.showcase.SectionType
import java.util.Date

class InspectionPlannerFragment2 : Fragment(),
    ListingsListener {

    /**
     * Stays null when no activity was attached at view creation; every use goes through a safe
     * call.
     */
    private var presenter: InspectionPlannerPresenter? = null

    /**
     * Set in onCreateView and cleared in onDestroy; getBinding throws if called outside that span.
     */
    private var binding: RefreshListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = RefreshListBinding.inflate(inflater, container, false)
        getBinding().refreshButton.visibility = View.GONE
        // Without an activity the presenter is never created, so later setup and display calls do
        // nothing.
        val activity = activity ?: return getBinding().root
        presenter = InspectionPlannerPresenter(activity, getBinding(), this)
        presenter?.applyWindowInsets()
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updatePresenterVisibility()
        }
    }

    override fun onResume() {
        super.onResume()
        updatePresenterVisibility()
    }

    /**
     * Skips setup when no view exists yet; isVisible tells the presenter whether the fragment is
     * currently shown.
     */
    private fun updatePresenterVisibility() {
        if (view != null) {
            presenter?.setupView(isVisible)
        }
    }

    private fun getBinding(): RefreshListBinding {
        return binding!!
    }

    /**
     * The presenter gets the listings, possibly null, only when a view exists, but the argument
     * handling below runs either way.
     */
    override fun onListingsLoaded(listings: ArrayList<Listing>?) {
        if (view != null) {
            presenter?.showListings(listings)
        }
        val args = arguments ?: return
        // ArgDate is handled first, so ArgListingId is ignored on a load where both are present.
        if (args.containsKey("ArgDate")) {
            if (args.getBoolean("ArgOpenPlannerButton", false)) {
                AnalyticsTracking.trackEvent("contentTracking",
                    "InspectionPlannerReminderNotification",
                    "Open planner button tapped")
            } else {
                AnalyticsTracking.trackEvent("contentTracking",
                    "InspectionPlannerReminderNotification",
                    "notification tapped")
            }

            // A value that is not a Date becomes null, and then no day item matches.
            val dateReminder = args.getSerializable("ArgDate") as? Date
            val adapter = getBinding().recyclerView.adapter
            (adapter as? InspectionPlannerAdapter2)?.let { inspectionPlannerAdapter ->
                val listingsInspections: ArrayList<StickyItem> = ArrayList()
                for (item in inspectionPlannerAdapter.items) {
                    if (item.stickyItemType == SectionType.CONTENT) {
                        val startInspectionTime =
                            Date(item.dayListings[0].openHouseEvents[0].startInspectionTime)
                        // Formats and reparses the first inspection time with dayFormat, dropping
                        // whatever that format leaves out, so it can equal a reminder date
                        // truncated the same way.
                        val selectedDate =
                            DateUtils.dayFormat.parse(DateUtils.dayFormat.format(startInspectionTime))
                        if (dateReminder == selectedDate) {
                            listingsInspections.add(item)
                        }
                    }
                }

                // Flattens every matching day into one list; if none match, the day screen still
                // opens with an empty list.
                val listingsSelectedForDate = mutableListOf<Listing>()
                for (inspection in listingsInspections) {
                    listingsSelectedForDate += inspection.dayListings
                }
                // Removed only when the adapter is an InspectionPlannerAdapter2; otherwise the
                // date stays for the next load.
                args.remove("ArgDate")
                val intent = Intent(activity, InspectionPlannerDayActivity::class.java)
                intent.putExtra("ListingsSelectedForDate", ArrayList(listingsSelectedForDate))
                startActivity(intent)
            }
        } else if (args.containsKey("ArgListingId")) {
            AnalyticsTracking.trackEvent("contentTracking",
                "InspectionPlannerReminderNotification",
                "Get directions button tapped")
            // If listings is null or holds no matching id, nothing is launched, yet the argument
            // is still removed below.
            val listing = listings?.find { it.listingId == args.getString("ArgListingId") }
            if (listing != null) {
                // A null or empty address falls back to navigating by latitude and longitude.
                if (listing.address.isNullOrEmpty()) {
                    ExternalIntents.navigateToCoordinates(activity,
                        listing.latitude.toDouble(),
                        listing.longitude.toDouble(), listing.ahAnalyticsPayload)
                } else {
                    ExternalIntents.navigateToAddress(activity, listing.address,
                        listing.ahAnalyticsPayload)
                }
            }
            args.remove("ArgListingId")
        }
    }

    companion object {

        /**
         * Only non-null values are stored, so containsKey later tells which deep link, if any, to
         * handle.
         */
        fun newInstance(
            dateReminder: Date?, listingId: String?
        ): InspectionPlannerFragment2 {
            return InspectionPlannerFragment2().apply {
                this.arguments = Bundle().apply {
                    listingId?.let { putString("ArgListingId", it) }
                    if (dateReminder != null) putSerializable("ArgDate", dateReminder)
                }
            }
        }
    }
}
