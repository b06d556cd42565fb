/*
 * Shows the sales near one property as a sorted, sectioned list and as a map of price markers,
 * with a nav bar button that swaps between the two views. onCreate reads the PropertyDetail and
 * listing IDs that launcher.start put in the intent, then fetchListings loads the listings, builds
 * the list through refreshListings and only then asks for the map. onMapReady configures the map,
 * and onMapLoaded creates the cluster manager, adds a marker for the property and one for each
 * listing, and fits the camera to them. The list and map share the in-place sorted listings,
 * sortType and one highlighted selectedMarker, which camera moves, map taps and new marker taps
 * reset.
 */
package au.com.evtevik.activity.nearbysales

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.R
import au.com.evtevik.activity.NavBarActivity
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.SortType
import au.com.evtevik.model.ViewedListing
import app.binding.FragmentListBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import kotlinx.coroutines.launch
import app.rating.RemoteConfigManager
import app.listing.ui.GenericDialogCallback
import app.listing.ui.GenericFilterDialog
import com.google.maps.android.clustering.ClusterManager
import mapcluster.ListingClusterManager
import app.map.cluster.ListingClusterRenderer
import app.map.cluster.MapCallbacks
import app.map.cluster.MapItem
import app.map.cluster.MapListingController
import app.property.detail.MapSearchService
import membership.NearbySalesCountRowModel
import app.bottomsheet.BarButton
import app.bottomsheet.NavigationItem
import app.navigation.PropertyDetailNavigator
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ListItemModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.TitleItem
import app.list.sticky.StickyHeaderDecoration
import app.database.EvteVikDao
import app.database.ListingRepository
import app.theme.FontToken
import analytics.LoadingDialog
import analytics.MapClusterHelper
import analytics.MarkerIconStyles
import analytics.MultiSectionedAdapter
import analytics.SectionAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.showcase.WatchlistListener
import app.showcase.WatchlistManager

/**
 * Besides the map callbacks, it serves as the sort dialog's callback (GenericDialogCallback), the
 * cluster renderer and controller callback (MapCallbacks) and the watchlist listener that updates
 * the tapped favourite checkbox.
 */
class NearbySalesActivity : NavBarActivity(), GenericDialogCallback, MapCallbacks, WatchlistListener,
    OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraMoveStartedListener {
    private lateinit var binding: FragmentListBinding
    /**
     * Set only by a successful fetchListings; reading it earlier throws
     * UninitializedPropertyAccessException. refreshListings sorts it in place, so later map
     * markers follow the same order.
     */
    private lateinit var listings: MutableList<Listing>
    private var propertyDetail: PropertyDetail? = null
    private lateinit var mClusterManager: ListingClusterManager<MapItem>
    private lateinit var mMapItemRenderer: ListingClusterRenderer
    private lateinit var mMapClusterHelper: MapListingController
    /**
     * Checkbox of the listing whose favourite action was tapped last; onListingAdded and
     * onListingRemoved tick or untick it.
     */
    private var selectedCheckBox: CheckBox? = null
    /**
     * The one marker currently shown with a highlighted icon; resetMarkerIcon restores its normal
     * icon and sets this back to null.
     */
    private var selectedMarker: Marker? = null
    private var sortDialog: GenericFilterDialog? = null
    private var googleMap: GoogleMap? = null
    private lateinit var sectionedAdapter: MultiSectionedAdapter
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null

    // Defaults
    private var searchRadius = "5km"
    /**
     * Starts ascending; buildSortOptions bolds and ticks whichever value this holds, and
     * refreshListings sorts by it.
     */
    private var sortType = SortType.SortTypePriceAscending
    /**
     * True while the map container is visible; onResume rebuilds the list only when this is false,
     * that is, when the list is on screen.
     */
    private var showingMap = true

    /**
     * Collects every marker position added in onMapLoaded so the camera can fit them all; it is
     * never cleared, so another onMapLoaded call adds to the earlier points.
     */
    private val boundsBuilder = LatLngBounds.builder()
    /**
     * The button always offers the other view: while the map shows it reads "show list" with a
     * list icon. Its action swaps the two containers' visibility, flips showingMap and rebinds a
     * new header so the button text follows the new state.
     */
    private fun createMapToggleAction(): BarButton {
        return BarButton(
            title = if (showingMap) getString(R.string.show_list) else getString(R.string.show_map),
            imageId = if (showingMap) R.drawable.ic_list else R.drawable.ic_map,
            textColor = R.color.nav_button_tint,
            action = {
                if (showingMap) {
                    binding.fragmentContainer.visibility = View.GONE
                    binding.firstList.visibility = View.VISIBLE

                    showingMap = false
                } else {
                    binding.fragmentContainer.visibility = View.VISIBLE
                    binding.firstList.visibility = View.GONE

                    showingMap = true
                }

                val header = createHeaderModel()
                bindNavigationItem(header)
            }
        )
    }

    /**
     * Opens the property page for the given ID behind a loading dialog; on success it also records
     * the listing as viewed, and on error it shows a server error alert. The dialog may be null,
     * hence the safe calls.
     */
    private fun loadListingDetail(listingId: String) {
        val loadingDialog = LoadingDialog.showLoading(this@NearbySalesActivity)
        PropertyDetailNavigator.openPropertyById(
            listingId,
            PageSource.NEAR_BY_SALES_LIST,
            this@NearbySalesActivity,
            onSuccess = { loadingDialog?.dismiss()
            ListingRepository.getInstance(this@NearbySalesActivity).addViewedListing(ViewedListing(listingId))}
        ) { error ->
            loadingDialog?.dismiss()
            SimpleAlertDialog(this@NearbySalesActivity).showServerError()
        }
    }

    /**
     * Builds an IconGenerator with the given drawable as bubble background; onMapLoaded uses it to
     * draw the selected property marker.
     */
    private fun createBubbleIcon(@DrawableRes icon: Int): IconGenerator {
        return IconGenerator(this).apply {
            setBackground(ContextCompat.getDrawable(this@NearbySalesActivity, icon))
            setTextAppearance(R.style.MarkerIconText)
        }
    }

    /**
     * Rebuilds both list sections from listings and does nothing until a property detail exists.
     * sortBy puts null prices first when ascending and last when descending; for prices 300k,
     * null, 200k ascending the order becomes null, 200k, 300k, giving priced 200k, 300k and
     * unpriced null.
     */
    private fun refreshListings() {
        if (propertyDetail == null) return

        sectionedAdapter.clearSections()

        if (sortType == SortType.SortTypePriceAscending) {
            listings.sortBy { it.parsablePrice }
        } else {
            listings.sortByDescending { it.parsablePrice }
        }

        // create sections
        val pricedListings = ArrayList<Listing>()
        // The split keeps the sorted order within each group, so the priced section follows
        // sortType.
        listings.forEach { listing -> if (listing.parsablePrice != null) pricedListings.add(listing) }
        val unpricedListings = ArrayList<Listing>()
        listings.forEach { listing -> if (listing.parsablePrice == null) unpricedListings.add(listing) }

        // The header describes the list by the first priced listing after sorting, so its type and
        // bedrooms come from the cheapest or dearest sale depending on sortType.
        val firstListing = pricedListings.firstOrNull()
        // Create header and first section
        val soldText = RemoteConfigManager().getString(RemoteConfigManager.RemoteConfigOption.SEARCH_TYPE_SOLD_TITLE_TEXT)
        val propertyType = firstListing?.propertyTypeName?.lowercase()

        val bedroomCount = "${firstListing?.numBedrooms} "

        // Joins the sold title text, property type and bedroom count with bullet separators for
        // the header's filter line.
        val filterBy = soldText + "  \u2022  " + propertyType + "  \u2022  " + bedroomCount

        // The count shown is of priced listings only; tapping the header opens the sort dialog.
        val header = NearbySalesCountRowModel(
            pricedListings.size.toString(),
            filterBy,
            resources.getString(sortType.shortAliasNameResource),
            R.color.section_header_background
        ) {
            // A new dialog is built on each tap so its tick matches the current sortType; it is
            // kept so onSortSelected and onCancel can dismiss it.
            sortDialog = GenericFilterDialog(
                title = "Sort by",
                callback = this,
                models = buildSortOptions(),
                dialogSize = 0.3
            )

            sortDialog?.show(supportFragmentManager, "SORT_OPTION_ON_BOARDING_DIALOG")
        }

        // buildSection returns null for an empty group, so no header is shown for a section with
        // no listings.
        buildSection(pricedListings, header)?.let {
            sectionedAdapter.add(it, true)
        }

        val style = FontToken.StandardTokens.labelSmallRegular

        val missingPriceTitle = SpannableTextBuilder.createSpannable(
            "The sale prices for these properties aren’t publicly available.\n \nContact the agent to learn more.",
            token = style
        )

        // Unpriced listings get a banner header explaining that their sale prices are not public.
        val model = TitleBannerModel(
            title = missingPriceTitle,
            backgroundColor = R.color.section_header_background
        )

        buildSection(unpricedListings, model)?.let {
            sectionedAdapter.add(it, true)
        }

        // The old decoration is removed before a new one is made for the rebuilt adapter;
        // otherwise each refresh would stack one more sticky header decoration on the list.
        stickyHeaderDecoration?.let { binding.firstList.removeItemDecoration(it) }
        stickyHeaderDecoration = StickyHeaderDecoration(
            binding.firstList,
            sectionedAdapter
        )
        binding.firstList.addItemDecoration(stickyHeaderDecoration!!)

        binding.firstList.adapter = sectionedAdapter
    }

    /**
     * Restores a marker's normal icon and clears the selection. The property's own marker gets the
     * property icon; a priced listing gets a bubble whose text is a literal "$" followed by the
     * short price, since "$$x" in a Kotlin template is "$" plus x; an unpriced listing gets the
     * plain listing icon.
     */
    private fun resetMarkerIcon(iconMarker: Marker) {
        selectedMarker = null
        // The cast throws if the tag is some other non-null type; the elvis only returns early
        // when there is no tag.
        val listing = iconMarker.tag as Listing? ?: return
        if (propertyDetail?.isSameListingFromListingId(listing.listingId) == true) {
            iconMarker.setIcon(BitmapDescriptorFactory.fromResource(MarkerIconStyles.propertyIcon(false, false, false, false)))
        } else {
            val price = listing.parsablePrice
            if (price != null) {
                val markerDetails = UiUtils.formatNumberShort(price)
                val iconBitmap = BitmapDescriptorFactory.fromBitmap(
                    MapClusterHelper.createClusterMarker(this, "$$markerDetails").makeIcon()
                )
                iconMarker.setIcon(iconBitmap)
            } else {
                val iconBitmap = MarkerIconStyles.listingIcon(false, false, false)
                iconMarker.setIcon(BitmapDescriptorFactory.fromResource(iconBitmap))
            }
        }
    }

    /**
     * Must run before refreshListings, which clears and adds to the lateinit sectionedAdapter.
     */
    private fun setupRecyclerView() {
        sectionedAdapter = MultiSectionedAdapter(binding.firstList)
        binding.firstList.layoutManager = LinearLayoutManager(this)
        binding.firstList.adapter = sectionedAdapter
    }

    /**
     * Uses the formatted distance of the nearby sales results when there is one, otherwise a fixed
     * radius. It then sets the screen name, marking searches from off-market properties.
     */
    private fun updateTitle() {
        searchRadius = if (propertyDetail?.nearBySalesResults?.getFormattedDistance() != null) {
            "${propertyDetail?.nearBySalesResults?.getFormattedDistance()}"
        } else {
            "4km"
        }

        setScreenName("Nearby Sales Results ${if (propertyDetail?.searchType == SearchType.OffMarket) " from Off-Market" else ""} $searchRadius")
    }

    /**
     * Builds the two price sort options; the current one is bold, colored and ticked. Options are
     * matched by their value field, and tapping one goes to onSortSelected.
     */
    private fun buildSortOptions(): ArrayList<ListItemModel> {
        val sortPairs = listOf(SortType.SortTypePriceAscending, SortType.SortTypePriceDescending)
        return sortPairs.mapTo(ArrayList<ListItemModel>()) { sortEntry ->
            val title = if (sortEntry.value == sortType.value) {
                SpannableTextBuilder.createSpannable(
                    text = resources.getString(sortEntry.shortAliasNameResource),
                    boldString = resources.getString(sortEntry.shortAliasNameResource),
                    boldColor = R.color.selected_sort_text
                )
            } else {
                SpannableTextBuilder.createSpannable(
                    text = resources.getString(sortEntry.shortAliasNameResource)
                )
            }
            TitleItem(
                title = title,
                rightIcon = if (sortEntry.value == sortType.value)
                    R.drawable.ic_tick else null,

                tapAction = {
                    onSortSelected(sortEntry)
                }
            )
        }
    }

    /**
     * Any item other than the two price sorts leaves sortType unchanged, yet the list is still
     * rebuilt.
     */
    fun onSortSelected(item: Any) {
        sortDialog?.dismiss()
        when (item) {
            SortType.SortTypePriceAscending -> {
                sortType = SortType.SortTypePriceAscending
            }

            SortType.SortTypePriceDescending -> {
                sortType = SortType.SortTypePriceDescending
            }
        }
        refreshListings()
    }

    /**
     * Putting an empty SectionAdapter on the second list hides any listing card shown over the
     * map, and the highlighted marker goes back to its normal icon.
     */
    private fun clearMarkers() {
        binding.secondList.adapter = SectionAdapter()

        selectedMarker?.let { resetMarkerIcon(it) }
    }

    override fun showLoading() {

    }

    override fun onCancel() {
        sortDialog?.dismiss()
    }

    /**
     * Only stores and configures the map; markers are added in onMapLoaded, which this registers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Stops zooming out below level 6.
        googleMap.setMinZoomPreference(6f)

        googleMap.setOnCameraMoveStartedListener(this)

        googleMap.setOnMapLoadedCallback(this)

        googleMap.setOnMapClickListener {
            clearMarkers()
        }

        googleMap.uiSettings.setCompassEnabled(false)

        // Disables panning while a rotate or zoom gesture is in progress.
        googleMap.uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)

        googleMap.uiSettings.setIndoorLevelPickerEnabled(false)
    }

    // Adds the property and listing markers and fits the camera to them
    override fun onMapLoaded() {
        // Must come first: mClusterManager is lateinit and is read just below.
        initClusterManager()

        // properties details marker
        propertyDetail?.address?.let { address ->
            val icon = MarkerIconStyles.propertyIcon(false, false, false, false)

            val markerPosition = LatLng(address.latitude, address.longitude)
            boundsBuilder.include(markerPosition)

            val markerOptions = MarkerOptions()
                .position(markerPosition)
                .zIndex(1F)
                .icon(BitmapDescriptorFactory.fromResource(icon))
                .title(address.formattedFull)
            // Each marker gets its own collection so it can carry its own click listener.
            val collection = mClusterManager.markerManager.newCollection()
            val marker = collection.addMarker(markerOptions)
            // When no listing can be built from the property detail, its marker has no tag and no
            // click handler.
            val listing = Listing.getListing(propertyDetail)
            if (listing != null) {
                marker.tag = listing
                selectedMarker = marker
                collection.setOnMarkerClickListener { m ->

                    // Reset previous item to original icon
                    selectedMarker?.let {
                        resetMarkerIcon(it)
                    }

                    // Restores the previous selection, then shows the property with the selected
                    // bubble icon and its listing card.
                    m.setIcon(BitmapDescriptorFactory.fromBitmap(createBubbleIcon(R.drawable.selected_property_marker).makeIcon()))
                    selectedMarker = m

                    mMapClusterHelper.showListing(listing)
                    // Returning true consumes the click, so the map does not run its default
                    // marker behaviour.
                    true
                }
            }
        }

        // Removes cluster items left from any earlier load before the listing markers are added.
        mClusterManager.clearItems()

        listings.forEach { listing ->
            val lat = listing.latitude.toDouble()
            val lng = listing.longitude.toDouble()
            val markerPosition = LatLng(lat, lng)
            boundsBuilder.include(markerPosition)
            // Routes map marker clicks to the marker manager, which dispatches them to the
            // collections' listeners, including the property marker's.
            googleMap?.setOnMarkerClickListener(mClusterManager.markerManager)

            val collection = mClusterManager.markerManager.newCollection()
            // Priced listings get a price bubble anchored at the generator's anchor point;
            // unpriced ones get the plain listing icon. The listing ID goes in the snippet and the
            // Listing in the tag, which resetMarkerIcon reads.
            val marker =
                if (listing.parsablePrice != null) {
                    val markerDetails = UiUtils.formatNumberShort(listing.parsablePrice)
                    val icon =
                        MapClusterHelper.createClusterMarker(this, "$$markerDetails")

                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(icon.makeIcon()))
                        .title(listing.address)
                        .position(markerPosition)
                        .anchor(icon.anchorU, icon.anchorV)
                        .zIndex(0.1F)
                        .snippet(listing.listingId)
                        .let { collection.addMarker(it) }
                        .apply { tag = listing }

                } else {
                    val icon = MarkerIconStyles.listingIcon(false, false, false)
                    MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(icon))
                        .title(listing.address)
                        .position(markerPosition)
                        .zIndex(0.1F)
                        .snippet(listing.listingId)
                        .let { collection.addMarker(it) }
                        .apply { tag = listing }
                }
            // Left as each new marker is added, so after the loop selectedMarker is the last
            // listing's marker.
            selectedMarker = marker
            collection.setOnMarkerClickListener { m ->

                // Reset previous item to original icon
                selectedMarker?.let {
                    resetMarkerIcon(it)
                }

                // A tapped listing marker is drawn with the selected listing icon until the next
                // reset.
                val icon = MarkerIconStyles.listingIcon(false, true, false)
                m.setIcon(BitmapDescriptorFactory.fromResource(icon))

                selectedMarker = m

                mMapClusterHelper.showListing(listing)
                true
            }
        }

        // The camera fits the property and all listings with the dimension padding; with no
        // address and no listings the builder has no points and build() throws.
        val padding = resources.getDimension(R.dimen.map_bounds_padding).toInt()
        val bounds = boundsBuilder.build()
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }

    /**
     * Creates the cluster manager, its renderer and the listing controller, all tied to the second
     * list's view ID. If the map is not set yet, nothing is created.
     */
    private fun initClusterManager() {
        googleMap?.let {
            mClusterManager = ListingClusterManager<MapItem>(this, it, this).apply {
                mMapItemRenderer =
                    ListingClusterRenderer(
                        this@NearbySalesActivity,
                        it,
                        this,
                        this@NearbySalesActivity,
                        binding.secondList.id
                    )

                mMapClusterHelper =
                    MapListingController(
                        this@NearbySalesActivity,
                        it,
                        binding.secondList.id,
                        mMapItemRenderer,
                        this,
                        this@NearbySalesActivity
                    )
            }
        }
    }

    /**
     * Runs in lifecycleScope behind a loading dialog. On success the fetched list replaces
     * listings, the list is rebuilt and only then is the map requested, so the map callbacks
     * always find listings set; on failure a server error alert is shown.
     */
    private fun fetchListings(listingIds: ArrayList<String>) {

        lifecycleScope.launch {

            LoadingDialog.showLoading(this@NearbySalesActivity)

            MapSearchService.fetchListingsByIds(
                listingIds = listingIds,
                onSuccess = { listings ->
                    this@NearbySalesActivity.listings = listings

                    LoadingDialog.dismissLoading(this@NearbySalesActivity)

                    refreshListings()

                    (supportFragmentManager.findFragmentById(R.id.nearby_sales_map) as? SupportMapFragment)?.getMapAsync(this@NearbySalesActivity)
                },
                onFailure = { error ->
                    LoadingDialog.dismissLoading(this@NearbySalesActivity)
                    SimpleAlertDialog(context = this@NearbySalesActivity).showServerError()
                })
        }
    }

    /**
     * Passes the count on as a camera move reason; a null count throws.
     */
    override fun onCountChanged(count: Int?) {
        onCameraMoveStarted(count!!)
    }

    /**
     * Both a developer animation and a user gesture close the listing card and reset the
     * highlighted marker; other reasons, such as API animations, change nothing.
     */
    override fun onCameraMoveStarted(reason: Int) {
        when (reason) {
            GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> {
                clearMarkers()
            }
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                clearMarkers()

                selectedMarker?.let {
                    resetMarkerIcon(it)
                }
            }
        }
    }

    override fun onListTouched() {

    }

    override fun onCameraBoundsChanged(position: CameraPosition?, bounds: LatLngBounds?) {

    }

    /**
     * Watchlist add and remove results tick or untick the checkbox from the last tapped favourite
     * action.
     */
    override fun onListingAdded(listingId: String) {
        selectedCheckBox?.isChecked = true
    }

    override fun onListingRemoved(listingId: String) {
        selectedCheckBox?.isChecked = false
    }

    override fun isInspectionMode(): Boolean {
        return false
    }

    /**
     * Choosing the property this screen was opened for closes the screen rather than opening the
     * property again; any other ID opens its detail page.
     */
    override fun onTextSelected(listingId: String?) {
        listingId?.let { id ->
            propertyDetail?.let {
                if (it.isSameListingFromListingId(id)) {
                    finish()
                    return
                }
            }

            loadListingDetail(id)
        }
    }

    /**
     * True only when the ID belongs to one of the loaded listings.
     */
    override fun isLocationValid(listingId: String?): Boolean {
        return listings.any { it.listingId == listingId }
    }

    /**
     * Adds or removes by the current favourite state in the DAO; the watchlist reports back
     * through onListingAdded or onListingRemoved.
     */
    private fun toggleSavedListing(listing: Listing) {

        if (EvteVikDao.getInstance(this).isFavorite(listing.listingId))
            WatchlistManager().removeFromWatchlist(listing.listingId, this)
        else {
            WatchlistManager().addToWatchlist(listing.listingId, this)
        }
    }

    /**
     * Returns null for an empty group. Each listing is preceded by a 16 impression spacer;
     * listings are separated by a 16dp spacer, and the last one is followed by another impression
     * spacer. For two listings: impression spacer, item 1, spacer, impression spacer, item 2,
     * impression spacer.
     */
    private fun buildSection(
        listings: ArrayList<Listing>,
        headerModel: ListItemModel
    ): SectionAdapter? {
        if (listings.isEmpty()) {
            return null
        } else {
            val section = SectionAdapter("NearbySalesList")

            section.header = headerModel

            listings.forEachIndexed { index, listing ->

                section.items.add(ImpressionSpacerModel(16))

                val listingListItem = ListingViewHolder.ListingItem(
                    listing = listing,
                    favAction = { checkBox ->
                        selectedCheckBox = checkBox
                        toggleSavedListing(listing)
                    },
                    action = {
                        loadListingDetail(listing.listingId)
                    }
                )

                section.items.add(listingListItem)

                // Uses equals against the last listing, so an earlier listing equal to the last
                // one also gets the closing spacer.
                if (listing != listings.last()) {
                    section.items.add(SpacerModel(UiUtils.dpToPx(this, 16), 0))
                } else {
                    section.items.add(ImpressionSpacerModel(16))
                }
            }

            return section
        }
    }

    /**
     * Builds the nav bar with the current search radius in the title and the property's first
     * address line as subtitle, empty if there is no address.
     */
    private fun createHeaderModel(): NavigationItem {
        val action = createBackAction()
        return NavigationItem(
            title = "Nearby sales (within $searchRadius)",
            subTitle = propertyDetail?.address?.line1 ?: "",
            leftItem = action,
            rightItem = createMapToggleAction(),
        )
    }

    private fun createBackAction(): BarButton {
        return BarButton(
            title = getString(R.string.back),
            imageId = R.drawable.ic_back,
            action = { finish() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentListBinding.inflate(layoutInflater)
        // The list layout is inserted first in the nav bar activity's content container.
        navBinding.contentContainer.addView(binding.listLayout, 0)

        // From Android 13 the typed getParcelableExtra is used; older versions use the deprecated
        // form and a safe cast, giving null for any other type.
        var detail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                ARGUMENT_DETAIL_TAG,
                PropertyDetail::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(ARGUMENT_DETAIL_TAG) as? PropertyDetail
        }

        detail?.let {
            propertyDetail = it
        }

        // Without listing IDs nothing is fetched, so listings stays unset and the map is never
        // requested.
        intent.getStringArrayListExtra(ARGUMENT_LISTING_IDS)?.let {
            fetchListings(it)
        }

        updateTitle()

        val header = createHeaderModel()
        bindNavigationItem(header)

        setupRecyclerView()
    }

    /**
     * Rebuilds the list when returning to a visible list, for example so it reflects changes made
     * on a detail page.
     */
    override fun onResume() {
        super.onResume()

        if(!showingMap) {
            refreshListings()
        }
    }

    /**
     * start puts the listing IDs and property detail under the same keys that onCreate reads, then
     * starts this activity.
     */
    companion object launcher {

        private const val ARGUMENT_DETAIL_TAG = "detailTag"
        private const val ARGUMENT_LISTING_IDS = "listingIds"

        fun start(
            context: Context,
            detail: PropertyDetail,
            listingIds: ArrayList<String>,
        ) {
            val intent = Intent(context, NearbySalesActivity::class.java).apply {
                putStringArrayListExtra(ARGUMENT_LISTING_IDS, listingIds)
                putExtra(ARGUMENT_DETAIL_TAG, detail)
            }
            context.startActivity(intent)
        }
    }
}
