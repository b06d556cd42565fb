/*
 * Builds the listings section on an agent or agency profile: a title, a tab for each listing type
 * the profile has, a count line, listing cards and a view more/less toggle. The object keeps the
 * selected type and a per-type expanded flag as shared state, so every rebuild from a tab tap, a
 * toggle or a finished fetch reads what the previous build stored. Toggling fetches extra listings
 * once per type through ProfileNetworkHandler and stores them on the profile, then rebuilds. Each
 * rebuilt adapter goes to PropertyDetailActions.setSimpleAdapter.
 */
package app.detail.sections

import analytics.LoadingDialog
import analytics.SimpleAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics.UiUtils
import android.content.Context
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import app.agents.ui.AgentAgencyPropertyType
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.CategoryTabList
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TabModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleRowItem
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.Listing
import au.com.evtevik.model.Profile

object ProfileListingsSection {
    /**
     * Kept in enum declaration order; selectedTypeIndex is a position in this array.
     */
    private val PROPERTY_TYPES = AgentAgencyPropertyType.values()
    /**
     * Expanded flags per listing type live in the object, so they outlive a single build and are
     * shared by every profile shown in the process.
     */
    private var forSaleExpanded: Boolean = false
    private var forRentExpanded: Boolean = false
    private var soldExpanded: Boolean = false
    private var rentedExpanded: Boolean = false

    /**
     * Reads the stored flag of the currently selected type; onTabSelected uses it so each tab
     * reopens in its last state.
     */
    private fun isExpanded(): Boolean {
        return when (selectedPropertyType) {
            AgentAgencyPropertyType.FOR_SALE -> forSaleExpanded
            AgentAgencyPropertyType.FOR_RENT -> forRentExpanded
            AgentAgencyPropertyType.SOLD -> soldExpanded
            AgentAgencyPropertyType.RENTED -> rentedExpanded
        }
    }

    /**
     * Starts at 0, the first declared type, until a build or a tab tap sets it.
     */
    private var selectedTypeIndex: Int = 0

    val selectedPropertyType: AgentAgencyPropertyType
        get() {
            return PROPERTY_TYPES[selectedTypeIndex] ?: AgentAgencyPropertyType.FOR_SALE
        }

    /**
     * Every public entry and every rebuild goes through here. It returns null when no type is
     * given or when the profile has no listings of any type.
     */
    private fun buildSection(
        context: Context,
        title: String,
        profile: Profile,
        propertyType: AgentAgencyPropertyType?,
        isExpanded: Boolean,
        isForAgency: Boolean,
        callback: PropertyDetailActions
    ): SimpleAdapter? {

        if (propertyType == null) return null

        // The selection is stored first so the tab flags, the count line and the listings below
        // all follow propertyType.
        selectedTypeIndex = PROPERTY_TYPES.indexOfFirst { it == propertyType }

        // Remembers the requested state under this type, so a later this.isExpanded() returns the
        // same value.
        when (propertyType) {
            AgentAgencyPropertyType.FOR_SALE -> {
                forSaleExpanded = isExpanded
            }
            AgentAgencyPropertyType.FOR_RENT -> {
                forRentExpanded = isExpanded
            }
            AgentAgencyPropertyType.SOLD -> {
                soldExpanded = isExpanded
            }
            AgentAgencyPropertyType.RENTED -> {
                rentedExpanded = isExpanded
            }
        }

        // Tabs appear in the fixed order for sale, for rent, sold, rented, and only for types
        // whose array is non-empty. If the requested type has no listings, no tab is marked
        // selected, but the section still shows that type's count.
        val tabs = ArrayList<TabModel>()
        if (profile.salesListingsArray.isNotEmpty()) {
            val saleTabModel = AgentAgencyPropertyType.FOR_SALE
            tabs.add(
                TabModel(
                    saleTabModel,
                    context.getString(saleTabModel.stringId),
                    selectedPropertyType == saleTabModel
                )
            )
        }
        if (profile.rentListingsArray.isNotEmpty()) {
            val rentTabModel = AgentAgencyPropertyType.FOR_RENT
            tabs.add(
                TabModel(
                    rentTabModel,
                    context.getString(rentTabModel.stringId),
                    selectedPropertyType == rentTabModel
                )
            )
        }
        if (profile.soldListingsArray.isNotEmpty()) {
            val soldTabModel = AgentAgencyPropertyType.SOLD
            tabs.add(
                TabModel(
                    soldTabModel,
                    context.getString(soldTabModel.stringId),
                    selectedPropertyType == soldTabModel
                )
            )
        }
        if (profile.rentedListingsArray.isNotEmpty()) {
            val rentedTabModel = AgentAgencyPropertyType.RENTED
            tabs.add(
                TabModel(
                    rentedTabModel,
                    context.getString(rentedTabModel.stringId),
                    selectedPropertyType == rentedTabModel
                )
            )
        }

        // With no tabs at all, the whole section is left out.
        if (tabs.isEmpty()) return null

        val profileListings = SimpleAdapter("Profile Listings")
        profileListings.items.add(TextViewHolder2.TextModel(title))
        profileListings.items.add(
            CategoryTabList(
                tabs,
                onTabSelected = {
                    onTabSelected(context, title, profile, isForAgency, callback, it)
                }
            )
        )

        profileListings.items.add(ImpressionSpacerModel(height = 8))

        // Only the for-sale and for-rent lines switch to singular: 1 gives "1 listing for sale"
        // and 3 gives "3 listings for sale". The sold line reads "3 sold in the last 8 weeks" at
        // any count.
        val listingTypeTitle = profile.listingCount(selectedPropertyType).let {
            when (selectedPropertyType) {
                AgentAgencyPropertyType.FOR_SALE -> {
                    if (it == 1) {
                        "$it listing for sale"
                    } else {
                        "$it listings for sale"
                    }
                }
                AgentAgencyPropertyType.FOR_RENT -> {
                    if (it == 1) {
                        "$it listing for rent"
                    } else {
                        "$it listings for rent"
                    }
                }
                AgentAgencyPropertyType.SOLD -> {
                    "$it sold in the last 8 weeks"
                }
                AgentAgencyPropertyType.RENTED -> {
                    "$it rented in the last 2 weeks"
                }
            }
        }
        profileListings.items.add(
            SpannableActionItem(
                title = SpannableTextBuilder.createSpannable(listingTypeTitle, FontToken.StandardTokens.labelSmallBold)
            )
        )

        profileListings.items.add(ImpressionSpacerModel(8))

        val listings = profile.getListingsForType(selectedPropertyType)
        if (listings.isNotEmpty()) {
            val hasMore = profile.hasMoreListingFor(selectedPropertyType)
            // Collapsed shows the first two loaded listings; expanded shows every listing loaded
            // so far.
            val limit = if (this.isExpanded()) listings.size else 2
            listings.take(limit).forEachIndexed { index, listing ->
                profileListings.items.add(ImpressionSpacerModel(16))
                profileListings.items.add(
                    ListingViewHolder.ListingItem(listing, showAgencyLogo = false,
                        favAction = {
                            onListingChecked(profileListings, context, listing, callback, it)
                        },
                        action = {
                            onListingClicked(callback, listing)
                        }
                    )
                )

                // The last shown index is minOf(limit, size) - 1, so padding goes only between
                // cards. With five listings collapsed, limit is 2 and padding follows index 0
                // only.
                if (index != minOf(limit, listings.size) - 1)
                    profileListings.items.add(
                        SpacerModel(topPadding = UiUtils.dpToPx(context, 16), bottomPadding = 0)
                    )
            }
            val toggleTitle = if (isExpanded) {
                "View less"
            } else {
                "View more"
            }
            profileListings.items.add(ImpressionSpacerModel(height = 16))
            // The toggle is offered only while the profile reports more listings for the type. Its
            // label and the value passed on to onViewMoreClicked come from the isExpanded this
            // build received.
            if (hasMore) {
                profileListings.items.add(
                    TitleRowItem(toggleTitle, isExpanded) {
                        onViewMoreClicked(
                            profile,
                            context,
                            isForAgency,
                            title,
                            isExpanded,
                            callback
                        )
                    }
                )
                profileListings.items.add(ImpressionSpacerModel(8))
            }
        }
        profileListings.items.add(SpacerModel(0, 8))
        return profileListings
    }

    /**
     * Handles a tab tap: it switches the selected type and rebuilds, keeping the tapped type's own
     * expanded flag.
     */
    private fun onTabSelected(
        context: Context,
        title: String,
        profile: Profile,
        isForAgency: Boolean,
        callback: PropertyDetailActions,
        it: TabModel
    ) {
        // A tab payload that is not a AgentAgencyPropertyType falls back to FOR_SALE.
        val propertyType = it.anyObject as? AgentAgencyPropertyType ?: AgentAgencyPropertyType.FOR_SALE
        selectedTypeIndex = PROPERTY_TYPES.indexOfFirst { it == propertyType }
        callback.setSimpleAdapter(
            buildSection(
                context,
                title,
                profile,
                propertyType,
                this.isExpanded(),
                isForAgency,
                callback
            )
        )
    }

    /**
     * Watchlist taps are handed to the section's adapter by listing id, together with the
     * callback.
     */
    private fun onListingChecked(
        profileListings: SimpleAdapter,
        context: Context,
        it: Listing,
        callback: PropertyDetailActions,
        checkbox: CheckBox
    ) {
        profileListings.toggleWatchlist(context, it.listingId, callback)
    }

    private fun onListingClicked(
        callback: PropertyDetailActions,
        it: Listing
    ) {
        callback.startListingActivity(it.listingId, it.searchType, true)
    }

    /**
     * Flips the current expansion. The first time for a type, it shows a loading dialog and
     * fetches that type's listings before rebuilding. Once the profile reports they were fetched,
     * it rebuilds straight away with !isExpanded.
     */
    private fun onViewMoreClicked(
        profile: Profile,
        context: Context,
        isForAgency: Boolean,
        title: String,
        isExpanded: Boolean,
        callback: PropertyDetailActions
    ) {

        if (!profile.hasFetchAdditionalListings(selectedPropertyType)) {
            val loadingDialog = LoadingDialog.showLoading(context)
            val network = ProfileNetworkHandler()
            // The id comes from casting profile according to isForAgency, so the flag must match
            // the profile's real class; forAgency and forAgent always pass them together. A null
            // agencyId is sent as an empty string.
            network.fetchProfileListings(
                if (isForAgency) {
                    (profile as Agency).agencyId ?: ""
                } else {
                    (profile as Agent).agentId
                },
                selectedPropertyType,
                isForAgency,
                onSuccess = {
                    onListingsFetched(
                        loadingDialog,
                        profile,
                        context,
                        title,
                        isExpanded,
                        isForAgency,
                        callback,
                        it
                    )
                },
                onError = { error ->
                    onFetchFailed(loadingDialog, context, error)
                }
            )
        } else {
            callback.setSimpleAdapter(
                buildSection(
                    context,
                    title,
                    profile,
                    selectedPropertyType,
                    !isExpanded,
                    isForAgency,
                    callback
                )
            )
        }
    }

    /**
     * Runs on a successful fetch. The dialog is dismissed first in every case, and a null list
     * leaves the section as it was, with no rebuild.
     */
    private fun onListingsFetched(
        loadingDialog: AlertDialog?,
        profile: Profile,
        context: Context,
        title: String,
        isExpanded: Boolean,
        isForAgency: Boolean,
        callback: PropertyDetailActions,
        it: List<Listing>?
    ) {
        loadingDialog?.dismiss()
        it?.let {
            // Listings are stored on the profile before the rebuild so that getListingsForType and
            // the expanded limit see them.
            profile.setListings(it, selectedPropertyType)
            callback.setSimpleAdapter(
                buildSection(
                    context,
                    title,
                    profile,
                    selectedPropertyType,
                    !isExpanded,
                    isForAgency,
                    callback
                )
            )
        }
    }

    /**
     * On failure, only the loading dialog is closed and a server error alert is shown; the
     * expansion state and the section stay unchanged.
     */
    private fun onFetchFailed(
        loadingDialog: AlertDialog?,
        context: Context,
        it: String
    ) {
        loadingDialog?.dismiss()
        SimpleAlertDialog(context).showServerError()
    }

    /**
     * Agency entry point with the fixed title "Our Listings"; a null type gives no section.
     */
    fun forAgency(
        context: Context,
        agency: Agency,
        propertyType: AgentAgencyPropertyType?,
        isExpanded: Boolean,
        callback: PropertyDetailActions,
    ): SimpleAdapter? {
        return buildSection(
            context,
            "Our Listings",
            agency,
            propertyType,
            isExpanded,
            isForAgency = true,
            callback
        )
    }

    /**
     * With the profile's listing types (FOR_SALE, FOR_RENT, SOLD, RENTED order), the first one is
     * the tab the section opens on; none gives no section.
     */
    fun forAgency(context: Context, agency: Agency, propertyTypes: List<AgentAgencyPropertyType>, isExpanded: Boolean,
                  callback: PropertyDetailActions): SimpleAdapter? =
        forAgency(context, agency, propertyTypes.firstOrNull(), isExpanded, callback)

    /**
     * Agent counterpart of the list overload above; an empty list yields no section.
     */
    fun forAgent(context: Context, agent: Agent, propertyTypes: List<AgentAgencyPropertyType>, isExpanded: Boolean,
                 callback: PropertyDetailActions): SimpleAdapter? =
        forAgent(context, agent, propertyTypes.firstOrNull(), isExpanded, callback)

    fun forAgent(
        context: Context,
        agent: Agent,
        propertyType: AgentAgencyPropertyType?,
        isExpanded: Boolean,
        callback: PropertyDetailActions,
    ): SimpleAdapter? {
        // The title is built from the agent name; for example, a name of Sam gives "Sam's
        // Listings".
        val agentName = agent.name
        return buildSection(
            context,
            "$agentName's Listings",
            agent,
            propertyType,
            isExpanded,
            isForAgency = false,
            callback
        )
    }
}
