/*
 * Drives a RecyclerView of mixed search-result rows held in one shared MetaListing list: property
 * and development cards, top spots, banner ads, onboarding, school, locality and info cards.
 * getItemViewType maps each item to a ViewType ordinal using the first flag that is set, and
 * onCreateViewHolder turns that ordinal into a holder. onBindViewHolder then dispatches on the
 * holder's class to a bind method that reads the item at the same position. Public mutators edit
 * the shared list directly; some call refresh, which redraws every row, and some leave that to the
 * caller. Banner ads load lazily, one ahead of the ad being bound, and a load flag is kept for
 * each ad view.
 */
package app.showcase

import analytics.AnalyticsTracker
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.NetworkUtils
import analytics.SimpleAlertDialog
import analytics.createInputDialog
import analytics.SpannableTextBuilder.createSpannable
import analytics.SpannableTextBuilder.createStyledSpannable
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import app.ads.GoogleAdView
import app.listing.cards.AdViewHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import app.binding.AgentCardBinding2
import app.binding.CardBinding
import app.binding.CardItemBinding5
import app.binding.CardViewBinding2
import app.binding.ContactCardBinding
import app.binding.DevelopmentCardBinding
import app.binding.IconRowBinding
import app.binding.ListingCardBinding3
import app.binding.LottieBannerBinding
import app.binding.ObdaVikCardBinding
import app.binding.ImageRowBinding2
import app.binding.PagerBinding
import app.binding.TwoTextBinding2
import app.data.FeatureFlags
import app.database.EvteVikDao
import app.database.ListingRepository
import app.development.DevelopmentListingViewHolder
import app.listing.card.ListingCardHolder
import app.navigation.PropertyDetailNavigator
import app.obdavik.ObdaVik
import app.scanandfind.ScanAndFindFooterViewHolder
import app.scanandfind.ScanAndFindHeaderViewHolder
import app.search2.WhatIsBuildToRentSheet
import app.theme.FontToken
import app.ui.items.ButtonConfiguration
import app.ui.items.IconRowModel
import app.ui.items.IconRowViewHolder
import app.ui.items.InfoBoxModel
import app.ui.items.LocalityMapCardViewHolder
import app.ui.items.LocalityProfileMapCardRowModel
import app.ui.items.StatusViewHolder
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.StyleIds
import au.com.evtevik.TopSpotViewHolder
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.SchoolViewHolder
import au.com.evtevik.activity.SearchAppBarFragment
import au.com.evtevik.activity.notes.NoteViewSource
import au.com.evtevik.activity.notes.NotesEditActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.Listing
import au.com.evtevik.model.LocalityStatistics
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.MetaListing
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.School
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.ViewedListing
import au.com.evtevik.obdavik.ObdaVikViewHolder
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.insights.SuburbInsightsActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Holds the caller's list itself, not a copy, so every add, remove and clear done here is seen by
 * the owner, and the reverse. After changing the list outside the adapter, the owner must call
 * refresh. date is either a sentinel (WITHIN_LAST_WEEK, TODAY or YESTERDAY), an empty string, or a
 * yyyy-MM-dd value. fragment may be null, which changes how top-spot rows are built.
 */
class SearchResultsAdapter(
    private val listings: ArrayList<MetaListing>,
    private var date: String,
    private val fragment: Fragment?,
    private val activity: FragmentActivity,
    private var totalNumberOfListings: Int,
    private val notifyAdapterOnRemove: Boolean,
    private val partialScanAndFindActivity: Boolean,
    private val evtevikNotification: ObdaVik?,
    private val isSearchList: Boolean,
    private val isNewListings: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), WatchlistListener {

    /**
     * Passed to every analytics event sent from this adapter; it starts as null.
     */
    private var screenTracker: MixPanelPage? = null
    private var searchSource: PageSource? = null
    private val stringItems: ArrayList<String> = ArrayList()
    /**
     * One builder is shared by every banner load; loadBannerAd applies listing targeting to it and
     * then builds a fresh request from it each time.
     */
    private val adRequestBuilder: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder()
    /**
     * Holds the load outcome for each ad view: false after init or after a failed load, true after
     * a successful one. Only views present when the adapter was created have entries. A missing
     * key reads null rather than false, so bindGoogleAds never prefetches an ad added later.
     */
    private val adLoadStates = HashMap<GoogleAdView, Boolean>()

    /**
     * Runs once at construction, so the first ad starts loading before any row is bound.
     */
    init {
        initAdStates()
    }

    // Shows the build-to-rent info card once, as soon as any listing is a development or a rental development.
    private fun bindBuildToRentInfo(holder: StatusViewHolder, position: Int) {
        // Scans the whole list, not the row at position. A listing qualifies when
        // isDevelopmentListing is set, or when the developmentInfo type of its devListing or
        // propertyListing is RENTAL; the safe calls let either side be null. When no listing
        // qualifies, the method returns without calling bind.
        for (listing in listings) {
            if (!listing.isDevelopmentListing) {
                val devListingType = listing.devListing?.developmentInfo?.type
                if (devListingType != "RENTAL") {
                    val propertyListingType = listing.propertyListing?.developmentInfo?.type
                    if (propertyListingType != "RENTAL") {
                        continue
                    }
                }
            }
            // The card's tap handler opens the build-to-rent sheet, and the sheet's button only
            // dismisses it.
            holder.bind(
                InfoBoxModel(
                    DrawableIds.ic_info,
                    StringIds.build_to_rent_info,
                    "Your search includes Build-to-Rent properties.",
                    createStyledSpannable(
                        "These offer a safer lease and additional amenities compared to most rentals. Find out more",
                        FontToken.StandardTokens.bodyMedium,
                        underLineStrings = arrayListOf("Find out more"),
                        underLineToken = FontToken.StandardTokens.bodyMediumAlt,
                        underLineColor = StringIds.build_to_rent_info,
                    ),
                    false,
                    android.R.color.transparent,
                ) { _ ->
                    WhatIsBuildToRentSheet { dialog -> dialog.dismiss() }
                        .show(activity.supportFragmentManager, WhatIsBuildToRentSheet.getTag())
                }
            )
            return
        }
    }

    private fun bindDevelopmentListing(holder: DevelopmentListingViewHolder, item: MetaListing) {
        val context = holder.itemView.context
        val developmentListing = item.devListing
        // Only RENTAL developments get the build-to-rent button; for any other type the button
        // configuration is null.
        val isBuildToRent = developmentListing.developmentInfo.type == "RENTAL"
        val buildToRentButton = if (isBuildToRent) {
            ButtonConfiguration(
                createSpannable("Build-to-Rent", FontToken.CompactTokens.labelSmallRegular),
                icons = arrayListOf(DrawableIds.ic_build_to_rent, DrawableIds.ic_info),
                icon = null,
                iconColor = StringIds.build_to_rent_tint,
                iconSize = Size(20, 20),
                backgroundDrawable = DrawableIds.bg_build_to_rent_button,
                action = { showBuildToRentDialog(context) },
            )
        } else {
            null
        }
        // Both the card and each child listing open details through openListingDetails, using the
        // holder's context.
        holder.bind(
            DevelopmentListingViewHolder.Model(
                developmentListing,
                buildToRentButton = buildToRentButton,
                onChildListingClick = { childListing -> openListingDetails(context, childListing) },
                onListingClick = { openListingDetails(context, developmentListing) },
            )
        )
    }

    fun updateSearchAppBar() {
        // Looks up the search fragment by tag, then its app bar child by container id, and expands
        // the app bar. When either lookup finds nothing, the call does nothing.
        val searchAppBarFragment = activity.supportFragmentManager.findFragmentByTag("SearchFragment")
        if (searchAppBarFragment != null) {
            val listFrag = searchAppBarFragment.childFragmentManager.findFragmentById(ResourceIds.search_app_bar_container)
            if (listFrag != null) {
                (listFrag as SearchAppBarFragment).setAppBarExpanded(true)
            }
        }
    }

    fun removeSchoolSearchOnboarding() {
        // Removes only the first onboarding item and does not call refresh, so the caller must
        // notify the adapter afterwards.
        val schoolCard = listings.firstOrNull { it.isSchoolSearchOnboarding }
        if (schoolCard != null) {
            listings.remove(schoolCard)
        }
    }

    private fun openSuburbInsights(item: MetaListing) {
        // Tracks the tap with a fixed locality name, then opens insights for the map bounds stored
        // on the item.
        AnalyticsTracker.trackEventWithAttributes(
            EventName.TAP_TO_VIEW_INSIGHTS_SCREEN,
            screenTracker,
            EventAttributes(localityName = "Multiple locality search"),
            activity
        )
        val latLngBounds = item.latLngBounds
        SuburbInsightsActivity.open(activity, latLngBounds)
    }

    private fun bindListingCount(holder: SearchCardViewHolder) {
        // Shows the total passed to the constructor, not listings.size, because the list also
        // holds ads, cards and headers.
        holder.bindListingsCount(totalNumberOfListings)
    }

    private fun bindDateHeader(holder: InfoViewHolder) {
        // The title depends only on whether date is WITHIN_LAST_WEEK, and it is set even when date
        // is empty. The info and detail texts below are written only for a non-empty date, so an
        // empty date leaves them as they were.
        holder.labelView?.text = if (date == "WITHIN_LAST_WEEK") activity.getString(
            StringResources.new_listings_last_week_title) else activity.getString(
            StringResources.new_listings_title)
        if (date.isNotEmpty()) {
            val infoText = StringBuilder(activity.getString(StringResources.new_listings_info_prefix))
            infoText.append(" ")
            // TODAY and YESTERDAY become lowercase words. Any other value is parsed as yyyy-MM-dd
            // and rewritten with DAY_MONTH_FORMAT after 'on '. A string whose start does not parse
            // makes parse throw ParseException.
            val day: String = when (date) {
                "WITHIN_LAST_WEEK" -> activity.getString(StringResources.in_the_last_week)
                "TODAY" -> "TODAY".lowercase(Locale.ROOT)
                "YESTERDAY" -> "YESTERDAY".lowercase(Locale.ROOT)
                else -> {
                    "on " + DAY_MONTH_FORMAT.format(SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.ENGLISH).parse(date))
                }
            }
            infoText.append(day)
            infoText.append(". ")
            // When the list has a top spot, the top-spot sentence is appended to the info text and
            // the separate detail line is hidden; otherwise the detail line shows the standard
            // text. Example: date TODAY with no top spot gives the prefix, a space, 'today', '. ',
            // and a visible detail line.
            if (hasTopSpot()) {
                holder.detailView?.visibility = View.GONE
                infoText.append(activity.getString(StringResources.new_listings_top_spot_info))
            } else {
                holder.detailView?.visibility = View.VISIBLE
                holder.detailView?.text = activity.getString(StringResources.new_listings_detail)
            }
            holder.valueView?.text = infoText.toString()
        }
    }

    private fun bindInspectionOnboarding(holder: InspectionOnboardingViewHolder) {
        holder.bindListeners()
    }

    private fun bindLocationProfile(holder: LocalityMapCardViewHolder, position: Int) {
        // Reads the item itself and binds only when it is a location profile; for any other item
        // the holder is left as it was.
        val metaListing = listings[position]
        if (metaListing.isLocationProfile) {
            // A null name falls back to an empty string and null statistics to a default
            // LocalityStatistics, so the row model always gets values.
            val name = metaListing.locationProfile.name ?: ""
            val statistics = metaListing.locationProfile.localityStatistics ?: LocalityStatistics()
            val rowModel = LocalityProfileMapCardRowModel(
                name,
                metaListing.locationProfile.state,
                DrawableIds.ic_suburb,
                StringIds.primary,
                null,
                null,
                null,
                null,
                statistics,
                metaListing.locationProfile.locationInfo,
                null,
                false) {
                // Every tap is tracked. Only DISTRICT and DIVISION localities then open a screen,
                // each passing the LocationInfo under the extra key LocationInfo; other locality
                // types only record the event.
                AnalyticsTracker.trackEvent(
                    EventName.TAP_LOCALITY_SUMMARY_CARD,
                    screenTracker,
                    arrayListOf<EventPropertiesSource>(metaListing.locationProfile),
                    activity
                )

                val context = holder.itemView.context
                val locationInfo = metaListing.locationProfile.locationInfo

                when (locationInfo.locationType) {
                    LocalityType.DISTRICT -> {
                        val intent = Intent(context, EvleTecActivity::class.java)
                        intent.putExtra("LocationInfo", locationInfo)
                        context.startActivity(intent)
                    }
                    LocalityType.DIVISION -> {
                        val intent = Intent(context, ResearchDivisionActivity::class.java)
                        intent.putExtra("LocationInfo", locationInfo)
                        context.startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
            holder.bind(rowModel)
        }
    }

    private fun bindObdaVik(holder: ObdaVikViewHolder, position: Int) {
        val metaListing = listings[position]
        // Binds the notification model only for notification cards.
        if (metaListing.isObdaVikNotificationMessageCard) {
            val model = metaListing.obdaVikNotificationModel
            holder.bind(model)
        }
    }

    fun addSchoolCard(school: School) {
        // New school cards always go to the top, and the whole list is redrawn.
        listings.add(0, MetaListing(school))
        refresh()
    }

    /**
     * Returns the live list, not a copy, so changes made through it need a refresh.
     */
    fun getListings(): ArrayList<MetaListing> {
        return listings
    }

    fun getPropertyListings(): ArrayList<Listing> {
        // Keeps only property items, in list order, and returns a new list of their Listing
        // objects, so changing the result does not touch the adapter's data. Ad targeting reads it
        // on each banner load.
        val list = ArrayList(listings.filter { it.isPropertyListing }).map { it.propertyListing }
        return ArrayList(list)
    }

    private fun openNotes(context: Context, listing: Listing) {
        // The cast requires an Activity context; any other context throws ClassCastException.
        NotesEditActivity.open(context as Activity, listing, NoteViewSource.NOTES)
    }

    private fun hasTopSpot(): Boolean {
        // True when any item is a top spot; bindDateHeader uses it to choose its wording.
        return listings.any { it.isTopSpot }
    }

    private fun initAdStates() {
        // Clears old flags first, marks every ad view found in the list as not loaded, then starts
        // only the first one. Later ads load as the ad before them is bound. With no ad items,
        // nothing is requested.
        adLoadStates.clear()
        val googleAdListings = listings.filter { it.isGoogleAds }
        val googleAdsList = googleAdListings.map { it.googleAdView }
        googleAdsList.forEach {
            adLoadStates[it] = false
        }
        val firstGoogleAd = googleAdsList.firstOrNull()
        if (firstGoogleAd != null) {
            loadBannerAd(firstGoogleAd)
        }
    }

    private fun bindScanAndFindFooter(holder: ScanAndFindFooterViewHolder, listingIndex: Int) {
        // Uses the item at the adapter position and sets text only when that item is a footer.
        val listing: MetaListing = listings[listingIndex]
        if (listing.isScanAndFindFooter) {
            holder.textView.text = listing.scanAndFindText
        }
    }

    private fun bindScanAndFindHeader(holder: ScanAndFindHeaderViewHolder, listingIndex: Int) {
        // Uses the item at the adapter position and sets text only when that item is a header.
        val listing: MetaListing = listings[listingIndex]
        if (listing.isScanAndFindHeader) {
            holder.textView.text = listing.scanAndFindText
        }
    }

    private fun loadBannerAd(y: GoogleAdView) {
        // Replaces any listener already on the view, so the outcome is written to adLoadStates. A
        // failure stores false, which lets bindGoogleAds request this view again when the ad above
        // it is next bound; a success stores true.
        y.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadError: LoadAdError) {
                super.onAdFailedToLoad(loadError)
                Log.e("MainActivity",
                    "The previous banner ad failed to load. Attempting to load the next banner ad in the items list.")
                adLoadStates[y] = false
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                adLoadStates[y] = true
            }
        }
        // Targeting uses the property listings present at this moment, then a request is built
        // from the shared builder.
        NetworkUtils.addListingTargeting(adRequestBuilder, getPropertyListings())
        val adRequest = adRequestBuilder.build()
        y.loadAd(adRequest)
    }

    private fun bindSchoolSearchOnboarding(holder: SchoolSearchOnboardingViewHolder) {
        holder.bindClickListeners()
    }

    private fun createGoogleAdsHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // adds the view itself.
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CardViewBinding2.inflate(li, viewGroup, false)
        return AdViewHolder(binding)
    }

    private fun bindSchoolCard(holder: SchoolViewHolder, position: Int) {
        val metaListing = listings[position]
        if (metaListing.isSchool) {
            // The saved buy-search parameters are read on every bind, though they feed only the
            // branch taken when the new search flag is off.
            val savedParameters = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
            val locations = savedParameters.selectedLocations
            val filters = SearchParameters.getInstance()
            // With the new search flag on, the school location comes from the current
            // SearchParameters; otherwise it comes from the saved locations. The first SCHOOL
            // location is used, and when there is none the identifier falls back to "0".
            val schoolLocationInfo: LocationInfo? = if (FeatureFlags.isNewSearchEnabled()) {
                filters.selectedLocations.filter { it.locationType == LocalityType.SCHOOL }.getOrNull(0)
            } else {
                BaseSearchParameters.getLocationsArrayOfType(locations, LocalityType.SCHOOL).firstOrNull()
            }
            val model = SchoolViewModel(metaListing.school,
                schoolLocationInfo?.identifier ?: "0",
                true,
                true,
                false,
                -1)
            holder.bind(model)
        }
    }

    private fun createAuctionOnboardingHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = LottieBannerBinding.inflate(li, viewGroup, false)
        // The holder receives this adapter as well as the activity.
        return AuctionResultsOnboardingViewHolder(binding, activity, this)
    }

    private fun bindSuburbInsights(holder: IconRowViewHolder, position: Int) {
        val metaListing = listings[position]
        // Only suburb-insights items are bound; a tap goes through openSuburbInsights.
        if (metaListing.isSuburbInsights) {
            val model = IconRowModel(
                DrawableIds.ic_suburb,
                StringIds.primary,
                null,
                "Suburb insights",
                "View median sales price, growth and more...") {
                openSuburbInsights(metaListing)
            }
            holder.bind(model)
        }
    }

    fun removeNotificationOnboarding() {
        val notifOnboard = listings.firstOrNull { it.isNotificationOnboarding }
        if (notifOnboard != null) {
            listings.remove(notifOnboard)
        }
    }

    fun reset() {
        // Empties the results list that the adapter shares with its owner.
        listings.clear()
        refresh()
    }

    fun removeTopSpots() {
        // Collects the top spots into a separate list first, so removeAll does not read the list
        // it is changing, then redraws.
        listings.removeAll(listings.filter { it.isTopSpot }.toList())
        refresh()
    }

    fun replaceTopSpot(topspots: MetaListing, index: Int) {
        // Drops the first existing top spot, if any, then inserts the new one at index in the
        // shortened list. Example: on [T, A, B], inserting X at index 0 gives [X, A, B]. Index 3
        // on that list throws IndexOutOfBoundsException, because only two items remain after the
        // removal.
        val topSpot = listings.firstOrNull { it.isTopSpot }
        if (topSpot != null) {
            listings.remove(topSpot)
        }
        listings.add(index, topspots)
        refresh()
    }

    override fun getItemCount(): Int {
        // Counts every item, including ads, headers and cards, since each takes one row.
        return listings.size
    }

    fun removeInspectionOnboarding() {
        val insOnboard = listings.firstOrNull { it.isInspectionOnboarding }
        if (insOnboard != null) {
            listings.remove(insOnboard)
        }
    }

    private fun createScanAndFindFooterHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Footer and header rows use plain layouts inflated by resource id; only the footer holder
        // also gets the activity.
        val v = li.inflate(EvtevikResourceIdsA.scan_and_find_footer, viewGroup, false)
        return ScanAndFindFooterViewHolder(v, activity)
    }

    private fun createScanAndFindHeaderHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = li.inflate(EvtevikResourceIdsA.scan_and_find_header, viewGroup, false)
        return ScanAndFindHeaderViewHolder(v)
    }

    private fun bindGoogleAds(holder: AdViewHolder, adIndex: Int) {
        // adIndex is the adapter position. The subList starts just after it, so for the last ad
        // the range is empty and nothing further loads.
        val result = listings[adIndex]
        if (result.isGoogleAds) {
            holder.addAdView(result.googleAdView)
            // Load the next ad further down the list if its last load attempt failed or has not happened.
            val nextAd = listings.subList(adIndex + 1, listings.size).firstOrNull { it.isGoogleAds }
            // Comparing with false skips views that have already loaded and views with no entry,
            // which read null.
            if (nextAd != null && adLoadStates[nextAd.googleAdView] == false) {
                loadBannerAd(nextAd.googleAdView)
            }
        }
    }

    private fun bindAuctionOnboarding(holder: AuctionResultsOnboardingViewHolder) {
        holder.bind()
    }

    private fun createBuildToRentHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        // The build-to-rent info card uses this binding inside a StatusViewHolder.
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = AgentCardBinding2.inflate(li, viewGroup, false)
        return StatusViewHolder(binding)
    }

    private fun createEmptyNewListingsHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = li.inflate(EvtevikResourceIdsA.empty_new_listings, viewGroup, false)
        val holder = InfoViewHolder(v)
        // The holder is also stored as the view's tag.
        v.tag = holder
        return holder
    }

    private fun openListingDetails(context: Context, propertyListing: Listing) {
        // The loading dialog is dismissed on both success and failure. A null listing id is sent
        // as an empty string, and a null searchSource falls back to SEARCH_RESULTS_LIST. Only a
        // successful open records the listing as viewed.
        LoadingDialog.showLoading(context)
        PropertyDetailNavigator.openPropertyById(
            propertyListing.listingId ?: "",
            searchSource ?: PageSource.SEARCH_RESULTS_LIST,
            context,
            onSuccess = {
                val repo = ListingRepository.getInstance(context)
                repo.addViewedListing(ViewedListing(propertyListing.listingId))
                LoadingDialog.dismissLoading(context)
            },
            onFailure = {
                LoadingDialog.dismissLoading(context)
                SimpleAlertDialog(context).showServerError()
            },
        )
    }

    private fun createPropertyHolder(): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CardItemBinding5.inflate(li)
        return ListingCardHolder(binding)
    }

    private fun createSchoolHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ContactCardBinding.inflate(li, viewGroup, false)
        return SchoolViewHolder(binding)
    }

    private fun createLocationProfileHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ListingCardBinding3.inflate(li)
        // The divider is made visible for the locality card.
        binding.divider.visibility = View.VISIBLE
        return LocalityMapCardViewHolder(binding)
    }

    private fun createSuburbInsightsHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = IconRowBinding.inflate(li, viewGroup, false)
        binding.dividerView.visibility = View.VISIBLE
        return IconRowViewHolder(binding)
    }

    private fun createTopSpotHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = PagerBinding.inflate(li, viewGroup, false)
        // TopSpotViewHolder needs a fragment. Without one, a bare TextView placeholder is
        // returned; no branch of onBindViewHolder binds it, so the row stays empty.
        if (fragment != null) {
            val holder = TopSpotViewHolder(fragment, binding)
            binding.root.tag = holder
            return holder
        }
        return PlaceholderViewHolder(TextView(activity))
    }

    private fun createDevelopmentHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DevelopmentCardBinding.inflate(li, viewGroup, false)
        return DevelopmentListingViewHolder(binding)
    }

    private fun createObdaVikHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ObdaVikCardBinding.inflate(li, viewGroup, false)
        return ObdaVikViewHolder(binding)
    }

    private fun createSchoolSearchOnboardingHolder(viewGroup: ViewGroup): SchoolSearchOnboardingViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ImageRowBinding2.inflate(li, viewGroup, false)
        return SchoolSearchOnboardingViewHolder(binding, this, activity)
    }

    /**
     * Entries are used only through their ordinal, both in getItemViewType and in
     * onCreateViewHolder. EMPTY_SEARCH_SCREEN and ERROR_CARD have no branch in onCreateViewHolder,
     * so they get the listing-count holder.
     */
    enum class ViewType {
        PROPERTY,
        EMPTY_NEW_LISTING,
        GOOGLE_ADS,
        EMPTY_SEARCH_SCREEN,
        TOP_SPOT,
        DEVELOPMENT_PROPERTY,
        AUCTION_RESULT_ONBOARDING,
        INSPECTION_PLANNER_ONBOARDING,
        SCAN_AND_FIND_HEADER,
        SCAN_AND_FIND_FOOTER,
        PROPERTY_ALERT_NOTIFICATION_CARD,
        SCHOOL_VIEW_CARD,
        LOCATION_PROFILE_CARD,
        SUBURB_INSIGHTS_CARD,
        SCHOOL_SEARCH_ONBOARDING_CARD,
        BUILD_TO_RENT_INFO_CARD,
        ERROR_CARD;
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run in order and the first true flag wins, so an item with several flags gets the
        // earliest one. For example, a property listing that is also a top spot becomes PROPERTY.
        // Items with no flag set become ERROR_CARD.
        val listing = listings[position]
        return when {
            listing.isPropertyListing -> ViewType.PROPERTY.ordinal
            listing.isTopSpot -> ViewType.TOP_SPOT.ordinal
            listing.isDevelopmentListing -> ViewType.DEVELOPMENT_PROPERTY.ordinal
            listing.isNotificationOnboarding -> ViewType.AUCTION_RESULT_ONBOARDING.ordinal
            listing.isSchoolSearchOnboarding -> ViewType.SCHOOL_SEARCH_ONBOARDING_CARD.ordinal
            listing.isInspectionOnboarding -> ViewType.INSPECTION_PLANNER_ONBOARDING.ordinal
            listing.isEmptyNewListings -> ViewType.EMPTY_NEW_LISTING.ordinal
            listing.isScanAndFindHeader -> ViewType.SCAN_AND_FIND_HEADER.ordinal
            listing.isScanAndFindFooter -> ViewType.SCAN_AND_FIND_FOOTER.ordinal
            listing.isGoogleAds -> ViewType.GOOGLE_ADS.ordinal
            listing.isEmptySearchScreen -> ViewType.EMPTY_SEARCH_SCREEN.ordinal
            listing.isObdaVikNotificationMessageCard -> ViewType.PROPERTY_ALERT_NOTIFICATION_CARD.ordinal
            listing.isSchool -> ViewType.SCHOOL_VIEW_CARD.ordinal
            listing.isLocationProfile -> ViewType.LOCATION_PROFILE_CARD.ordinal
            listing.isSuburbInsights -> ViewType.SUBURB_INSIGHTS_CARD.ordinal
            listing.isBuildToRentResultsIncluded -> ViewType.BUILD_TO_RENT_INFO_CARD.ordinal
            else -> ViewType.ERROR_CARD.ordinal
        }
    }

    fun refresh() {
        // Redraws every row rather than animating single changes; every mutator here that notifies
        // goes through this method.
        notifyDataSetChanged()
    }

    override fun onListingAdded(listingId: String) {
        // Any watchlist addition redraws the list, whatever the listing id.
        refresh()
    }

    override fun onListingRemoved(listingId: String) {
        // Removals redraw only when the constructor asked for it; otherwise the rows keep their
        // old state until the next refresh.
        if (notifyAdapterOnRemove) {
            refresh()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is by holder class, not view type, so each holder type needs its own branch; a
        // holder matching none, such as the top-spot placeholder, is left unbound. Some bind
        // methods take the item, while others take the position and read the item again.
        val item = listings[position]
        when {
            holder is ListingCardHolder -> {
                bindPropertyListing(holder, item)
            }
            // Top spots also receive searchSource, which may be null.
            holder is TopSpotViewHolder -> holder.bind(holder, item.topSpots, searchSource)
            holder is DevelopmentListingViewHolder -> bindDevelopmentListing(holder, item)
            holder is InfoViewHolder -> bindDateHeader(holder)
            holder is AuctionResultsOnboardingViewHolder -> bindAuctionOnboarding(holder)
            holder is InspectionOnboardingViewHolder -> bindInspectionOnboarding(holder)
            holder is SchoolSearchOnboardingViewHolder -> bindSchoolSearchOnboarding(holder)
            holder is SearchCardViewHolder -> bindListingCount(holder)
            holder is ScanAndFindHeaderViewHolder -> bindScanAndFindHeader(holder, position)
            holder is ScanAndFindFooterViewHolder -> bindScanAndFindFooter(holder, position)
            holder is AdViewHolder -> bindGoogleAds(holder, position)
            holder is ObdaVikViewHolder -> bindObdaVik(holder, position)
            holder is SchoolViewHolder -> bindSchoolCard(holder, position)
            holder is LocalityMapCardViewHolder -> bindLocationProfile(holder, position)
            holder is IconRowViewHolder -> bindSuburbInsights(holder, position)
            holder is StatusViewHolder -> bindBuildToRentInfo(holder, position)
        }
    }

    private fun showBuildToRentDialog(context: Context) {
        // The single Okay button dismisses the dialog. The negative action does nothing, no input
        // field is shown, and the user can cancel the dialog.
        val builder = MaterialAlertDialogBuilder(context, StyleIds.AlertDialogTheme)
        builder.createInputDialog(
                context,
                createSpannable("Build-to-Rent",
        FontToken.StandardTokens.titleMediumAlt),
        createSpannable("Build-to-Rent properties offer a safer lease and additional amenities compared to most rentals.",
        FontToken.StandardTokens.bodyMedium),
        createSpannable("Okay",
        FontToken.StandardTokens.bodyMediumAlt,
        StringIds.primary),
        positiveAction = { dialog,
        _ ->
            dialog.dismiss()
        },
        negativeAction = { _,
        _ ->
        },
        isShowInputText = false,
        isDialogCancelable = true)
    }

    private fun bindPropertyListing(holder: ListingCardHolder, item: MetaListing) {
        val context = holder.binding.root.context
        val listing = item.propertyListing
        // Reads a stored value for the listing id from the local store on every bind; a non-empty
        // value adds the notes button below.
        val notes = EvteVikDao.getInstance(context).getFavoriteValue(listing.listingId)

        // No inspection text means no inspection button. When the button is shown, its action is
        // null.
        val inspectionConfiguration = if (listing.inspectionListingString.isNullOrEmpty()) {
            null
        } else {
            ButtonConfiguration(
                createSpannable(
                    listing.inspectionListingString,
                    FontToken.StandardTokens.labelSmallRegular,
                ),
                icon = DrawableIds.ic_inspection,
                iconSize = Size(18, 18),
                iconColor = StringIds.inspection_button_tint,
                backgroundDrawable = DrawableIds.bg_listing_button,
                action = null,
            )
        }

        // The fifth button prefers the price guide: with a non-null priceGuide, say P, it reads
        // "Price guide P" and opens the price-guide dialog. The build-to-rent button is used only
        // when priceGuide is null and the developmentInfo type is RENTAL; otherwise the button is
        // null.
        val priceGuide = listing.priceGuide?.let {
            val string = "Price guide $it"

            val spannable = createStyledSpannable(
                string,
                FontToken.StandardTokens.labelSmallBold,
                boldStrings = arrayListOf("Price guide"),
                boldToken = FontToken.StandardTokens.labelSmallRegular,
            )

            ButtonConfiguration(
                title = spannable,
                icon = DrawableIds.ic_info,
                iconPosition = Gravity.END,
                iconSize = Size(18, 18),
                iconColor = StringIds.price_guide_tint,
                backgroundDrawable = DrawableIds.bg_listing_button,
                action = { showPriceGuideDialog(context) }
            )
        } ?: listing.developmentInfo?.let { developmentInfo ->
            if (developmentInfo.type == "RENTAL") {
                val spannable = createStyledSpannable(
                    "Build-to-Rent",
                    FontToken.StandardTokens.labelSmallBold,
                    boldStrings = arrayListOf("Build-to-Rent"),
                    boldToken = FontToken.StandardTokens.labelSmallRegular,
                )

                ButtonConfiguration(
                    spannable,
                    icons = arrayListOf(DrawableIds.ic_build_to_rent, DrawableIds.ic_info),
                    iconSize = Size(18, 18),
                    backgroundDrawable = DrawableIds.bg_build_to_rent_button,
                    action = { showBuildToRentDialog(context) },
                )
            } else {
                null
            }
        }

        val notesButton = if (!notes.isNullOrEmpty()) {
            ButtonConfiguration(
                icon = DrawableIds.ic_notes,
                iconSize = Size(24, 24),
                iconColor = StringIds.notes_tint,
                backgroundDrawable = DrawableIds.bg_listing_button,
                action = { openNotes(context, listing) },
            )
        } else {
            null
        }

        // favAction is an empty lambda and buttonConfig is null; tapping the card opens details.
        val cardModel = ListingCardHolder.ListingCardModel(
            listing,
            fourthButtonConfig = inspectionConfiguration,
            fifthButtonConfig = priceGuide,
            noteConfig = notesButton,
            buttonConfig = null,
            favAction = { },
            action = { openListingDetails(context, listing) },
        )

        holder.bind(cardModel)
    }

    private fun showPriceGuideDialog(context: Context) {
        // A single OK button dismisses the dialog; the safe call tolerates a null dialog.
        MaterialAlertDialogBuilder(context, StyleIds.AlertDialogTheme)
            .setTitle(
                createSpannable(
                    "Price Guide",
                    FontToken.StandardTokens.titleMediumAlt,
                ),
            )
            .setMessage(
                createSpannable(
                    "This price guide has been provided by the agent as an estimate only.",
                    FontToken.StandardTokens.bodyMedium,
                ),
            )
            .setPositiveButton(
                createSpannable(
                    "OK",
                    FontToken.StandardTokens.bodyMediumAlt,
                    StringIds.primary,
                ),
                { di, _ ->
                    di?.dismiss()
                },
            )
            .show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Maps each ordinal from getItemViewType to a factory. The unlisted ordinals,
        // EMPTY_SEARCH_SCREEN and ERROR_CARD, fall to the listing-count holder, which
        // onBindViewHolder fills with totalNumberOfListings.
        return when (viewType) {
            ViewType.PROPERTY.ordinal -> createPropertyHolder()
            ViewType.TOP_SPOT.ordinal -> createTopSpotHolder(parent)
            ViewType.DEVELOPMENT_PROPERTY.ordinal -> createDevelopmentHolder(parent)
            ViewType.AUCTION_RESULT_ONBOARDING.ordinal -> createAuctionOnboardingHolder(parent)
            ViewType.INSPECTION_PLANNER_ONBOARDING.ordinal -> createInspectionOnboardingHolder(parent)
            ViewType.SCHOOL_SEARCH_ONBOARDING_CARD.ordinal -> createSchoolSearchOnboardingHolder(parent)
            ViewType.EMPTY_NEW_LISTING.ordinal -> createEmptyNewListingsHolder(parent)
            ViewType.SCAN_AND_FIND_FOOTER.ordinal -> createScanAndFindFooterHolder(parent)
            ViewType.SCAN_AND_FIND_HEADER.ordinal -> createScanAndFindHeaderHolder(parent)
            ViewType.GOOGLE_ADS.ordinal -> createGoogleAdsHolder(parent)
            ViewType.PROPERTY_ALERT_NOTIFICATION_CARD.ordinal -> createObdaVikHolder(parent)
            ViewType.SCHOOL_VIEW_CARD.ordinal -> createSchoolHolder(parent)
            ViewType.LOCATION_PROFILE_CARD.ordinal -> createLocationProfileHolder(parent)
            ViewType.SUBURB_INSIGHTS_CARD.ordinal -> createSuburbInsightsHolder(parent)
            ViewType.BUILD_TO_RENT_INFO_CARD.ordinal -> createBuildToRentHolder(parent)
            else -> createListingCountHolder(parent)
        }
    }

    private fun createListingCountHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = TwoTextBinding2.inflateWithParent(li, viewGroup, false)
        // The holder receives the fragment, which may be null.
        return SearchCardViewHolder(binding, fragment)
    }

    private fun createInspectionOnboardingHolder(viewGroup: ViewGroup): InspectionOnboardingViewHolder {
        val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = CardBinding.inflate(li, viewGroup, false)
        // The inspection onboarding holder receives this adapter and the activity.
        return InspectionOnboardingViewHolder(binding, this, activity)
    }

    companion object {
        /**
         * One formatter is shared by every adapter instance and is used only for yyyy-MM-dd header
         * dates. The pattern d MMMM prints the day without padding and the full English month
         * name.
         */
        private val DAY_MONTH_FORMAT = SimpleDateFormat("d MMMM", Locale.ENGLISH)
    }
}
