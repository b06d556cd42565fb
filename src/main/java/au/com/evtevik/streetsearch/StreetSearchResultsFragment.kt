/*
 * Shows street search results as sections in a list. showListings rebuilds the items of a shared
 * adapter, and refreshAdapter or clearResults then push the changes to the RecyclerView, which
 * onCreateView wired to that same adapter. Each listing row can toggle the watchlist, sending
 * logged-out users to login, or open the property details behind a loading dialog. The footer
 * links pass the street's division name to the host activity, which gets them only if it
 * implements DivisionSelectListener, as checked in onAttach.
 */
package au.com.evtevik.streetsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidext.fragmentDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.model.Listing
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.Street
import app.database.EvteVikDao
import app.binding.RecyclerBinding
import app.navigation.PropertyDetailNavigator
import app.showcase.WatchlistManager
import app.theme.FontToken
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListingViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder.createSpannable
import analytics.SpannableTextBuilder.createStyledSpannable
import watchlist.WatchlistAction

class StreetSearchResultsFragment : Fragment() {

    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null and
     * both division click handlers do nothing.
     */
    private var listener: DivisionSelectListener? = null
    private var binding: RecyclerBinding by fragmentDelegate()
    private val metaListings: ArrayList<MetaListing> = ArrayList()
    /**
     * Created on first use and shared: onCreateView attaches this same instance, so the items
     * filled by renderListings are the ones refreshAdapter and clearResults notify.
     */
    private val adapter by lazy {
        SectionAdapter("Scan and find results")
    }

    /**
     * Rebuilds every item from scratch but never notifies the adapter, so callers must follow with
     * refreshAdapter. With three listings the result is one header, four items per listing (twelve
     * in all) and one footer link, fourteen items in total.
     */
    private fun renderListings(listings: java.util.ArrayList<Listing>, street: Street) {
        adapter.items.clear()

        // Empty results use the emptyResultsHeader resource plus the street and division;
        // otherwise the header leads with the count, so 2 listings give "2 addresses found in
        // <street>, <division>".
        val headerText: String = if (listings.isEmpty()) {
            getString(StringResources.emptyResultsHeader) + " " + street.name + " in " + street.divisionName
        } else {
            listings.size.toString() + " addresses found in " + street.name + ", " + street.divisionName
        }
        val items = adapter.items
        items.add(
            TitleBannerModel(
                createSpannable(
                    headerText,
                    FontToken.StandardTokens.titleMediumAlt,
                    alignment = Layout.Alignment.ALIGN_CENTER,
                ),
                VerticalPadding(bottom = 16),
            ),
        )
        // Row actions need an activity; without one, rendering stops after the header and no rows
        // or footer are added.
        val ctx = activity ?: return

        // Each listing becomes a padded row followed by an impression-tracking item, always in
        // this order.
        listings.forEach { listing: Listing ->
            adapter.items.add(
                ImpressionSpacerModel(16),
            )
            adapter.items.add(
                ListingViewHolder.ListingItem(
                    listing = listing,
                    favAction = { box ->
                        toggleWatchlist(listing, ctx, box)
                    },
                    action = { scanListing(ctx, listing) },
                ),
            )
            adapter.items.add(
                ImpressionSpacerModel(16),
            )
            adapter.items.add(
                ImpressionTrackingModel()
            )
        }
        // Empty results link straight to the division; otherwise a prompt comes before a
        // separately styled link. Both banners end in the same division callback.
        if (listings.isEmpty()) {
            val text = getString(StringResources.emptyResultsLink) + " " + street.divisionName
            adapter.items.add(
                TitleBannerModel(
                    createSpannable(
                        text,
                        FontToken.StandardTokens.bodyMedium,
                        StringIds.highlightColor,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    ), VerticalPadding(16, 16), action = { onDivisionClicked(street) }
                ),
            )
        } else {
            val text =
                getString(StringResources.moreResultsPrompt) + " " + getString(StringResources.moreResultsLink) + " " + street.divisionName
            // Holds the same words as the end of text and is passed as the part to style with the
            // alternate font and the highlight colour.
            val linkText = getString(StringResources.moreResultsLink) + " " + street.divisionName
            adapter.items.add(
                TitleBannerModel(
                    createStyledSpannable(
                        text,
                        FontToken.StandardTokens.bodyMedium,
                        StringIds.defaultTextColor,
                        arrayListOf(linkText),
                        FontToken.StandardTokens.bodyMediumAlt,
                        StringIds.highlightColor,
                        alignment = Layout.Alignment.ALIGN_CENTER,
                    ), VerticalPadding(16, 16), action = { onViewAllClicked(street) }
                ),
            )
        }
    }

    /**
     * Logged-in users flip the listing's saved state, using the local database to decide between
     * add and remove; listingId must be non-null on this path. Logged-out users are sent to login
     * instead.
     */
    private fun toggleWatchlist(listing: Listing, activity: FragmentActivity, box: CheckBox) {
        val listingId = listing.listingId
        if (AppPreferences.getInstance(activity)
                .isLoggedIn()
        ) {
            val dbManager = EvteVikDao.getInstance(activity)
            val isFavourite = dbManager.isFavorite(listingId)
            if (isFavourite) {
                val manager = WatchlistManager()
                manager.removeFromWatchlist(listingId!!, activity)
            } else {
                val manager = WatchlistManager()
                manager.addToWatchlist(listingId!!, activity)
            }
        } else {
            // The extras tell the login screen it came from the watchlist, which listing to use
            // and that the action is an add. The request goes through the activity, so the result
            // returns to the activity's onActivityResult, not to this fragment.
            val loginIntent =
                Intent(activity, LoginActivity::class.java)
            loginIntent.putExtra(
                "ARG_COMING_FROM",
                LoginActivity.ScreenName.WATCHLIST
            )
            loginIntent.putExtra("ListingId", listingId)
            loginIntent.putExtra(
                "AddOrRemoveWatchList",
                WatchlistAction.ADD
            )
            activity.startActivityForResult(
                loginIntent,
                46
            )
        }
    }

    /**
     * The loading dialog shown here is dismissed on both outcomes: success only hides it, while
     * failure hides it and shows a server error alert.
     */
    private fun scanListing(activity: FragmentActivity, listing: Listing) {
        LoadingDialog.showLoading(activity)
        val listingId = listing.listingId
        PropertyDetailNavigator.openPropertyById(
            id = listingId,
            source = PageSource.SCAN_AND_FIND,
            context = activity,
            onSuccess = { dismissProgress(activity) },
            onFailure = { showLookupError(activity, it) }
        )
    }

    private fun dismissProgress(activity: FragmentActivity) {
        LoadingDialog.dismissLoading(activity)
    }

    private fun showLookupError(activity: FragmentActivity, error: String) {
        LoadingDialog.dismissLoading(activity)
        SimpleAlertDialog(activity).showServerError()
    }

    private fun onDivisionClicked(street: Street) {
        listener?.onDivisionSelected(street.divisionName ?: "")
    }

    /**
     * Sends the same callback as onDivisionClicked; which banner was tapped decides which handler
     * runs.
     */
    private fun onViewAllClicked(street: Street) {
        listener?.onDivisionSelected(street.divisionName ?: "")
    }

    fun refreshAdapter() {
        // Assumes onCreateView has run and attached the SectionAdapter.
        val adapter = binding.recyclerView.adapter as SectionAdapter
        adapter.notifyDataSetChanged()
    }

    fun showListings(listings: ArrayList<Listing>, street: Street) {
        metaListings.clear()
        renderListings(listings, street)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DivisionSelectListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RecyclerBinding.inflate(inflater, container, false)

        AnalyticsTracking.trackScreenView("Scan & Find Partial Match")

        // Without an activity the view is returned bare, with no layout manager or adapter set.
        val ctx = activity ?: return binding.root

        binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(ctx)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    /**
     * Empties the rows and redraws at once, unlike showListings, which leaves the redraw to
     * refreshAdapter.
     */
    fun clearResults() {
        val adapter = binding.recyclerView.adapter as SectionAdapter
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        metaListings.clear()
    }

    /**
     * Implemented by the host to handle division links; it receives the division name, or an empty
     * string when the name is missing.
     */
    interface DivisionSelectListener {
        fun onDivisionSelected(division: String)
    }

    companion object {
        /**
         * Takes no arguments; results arrive later through showListings.
         */
        fun create(): StreetSearchResultsFragment {
            return StreetSearchResultsFragment()
        }
    }
}
