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
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.rating.RemoteConfigManager
import app.listing.ui.GenericDialogCallback
import app.listing.ui.GenericFilterDialog
import com.google.maps.android.clustering.ClusterManager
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

class NearbySalesActivity : NavBarActivity(), GenericDialogCallback, MapCallbacks, WatchlistListener,
    C8.e_2, C8.c_2.h_2, C8.c_2.d_2 {
    private lateinit var binding: FragmentListBinding
    private lateinit var listings: MutableList<Listing>
    private var propertyDetail: PropertyDetail? = null
    private lateinit var mClusterManager: ClusterManager<MapItem>
    private lateinit var mMapItemRenderer: ListingClusterRenderer
    private lateinit var mMapClusterHelper: MapListingController
    private var selectedCheckBox: CheckBox? = null
    private var selectedMarker: E8.j_2? = null
    private var sortDialog: GenericFilterDialog? = null
    private var googleMap: C8.c_2? = null
    private lateinit var sectionedAdapter: MultiSectionedAdapter

    // Defaults
    private var searchRadius = "5km"
    private var sortType = SortType.SortTypePriceAscending
    private var showingMap = true

    private val boundsBuilder = LatLngBounds.builder()
    private fun createMapToggleAction(): BarButton {
        return BarButton(
            title = if (showingMap) getString(R.string.show_list) else getString(R.string.show_map),
            iconRes = if (showingMap) R.drawable.ic_list else R.drawable.ic_map,
            styleTid = R.color.nav_button_tint,
            action = {
                if (showingMap) {
                    binding.headerLayout.visibility = View.GONE
                    binding.nearbySalesRecyclerView.visibility = View.VISIBLE

                    showingMap = false
                } else {
                    binding.headerLayout.visibility = View.VISIBLE
                    binding.nearbySalesRecyclerView.visibility = View.GONE

                    showingMap = true
                }

                val header = createHeaderModel()
                bindNavigationItem(header)
            }
        )
    }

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

    private fun createBubbleIcon(@DrawableRes icon: Int): Na.b_2 {
        return Na.b_2(this).apply {
            h(ContextCompat.getDrawable(this@NearbySalesActivity, icon))
            l(R.style.MarkerIconText)
        }
    }

    /**
     * Does nothing until a PropertyDetail arrives from the intent. Otherwise it needs `listings`
     * loaded and `sectionedAdapter` set by setupRecyclerView, or the lateinit access throws.
     */
    private fun refreshListings() {
        if (propertyDetail == null) return

        sectionedAdapter.clearSections()

        if (sortType == SortType.SortTypePriceAscending) {
            // Kotlin orders null prices first when ascending and last when descending. The split
            // below keeps the sorted order within each group, so the unpriced section is
            // unaffected by where nulls land.
            listings.sortBy { it.parsablePrice }
        } else {
            listings.sortByDescending { it.parsablePrice }
        }

        // create sections
        val pricedListings = ArrayList<Listing>()
        listings.forEach { listing -> if (listing.parsablePrice != null) pricedListings.add(listing) }
        val unpricedListings = ArrayList<Listing>()
        listings.forEach { listing -> if (listing.parsablePrice == null) unpricedListings.add(listing) }

        // After sorting this is the cheapest priced listing when ascending and the dearest when
        // descending. Its type and bedrooms label the whole header.
        val firstListing = pricedListings.firstOrNull()
        // Create header and first section
        val soldText = RemoteConfigManager().getString(RemoteConfigManager.Key.SEARCH_TYPE_SOLD_TITLE_TEXT)
        val propertyType = firstListing?.propertyTypeName?.lowercase()

        val bedroomCount = "${firstListing?.numBedrooms} "

        // Example: sold text "Sold", type "house" and 3 bedrooms give "Sold  •  house  •  3 ".
        val filterBy = soldText + "  \u2022  " + propertyType + "  \u2022  " + bedroomCount

        val header = NearbySalesCountRowModel(
            pricedListings.size.toString(),
            filterBy,
            resources.getString(sortType.shortAliasNameResource),
            R.color.section_header_background
        ) {
            sortDialog = GenericFilterDialog(
                title = "Sort by",
                callback = this,
                items = buildSortOptions(),
                titlePadding = 0.3
            )

            sortDialog?.K1(supportFragmentManager, "SORT_OPTION_ON_BOARDING_DIALOG")
        }

        // buildSection returns null for an empty list, so a header never shows without listings
        // under it.
        buildSection(pricedListings, header)?.let {
            sectionedAdapter.addSection(it, true)
        }

        val style = FontToken.StandardTokens.labelSmallRegular

        val missingPriceTitle = SpannableTextBuilder.createSpannable(
            "The sale prices for these properties aren’t publicly available.\n \nContact the agent to learn more.",
            token = style
        )

        val model = TitleBannerModel(
            title = missingPriceTitle,
            bg = R.color.section_header_background
        )

        buildSection(unpricedListings, model)?.let {
            sectionedAdapter.addSection(it, true)
        }

        binding.nearbySalesRecyclerView.j(
            StickyHeaderDecoration(
                binding.nearbySalesRecyclerView,
                sectionedAdapter
            )
        )

        binding.nearbySalesRecyclerView.adapter = sectionedAdapter
    }

    /**
     * Clears the selection, then restores the marker's unselected icon from the Listing stored on
     * it. It returns early if the marker holds no Listing. The icons match those set when markers
     * are created in L().
     */
    private fun resetMarkerIcon(iconMarker: E8.j_2) {
        selectedMarker = null
        val listing = iconMarker.c() as Listing? ?: return
        if (propertyDetail?.isSameListingFromListingId(listing.listingId) == true) {
            iconMarker.i(E8.c_2.b(MarkerIconStyles.pinBackground(false, false, false, false)))
        } else {
            val price = listing.parsablePrice
            if (price != null) {
                val markerDetails = UiUtils.formatNumberShort(price)
                val iconBitmap = E8.c_2.a(
                    MapClusterHelper.createClusterMarker(this, "$$markerDetails").e()
                )
                iconMarker.i(iconBitmap)
            } else {
                val iconBitmap = MarkerIconStyles.pinBackground(false, false, false, false)
                iconMarker.i(E8.c_2.b(iconBitmap))
            }
        }
    }

    private fun setupRecyclerView() {
        sectionedAdapter = MultiSectionedAdapter(binding.nearbySalesRecyclerView)
        binding.nearbySalesRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.nearbySalesRecyclerView.adapter = sectionedAdapter
    }

    private fun updateTitle() {
        // This always replaces the "5km" initial value before the header is built in onCreate.
        // "4km" is the fallback when no formatted distance exists.
        searchRadius = if (propertyDetail?.nearBySalesResults?.formattedDistance != null) {
            "${propertyDetail?.nearBySalesResults?.formattedDistance}"
        } else {
            "4km"
        }

        // Example: a non-off-market search with distance "2km" gives "Nearby Sales Results  2km",
        // with two spaces because the empty branch sits between them.
        setScreenName("Nearby Sales Results ${if (propertyDetail?.searchType == SearchType.OffMarket) " from Off-Market" else ""} $searchRadius")
    }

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
                trailingIcon = if (sortEntry.value == sortType.value)
                    R.drawable.ic_tick else null,

                action = {
                    onSortSelected(sortEntry)
                }
            )
        }
    }

    fun onSortSelected(item: Any) {
        sortDialog?.n1()
        // Values other than the two price sorts leave sortType unchanged but still rebuild the
        // list.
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

    private fun clearMarkers() {
        // Swaps in an empty adapter so the list shown for a marker is dropped. The highlighted
        // marker goes back to its normal icon.
        binding.list.adapter = SectionAdapter()

        selectedMarker?.let { resetMarkerIcon(it) }
    }

    override fun showLoading() {

    }

    override fun onCancel() {
        sortDialog?.n1()
    }

    override fun x(googleMap: C8.c_2) {
        this.googleMap = googleMap

        googleMap.o(6f)

        googleMap.q(this)

        googleMap.u(this)

        googleMap.t {
            clearMarkers()
        }

        googleMap.j().b(false)

        googleMap.j().h(false)

        googleMap.j().c(false)
    }

    // Adds the property and listing markers and fits the camera to them
    override fun L() {
        // Must run first: the cluster manager is lateinit and is only assigned when googleMap is
        // set. Calling this before x() leaves it uninitialised and the next access throws.
        initClusterManager()

        // properties details marker
        propertyDetail?.address?.let { address ->
            val icon = MarkerIconStyles.pinBackground(false, false, false, false)

            val markerPosition = LatLng(address.latitude, address.longitude)
            // boundsBuilder is a field and is never reset, so the camera fits every position
            // included so far. build() below throws if no position was included at all.
            boundsBuilder.include(markerPosition)

            val markerOptions = E8.k_2()
                .M1(markerPosition)
                .P1(1F)
                .D0(E8.c_2.b(icon))
                .O1(address.formattedFull)
            val collection = mClusterManager.k().f()
            val marker = collection.d(markerOptions)
            val listing = Listing.getListing(propertyDetail)
            if (listing != null) {
                marker.k(listing)
                selectedMarker = marker
                // Tapping the subject property marker first restores whatever marker was
                // highlighted. It then shows the selected-property bubble and the property's
                // listing.
                collection.i { m ->

                    // Reset previous item to original icon
                    selectedMarker?.let {
                        resetMarkerIcon(it)
                    }

                    m.i(E8.c_2.a(createBubbleIcon(R.drawable.selected_property_marker).e()))
                    selectedMarker = m

                    mMapClusterHelper.showListing(listing)
                    true
                }
            }
        }

        mClusterManager.g()

        listings.forEach { listing ->
            val lat = listing.latitude.toDouble()
            val lng = listing.longitude.toDouble()
            val markerPosition = LatLng(lat, lng)
            boundsBuilder.include(markerPosition)
            googleMap?.v(mClusterManager.k())

            val collection = mClusterManager.k().f()
            val marker =
                if (listing.parsablePrice != null) {
                    val markerDetails = UiUtils.formatNumberShort(listing.parsablePrice)
                    val icon =
                        MapClusterHelper.createClusterMarker(this, "$$markerDetails")

                    E8.k_2()
                        .D0(E8.c_2.a(icon.e()))
                        .O1(listing.address)
                        .M1(markerPosition)
                        .d(icon.a(), icon.b())
                        .P1(0.1F)
                        .N1(listing.listingId)
                        .let { collection.d(it) }
                        .apply { k(listing) }

                } else {
                    val icon = MarkerIconStyles.pinBackground(false, false, false, false)
                    E8.k_2()
                        .D0(E8.c_2.b(icon))
                        .O1(listing.address)
                        .M1(markerPosition)
                        .P1(0.1F)
                        .N1(listing.listingId)
                        .let { collection.d(it) }
                        .apply { k(listing) }
                }
            // After the loop this holds the last listing's marker. A first tap therefore resets
            // that marker's icon before highlighting the tapped one.
            selectedMarker = marker
            collection.i { m ->

                // Reset previous item to original icon
                selectedMarker?.let {
                    resetMarkerIcon(it)
                }

                val icon = MarkerIconStyles.pinBackground(false, true, false, false)
                m.i(E8.c_2.b(icon))

                selectedMarker = m

                mMapClusterHelper.showListing(listing)
                true
            }
        }

        val padding = resources.getDimension(R.dimen.map_bounds_padding).toInt()
        val bounds = boundsBuilder.build()
        googleMap?.k(C8.b_2.b(bounds, padding))
    }

    private fun initClusterManager() {
        googleMap?.let {
            mClusterManager = ClusterManager<MapItem>(this, it, this).apply {
                mMapItemRenderer =
                    ListingClusterRenderer(
                        this@NearbySalesActivity,
                        it,
                        this,
                        this@NearbySalesActivity,
                        binding.list.id
                    )

                mMapClusterHelper =
                    MapListingController(
                        this@NearbySalesActivity,
                        it,
                        binding.list.id,
                        mMapItemRenderer,
                        this,
                        this@NearbySalesActivity
                    )
            }
        }
    }

    private fun fetchListings(listingIds: ArrayList<String>) {

        lifecycleScope.c {

            LoadingDialog.showLoading(this@NearbySalesActivity)

            MapSearchService.fetchListingsByIds(
                listingIds = listingIds,
                response = { listings ->
                    this@NearbySalesActivity.listings = listings

                    LoadingDialog.dismissLoading(this@NearbySalesActivity)

                    refreshListings()

                    (supportFragmentManager.k0(R.id.nearby_sales_map) as? SupportMapFragment)?.getMapAsync(this@NearbySalesActivity)
                },
                error = { error ->
                    LoadingDialog.dismissLoading(this@NearbySalesActivity)
                    SimpleAlertDialog(context = this@NearbySalesActivity).showServerError()
                })
        }
    }

    override fun onCountChanged(count: Int?) {
        // Throws if the count is null.
        A0(count!!)
    }

    override fun A0(reason: Int) {
        when (reason) {
            3 -> {
                clearMarkers()
            }
            1 -> {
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

    override fun onListingAdded(listingId: String) {
        selectedCheckBox?.isChecked = true
    }

    override fun onListingRemoved(listingId: String) {
        selectedCheckBox?.isChecked = false
    }

    override fun isInspectionMode(): Boolean {
        return false
    }

    override fun onTextSelected(listingId: String?) {
        listingId?.let { id ->
            propertyDetail?.let {
                // Selecting the property this screen was opened for finishes this screen instead
                // of opening it again.
                if (it.isSameListingFromListingId(id)) {
                    finish()
                    return
                }
            }

            loadListingDetail(id)
        }
    }

    override fun isLocationValid(listingId: String?): Boolean {
        // True only for ids in the fetched listings. Throws if called before they load.
        return listings.any { it.listingId == listingId }
    }

    private fun toggleSavedListing(listing: Listing) {

        // Saved state comes from the local DAO. The checkbox is updated later through
        // onListingAdded and onListingRemoved.
        if (EvteVikDao.getInstance(this).isFavorite(listing.listingId))
            WatchlistManager().removeFromWatchlist(listing.listingId, this)
        else {
            WatchlistManager().addToWatchlist(listing.listingId, this)
        }
    }

    private fun buildSection(
        listings: ArrayList<Listing>,
        headerModel: ListItemModel
    ): SectionAdapter? {
        // Example layout for two listings: impression spacer, item, 16dp spacer, impression
        // spacer, item, impression spacer. That is six rows, with an impression spacer around
        // every item and a plain spacer only between items.
        if (listings.isEmpty()) {
            return null
        } else {
            val section = SectionAdapter("NearbySalesList")

            // Assigns the header before items so each section carries its own sticky header.
            section.header = headerModel

            listings.forEachIndexed { index, listing ->

                section.items.add(ImpressionSpacerModel(16))

                val listingListItem = ListingViewHolder.ListingItem(
                    listing = listing,
                    save = { checkBox ->
                        selectedCheckBox = checkBox
                        toggleSavedListing(listing)
                    },
                    action = {
                        loadListingDetail(listing.listingId)
                    }
                )

                section.items.add(listingListItem)

                // Compared by equality, not index, to pick the trailing spacer.
                if (listing != listings.last()) {
                    section.items.add(SpacerModel(UiUtils.dpToPx(this, 16), 0))
                } else {
                    section.items.add(ImpressionSpacerModel(16))
                }
            }

            return section
        }
    }

    private fun createHeaderModel(): NavigationItem {
        val action = createBackAction()
        return NavigationItem(
            title = "Nearby sales (within $searchRadius)",
            subTitle = propertyDetail?.address?.line1 ?: "",
            backButton = action,
            rightAction = createMapToggleAction(),
        )
    }

    private fun createBackAction(): BarButton {
        return BarButton(
            title = getString(R.string.back),
            iconRes = R.drawable.ic_back,
            action = { finish() }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentListBinding.inflate(layoutInflater)
        navBinding.contentContainer.addView(binding.footer, 0)

        // API 33 and above uses the typed getter. Older releases use the deprecated one with a
        // safe cast, so a wrong type yields null rather than a crash.
        var detail = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(
                ARGUMENT_DETAIL_TAG,
                PropertyDetail::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(ARGUMENT_DETAIL_TAG) as? PropertyDetail
        }

        // propertyDetail stays null when the extra is missing, and refreshListings then builds
        // nothing.
        detail?.let {
            propertyDetail = it
        }

        // Without ids nothing is fetched and the map is never requested.
        intent.getStringArrayListExtra(ARGUMENT_LISTING_IDS)?.let {
            fetchListings(it)
        }

        updateTitle()

        val header = createHeaderModel()
        bindNavigationItem(header)

        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        // showingMap starts true, so the first resume skips this and never touches `listings`
        // before it is fetched.
        if(!showingMap) {
            refreshListings()
        }
    }

    companion object launcher {

        /**
         * These keys must match between start() and onCreate.
         */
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
