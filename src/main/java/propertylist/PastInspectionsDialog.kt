/*
 * Shows listings passed in through the fragment arguments, which newInstance sets, in an
 * InspectedHistorySection whose row actions come back to this sheet as ListingActionListener. A
 * tap opens the listing's detail screen and a save toggle goes to the watchlist, both through one
 * ListingNavigator. The base sheet reads screenName, config and adapter, and the adapter getter
 * reads the arguments again on each read.
 */
package propertylist

import analytics.SectionAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.widget.CheckBox
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.history.InspectedHistorySection
import app.listing.ui.ListingActionListener
import app.listing.ui.ListingNavigator
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SearchType

/**
 * Bottom sheet listing the user's past inspections, from the Shortlist's Inspections tab. A
 * listing opens its detail screen.
 */
class PastInspectionsDialog : BaseBottomSheetFragment(), ListingActionListener {

    /**
     * Lazy because requireActivity works only once the fragment is attached, which the constructor
     * in newInstance runs before.
     */
    private val listingActions: ListingNavigator by lazy { ListingNavigator(requireActivity()) }

    override val screenName: String get() = "Past Inspections"
    override val config: NavigationItem
        get() = NavigationItem(
            title = "Past inspections",
            leftItem = BarButton(title = "Close", dismissDialogAction = DialogInterface.OnDismissListener { dismiss() })
        )
    /**
     * requireArguments throws when no arguments were set. A Bundle without the list under
     * LISTINGS_KEY gives an empty section instead.
     */
    override val adapter: SectionAdapter
        get() {
            @Suppress("DEPRECATION")
            val listings = requireArguments().getParcelableArrayList<Listing>(LISTINGS_KEY) ?: ArrayList()
            return InspectedHistorySection(requireContext(), "Past inspections", listings, this)
        }

    /**
     * The watchlist screen name goes along with each toggle, whatever screen the row came from.
     */
    override fun onListingSaveToggled(listing: Listing, checkBox: CheckBox?) {
        listingActions.toggleWatchlist(listing, checkBox, LoginActivity.ScreenName.WATCHLIST)
    }

    /**
     * The position, locality and given source are ignored: every detail opened from here is
     * reported as INSPECTED_HISTORY.
     */
    override fun onListingClicked(listing: Listing, position: Int, localityName: String, viewSource: PageSource) {
        listingActions.openListingDetail(listing, PageSource.INSPECTED_HISTORY)
    }

    /**
     * Location searches started from a row do nothing in this sheet.
     */
    override fun onLocationSearch(locationInfo: LocationInfo, searchType: SearchType) {}

    companion object {
        const val TAG = "PastInspectionsDialog"
        private const val LISTINGS_KEY = "PastInspections"

        /**
         * The list goes into the arguments Bundle rather than a field, so the adapter getter can
         * read it again after the fragment is recreated.
         */
        fun newInstance(listings: ArrayList<Listing>): PastInspectionsDialog {
            return PastInspectionsDialog().apply {
                arguments = Bundle().apply { putParcelableArrayList(LISTINGS_KEY, listings) }
            }
        }
    }
}
