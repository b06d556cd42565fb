/*
 * Hosts a Google map for search results. The map arrives asynchronously through onMapReady, which
 * builds the cluster manager, renderer and listing controller once; only after that do the show
 * methods draw. Hosts pass listings, clusters and locality boundaries in through
 * showSearchResults, showListings and showClusters, which clear the old items, add MapItems, fit
 * camera bounds and recluster. Taps and map events go back out through the SchoolMapListener and
 * MapCallbacks found in onAttach, taken from the activity or from a fragment named by the
 * FragmentTag argument. Shared state includes the readiness flag, the listingsLoaded flag that
 * lets an empty result keep the current markers, and the marker collection whose icons the refresh
 * methods redraw.
 */
package au.com.evtevik.activity.search

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.ui.IconGenerator
import analytics.AnalyticsTracking
import analytics.AnalyticsTracker
import analytics.LocationPermissions
import analytics.NetworkUtils
import analytics.MarkerIconStyles
import analytics.MapClusterHelper
import analytics.AppPreferences
import analytics.UiUtils
import analytics.PreferenceKey
import analytics.EventPropertiesSource

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.binding.FragmentContainerBinding2
import app.data.FeatureFlags
import app.database.EvteVikDao
import app.logging.ErrorLogger
import app.map.cluster.ListingClusterRenderer
import app.map.cluster.MapCallbacks
import app.map.cluster.MapItem
import app.map.cluster.MapListingController
import com.google.maps.android.clustering.ClusterManager
import cluster.MapItemClusterManager
import app.showcase.SchoolMapListener
import showcase.InspectionPlannerListener
import showcase.Section

import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType

import au.com.evtevik.R
import au.com.evtevik.View.FontTextView
import au.com.evtevik.activity.SearchFragment
import au.com.evtevik.model.Boundary
import au.com.evtevik.model.Listing
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.School
import au.com.evtevik.model.SearchType
import au.com.evtevik.model.map.MapSearchResults

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Implements OnInfoWindowCloseListener so that closing a marker's info window puts back that
 * marker's pin background, as onInfoWindowClose does.
 */
class MapSearchFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowCloseListener {
    /**
     * Set in onCreateView and nulled in onDestroy; code reads it through binding1.
     */
    private var binding: FragmentContainerBinding2? = null
    private val TAG = MapSearchFragment::class.java.simpleName

    /**
     * Tag of the fragment that supplies the callbacks. It is filled from the FragmentTag argument
     * and, when present, overridden from saved state.
     */
    private var fragmentTag: String? = null
    /**
     * Created in onCreate and asked for the last known location in moveToMyLocation.
     */
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Set through setMapType(Int) and applied as the map's bottom padding in onMapReady, so it
     * only takes effect when set before the map is ready.
     */
    private var mapType: Int = 0
    /**
     * Resolved in onAttach together with clusteredMapCallback; onAttach throws if either one stays
     * null.
     */
    private var propertyMapCallback: SchoolMapListener? = null
    private var clusteredMapCallback: MapCallbacks? = null

    /**
     * Registered in onCreate; a granted permission moves the camera to the device's location.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Null until onMapReady, so every use goes through a safe call.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Bounds computed by the last showSearchResults call that got past its early returns.
     */
    private var lastBounds: LatLngBounds? = null
    /**
     * Set by initClusterManager once the cluster objects exist; while it is false, the show
     * methods log and return.
     */
    private var mapReady: Boolean = false

    /**
     * Built together with the renderer and controller in initClusterManager. They are valid only
     * after mapReady is true, so other methods check isInitialized or mapReady before touching
     * them.
     */
    private lateinit var mClusterManager: MapItemClusterManager<MapItem>
    private lateinit var mMapItemRenderer: ListingClusterRenderer
    private lateinit var mMapClusterHelper: MapListingController
    /**
     * Kept so that showClusters can take cluster coordinates from the clusters of the previous
     * search.
     */
    private var lastSearchResults: MapSearchResults? = null
    /**
     * True after a show call completes. While it is true, an empty result list is ignored so the
     * current markers stay; resetListingsLoaded clears it.
     */
    private var listingsLoaded: Boolean = false
    /**
     * Created in setupMapTypeMenu and shown by the click listener set there on the anchor view.
     */
    private lateinit var mMapType: PopupMenu
    /**
     * Holds the markers drawn by showClusters. refreshMarkerIcons, resetMarkerIcons and
     * setMarkersVisible work on it and do nothing while it is null.
     */
    private var markerCollection: MarkerManager.Collection? = null
    /**
     * Told by onMapReady that the map has been set up.
     */
    private var mapListener: Section? = null
    /**
     * Non-null view of binding, valid between onCreateView and onDestroy; the !! throws outside
     * that window.
     */
    private val binding1: FragmentContainerBinding2
        get() = binding!!

    /**
     * Resolves both callbacks. The host context is used first when it implements them; then a
     * fragment found in the activity by the FragmentTag argument replaces both. That tagged
     * fragment must implement both interfaces, because the casts throw otherwise. The method
     * throws when either callback is still missing, checking the school callback first.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity: FragmentActivity = this.activity ?: return
        if (context is SchoolMapListener) {
            this.propertyMapCallback = context
        }
        if (context is MapCallbacks) {
            this.clusteredMapCallback = context as MapCallbacks
        }
        val args = this.arguments
        if (args != null) {
            val tag = args.getString("FragmentTag")
            if (tag != null) {
                this.fragmentTag = tag
                val fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)
                if (fragment != null) {
                    this.propertyMapCallback = fragment as SchoolMapListener
                    this.clusteredMapCallback = fragment as MapCallbacks
                }
            }
        }
        if (this.propertyMapCallback == null) {
            throw RuntimeException("Activity must implement PropertyMapCallback")
        } else if (this.clusteredMapCallback == null) {
            throw RuntimeException("Activity must implement ClusteredMapCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = this.activity ?: return

        this.locationClient = LocationServices.getFusedLocationProviderClient(activity)
        // Registered during creation so that moveToMyLocation can launch it later. A granted
        // result re-enters moveToMyLocation with animation on; a denial does nothing.
        this.requestPermissionLauncher = this.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted : kotlin.Boolean ->
            if (isGranted) {
                this.moveToMyLocation(true, null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentContainerBinding2.inflate(inflater, container, false)
        return this.binding1.root as ConstraintLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, reading binding1 throws.
        this.binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map comes back asynchronously in onMapReady once the child SupportMapFragment has it
        // ready. If the child is missing, no map and no cluster manager are ever set up.
        val mapFragment = this.childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment?
        mapFragment?.getMapAsync(this)

        val args = this.arguments
        if (args != null) {
            val tag = args.getString("FragmentTag")
            if (tag != null) {
                this.fragmentTag = tag
            }
        }
        // A tag in saved state overrides the one from the arguments.
        if (savedInstanceState != null) {
            val foo = savedInstanceState.getString("FragmentTag")
            if (foo != null) {
                this.fragmentTag = foo
            }
        }
    }

    /**
     * Sets the starting camera and the map controls, then builds the cluster objects before
     * telling mapListener and propertyMapCallback. Because of that order, those listeners can
     * already call the show methods.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Starts at zoom 11 on the location SearchFragment provides, before any results arrive.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                SearchFragment.getCanberraLocation(), 11f
            )
        )

        // The right padding comes from a dimension resource; the bottom padding is the value
        // stored by setMapType(Int), 0 unless set.
        val padding: Int = resources.getDimension(R.dimen.map_padding_right).toInt()
        this.googleMap?.setPadding(0, 0, padding, mapType)

        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false

        googleMap.setOnInfoWindowCloseListener(this)

        // Must run before the listeners below, since it sets mapReady, which the show methods
        // require.
        this.initClusterManager()

        this.mapListener?.onMapInitialised()

        this.propertyMapCallback?.onMapReady(googleMap)
    }

    /**
     * Puts back the pin background of a renderer-owned marker whose info window closed. It looks
     * up the favourite status in the database and keeps the item's highlight. Returns early when
     * the renderer isn't built yet or the marker isn't one of its cluster items, and changes
     * nothing when the item has no first listing.
     */
    override fun onInfoWindowClose(marker: Marker) {
        if (!this::mMapItemRenderer.isInitialized) {
            return
        }
        val item: MapItem =
            this.mMapItemRenderer.getClusterItem(marker) ?: return
        val listing = item.getFirstListing()
        if (listing != null) {
            val isFav: Boolean = EvteVikDao.getInstance(this.requireActivity())
                .isFavorite(listing.getListingId())

            marker.setIcon(
                BitmapDescriptorFactory.fromResource(
                    MarkerIconStyles.pinBackground(
                        isFav,
                        item.isHighlighted(),
                        false,
                        false
                    )
                )
            )
        }
    }

    /**
     * Same as animateToBoundsWithCallback.
     */
    fun animateCameraToBounds(animate: Boolean, bounds: LatLngBounds) =
        animateToBoundsWithCallback(animate, bounds)

    /**
     * Waits until the map has finished loading, then animates or jumps to the bounds with 75
     * pixels of padding. It removes the loaded callback afterwards so the move runs once.
     * Bounds-based camera updates need a laid-out map view. Errors from the camera call are
     * logged, not thrown. A later call replaces a pending callback, because the map holds only
     * one.
     */
    fun animateToBoundsWithCallback(
        animate: Boolean,
        bounds: LatLngBounds
    ) {
        this.googleMap?.setOnMapLoadedCallback {
            try {
                if (animate) {
                    this@MapSearchFragment.googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, 75)
                    )
                } else {
                    this@MapSearchFragment.googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, 75)
                    )
                }
                this@MapSearchFragment.googleMap?.setOnMapLoadedCallback(null)
            } catch (ex: Exception) {
                ErrorLogger.log(6, TAG, ex.message)
            }
        }
    }

    /**
     * Camera fit used by the show methods once the map has loaded. A school from the callback
     * takes precedence over the given bounds, with 100 pixels of padding. When the bounds are a
     * single point, for example when only one listing was included, a bounds update has no extent,
     * so the camera centres on that point at zoom 18 instead.
     */
    private fun animateToBounds(bounds: LatLngBounds) {
        try {
            this.googleMap?.setOnMapLoadedCallback {
                val schoolAvailable: School? =
                    this@MapSearchFragment.propertyMapCallback?.getSchool()
                if (schoolAvailable != null) {
                    val schoolBounds: LatLngBounds =
                        schoolAvailable.latLngBounds()
                    this@MapSearchFragment.googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            schoolBounds, 100
                        )
                    )
                } else if (bounds.southwest == bounds.northeast) {
                    this@MapSearchFragment.googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            bounds.southwest,
                            18.0f
                        )
                    )
                } else {
                    this@MapSearchFragment.googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, 100)
                    )
                }
                this@MapSearchFragment.googleMap?.setOnMapLoadedCallback(null)
            }
        } catch (ex: Exception) {
            ErrorLogger.log(
                6,
                TAG, ex.message.toString()
            )
        }
    }

    /**
     * Needs Play Services and the fine location permission. Without the permission it launches the
     * request and returns, and the grant re-enters here with animate set to true. A found location
     * animates to zoom 15 and reports to cancelableCallback, or jumps to zoom 13 without the
     * callback when not animating.
     */
    @SuppressLint("MissingPermission")
    fun moveToMyLocation(
        animate: Boolean = false,
        cancelableCallback: GoogleMap.CancelableCallback? = null
    ) {
        val activity: FragmentActivity = this.activity ?: return
        if (NetworkUtils.checkPlayServices(
                activity,
                activity.supportFragmentManager
            ) != true
        ) {
            return
        }
        val hasLocationPermission : kotlin.Boolean = LocationPermissions.hasLocationPermission(activity)
        if (hasLocationPermission != true) {
            this.requestPermissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
            return
        }

        try {
            // The listener is tied to the activity, so the Tasks API drops it when the activity
            // stops.
            this.locationClient?.lastLocation?.addOnCompleteListener(activity) { lastLocation ->
                if (lastLocation.isSuccessful && lastLocation.result != null) {
                    val currentLocation : Location? = lastLocation.result
                    if (currentLocation != null) {
                        if (animate) {
                            this.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                LatLng(currentLocation.latitude, currentLocation.longitude), 15f),
                                cancelableCallback
                            )
                        } else {
                            this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                LatLng(currentLocation.latitude, currentLocation.longitude), 13f))
                        }
                    }
                } else {
                    // Reached when the task fails or returns no location. The no-GPS dialog
                    // appears when there is no LocationManager or its GPS provider is off, unless
                    // the activity is finishing.
                    val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    if ((locationManager == null ||
                            !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) &&
                        !activity.isFinishing
                    ) {
                        NetworkUtils.showNoGpsDialog(
                            activity,
                            activity.supportFragmentManager
                        )
                    }
                }
            }
        } catch (ex: SecurityException) {
            // Reading the last location without location permission throws SecurityException; it
            // is logged and the camera stays where it is.
            ErrorLogger.log(6, TAG, ex.message)
        }
    }

    /**
     * Builds an icon generator for a count bubble. MarkerIconStyles picks the background, text
     * size and layout from the item's count, clustered state and highlight, and the inflated
     * layout gets that background and the count text. The generator's own background is cleared so
     * only the layout's drawable shows. Returns null when the fragment has no activity; callers
     * then call makeIcon on the result.
     */
    private fun createMarkerIcon(iconItem: MapItem, isHighlighted: Boolean): IconGenerator? {
        val activity: Context = this.activity ?: return null
        val backgroundDrawable: Int = MarkerIconStyles.bubbleBackground(isHighlighted)
        val textSize: Float = MarkerIconStyles.bubbleTextSize(
            iconItem.getCount(),
            iconItem.getIsClustered(),
            isHighlighted
        )
        val layoutId: Int = MarkerIconStyles.bubbleLayout(
            iconItem.getIsClustered(),
            isHighlighted, false
        )
        val iconFactory = IconGenerator(activity)
        iconFactory.setBackground(null)
        val inflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        @SuppressLint("ResourceType") val layout: View =
            inflater.inflate(layoutId, null, true)
        val rootView: View? = layout.findViewById(R.id.marker_background)
        rootView?.setBackground(ContextCompat.getDrawable(activity, backgroundDrawable))
        val textView: FontTextView? = layout.findViewById(R.id.marker_count)
        if (textView != null) {
            textView.setText(iconItem.getCount().toString())
            // The count text scales with the user's font size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
        iconFactory.setContentView(layout)
        return iconFactory
    }

    /**
     * Runs at most once, because mapReady short-circuits later calls, and it does nothing without
     * a map. The cluster manager, renderer and controller share one map and the same callbacks. A
     * missing propertyMapCallback passes -1 as the school count.
     */
    private fun initClusterManager() {
        val activity: FragmentActivity = this.activity ?: return

        if (mapReady == true) {
            return
        } else if (this.googleMap == null) {
            return
        }
        val map: GoogleMap = this.googleMap as GoogleMap
        this.mClusterManager = MapItemClusterManager<MapItem>(
            activity,
            map,
            this.clusteredMapCallback
        )
        this.mMapItemRenderer = ListingClusterRenderer(
            activity,
            map,
            this.mClusterManager,
            this.clusteredMapCallback,
            this.propertyMapCallback?.schoolCount ?: -1
        )
        this.mMapClusterHelper = MapListingController(
            this.clusteredMapCallback,
            map,
            this.propertyMapCallback?.schoolCount ?: -1,
            this.mMapItemRenderer, this.mClusterManager, activity
        )
        this.mMapClusterHelper.setupCallbacks()

        // The stored value is the GoogleMap type that setupMapTypeMenu saves, defaulting to 1
        // (normal). With no preferences object, the map keeps its own type.
        val pref: AppPreferences? = AppPreferences.getInstance(activity)
        if (pref != null) {
            map.mapType = pref.getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1)
        }
        // Set last, so the show methods keep refusing to run unless all the objects above were
        // built.
        this.mapReady = true
    }

    companion object {
        /**
         * Fallback camera area used when a show call collects no points, since an empty
         * LatLngBounds builder cannot build.
         */
        val DEFAULT_BOUNDS = LatLngBounds(
            LatLng(-35.393762, 149.026727),
            LatLng(-35.196584, 149.18815)
        )

        /**
         * Stores the tag under FragmentTag, the key that onAttach and onViewCreated read.
         */
        fun newInstance(tagForFragment: String?): MapSearchFragment {
            val fragment = MapSearchFragment()
            val bundle = Bundle()
            bundle.putString("FragmentTag", tagForFragment)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Both accessors return the same DEFAULT_BOUNDS instance.
         */
        fun defaultBounds(): LatLngBounds = DEFAULT_BOUNDS

        fun getDefaultBounds(): LatLngBounds {
            return DEFAULT_BOUNDS
        }
    }

    /**
     * Returns every marker in markerCollection except the selected one to its unselected look,
     * using the MapItem in the marker's tag. A single listing gets a price bubble, or the default
     * pin when it has no parsable price, whatever the price display setting. A single item without
     * a listing keeps its icon. A cluster gets the plain count bubble. Markers without a MapItem
     * tag are skipped.
     */
    private fun resetMarkerIcons(selectedMarker: Marker) {
        val defaultIconId = MarkerIconStyles.pinIcon(false, false, false)
        val markers = this.markerCollection?.markers ?: return
        
        for (marker in markers) {
            if (marker == null || marker == selectedMarker) continue
            
            val item = marker.tag as? MapItem ?: continue
            
            if (item.getCount() == 1) {
                // Single item - use price bubble
                val listing = item.getFirstListing()
                if (listing != null) {
                    val priceValue = listing.parsablePrice
                    if (priceValue != null) {
                        // The label is a dollar sign followed by the short form of the number, as
                        // in showClusters.
                        val priceLabel = UiUtils.formatNumberShort(priceValue)
                        val iconMarker = MapClusterHelper.createClusterMarker(
                            requireContext(), "$$priceLabel"
                        )
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconMarker.makeIcon("$$priceLabel")))
                    } else {
                        marker.setIcon(BitmapDescriptorFactory.fromResource(defaultIconId))
                    }
                }
            } else {
                // Multiple items - use cluster icon
                val clusterIcon = createMarkerIcon(item, false)
                clusterIcon?.let {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(it.makeIcon()))
                }
            }
        }
    }

    /**
     * Replaces the map contents with a search result: locality boundaries as polygons, optional
     * insight pins, a school item and one item per cluster. It then fits the camera when asked and
     * reclusters. The results are stored in lastSearchResults before the readiness check, so
     * showClusters can use them even when this call draws nothing.
     */
    fun showSearchResults(
            mapSearchResults: MapSearchResults,
            school: School? = null,
            zoomToMap: Boolean = false,
            calledByDrawComplete: Boolean = false,
            boundaryFloatValue: Float = 10f) {
        val activity: FragmentActivity = this.activity ?: return
        if (mapSearchResults.listings == null) {
            return
        }
        this.lastSearchResults = mapSearchResults

        if (this.mapReady == false) {
            Log.e(this.TAG, "list cannot be updated until this handler is initialised")
            return
        } else if (this.listingsLoaded == true && mapSearchResults.listings.isEmpty() == true ) {
            return
        }

        // Old items go first. The map itself is wiped only when the call did not come from a
        // finished drawing, so a drawn shape survives the redraw that follows drawing.
        this.mClusterManager.clearItems()
        this.clearMapItems(!calledByDrawComplete)

        // A school is added as its own item at its centroid.
        if (school != null) {
            val mapItem = MapItem(school.centroid, school)
            this.mClusterManager.addItem(mapItem)
        }
        val latLngBounds: LatLngBounds.Builder = LatLngBounds.builder()
        // Counts the points put into the bounds builder; zero means the builder cannot be built.
        var iter = 0


        // The locality list must be non-null here, because the !! throws otherwise.
        mapSearchResults.locationProfileList!!.let { locations ->
            if (locations.isEmpty() != true) {
                for (locality in locations) {
                    val boundaries: Boundary? = locality.boundary
                    if (boundaries != null) {
                        // Each boundary adds its southwest and northeast corners, so the whole box
                        // falls inside the camera bounds; for example, two localities with
                        // boundaries add four points.
                        val bound : LatLngBounds = boundaries.latLngBounds()
                        val southWest: LatLng = LatLng(bound.southwest.latitude, bound.southwest.longitude)
                        val swThenNE = MapItem(southWest, locality)
                        val swBounds: LatLng? = swThenNE.getPosition()
                        if (swBounds != null) {
                            latLngBounds.include(swBounds)
                            iter += 1
                        }

                        val northEast: LatLng = LatLng(bound.northeast.latitude, bound.northeast.longitude)
                        val neThenSW : MapItem = MapItem(northEast, locality)
                        val neBounds : LatLng? = neThenSW.getPosition()
                        if (neBounds != null) {
                            latLngBounds.include(neBounds)
                            iter += 1
                        }

                        for (ahPolygon in boundaries.polygonList) {
                            // With the default of 10, the opacity is 0.1 and the fill alpha is 25
                            // out of 255, because 25.5 is truncated.
                            val opacity: Float = boundaryFloatValue / 100f
                            val fillColour: Int = ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.boundary_fill),
                                (255.0f * opacity).toInt()
                            )
                            val strokeColour = ContextCompat.getColor(
                                activity,
                                R.color.boundary_stroke
                            )
                            val polygonOptions: PolygonOptions =
                                    PolygonOptions()
                                            .fillColor(fillColour)
                                            .strokeColor(strokeColour)
                                            .strokeWidth(5f)
                                            .addAll(ahPolygon.coordinateList)


                            val polygon = this.googleMap?.addPolygon(polygonOptions)
                            // Each polygon is tagged with its locality identifier.
                            polygon?.setTag(locality.identifier)
                        }

                        // Only localities whose state appears in the feature flag list get an
                        // insight pin. Routing the map's marker clicks to the manager's marker
                        // manager lets the new collection's click listener receive taps on its
                        // pin.
                        if (FeatureFlags.getMapSearchInsightButtonStates().contains(locality.state)){
                            this.googleMap?.setOnMarkerClickListener(this.mClusterManager.markerManager)
                            // A separate collection is made for each locality, so each pin's
                            // listener captures its own locality.
                            val collectionIndex : MarkerManager.Collection =
                                this.mClusterManager.markerManager.newCollection()
                            val iconFactory : IconGenerator = IconGenerator(activity)
                            iconFactory.setBackground(ContextCompat.getDrawable(activity,
                                            R.drawable.locality_pin)
                            )

                            val localityCentroid : LatLng? = locality.centroid
                            if (localityCentroid != null) {
                                val iconFactoryImage =
                                        BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon())
                                collectionIndex.addMarker(
                                        MarkerOptions()
                                            .icon(iconFactoryImage)
                                            .position(localityCentroid)
                                    )
                            }
                            // A tap refreshes the renderer and shows plain pins, logs
                            // TAP_LOCALITY_PIN for the current search page, attaches a summary
                            // card event to the locality and opens the locality through the
                            // controller. Returning true consumes the tap, so the map skips its
                            // default marker behaviour.
                            collectionIndex.setOnMarkerClickListener { _ ->
                                this.clearMapItemRenderer()
                                this.refreshMarkerIcons(false)

                                val statLocation: String
                                val searchType: SearchType
                                // The page name and search type come from the current search
                                // parameters when the flag is on, and otherwise from the saved buy
                                // search.
                                if (FeatureFlags.isSearchBuildToRentEnabled() == true) {
                                    val param = SearchParameters.current()
                                    statLocation = param.pageName
                                    searchType = param.searchType
                                } else {
                                    val res = SavedSearchDAO.INSTANCE.getSavedParametersWithPrefString(SearchType.ToBuy)
                                    statLocation = res.pageName()
                                    searchType = res.searchType
                                }

                                val page: MixPanelPage = MixPanelPage(
                                    PageType.SEARCH_PAGE,
                                    PageCategory.BROWSE_RESULTS.title,
                                    statLocation,
                                    SearchType.getSearchTypeString(searchType)
                                )

                                val eventSources: MutableList<EventPropertiesSource> = ArrayList<EventPropertiesSource>()
                                eventSources.add(locality)
                                AnalyticsTracker.trackEvent(
                                    EventName.TAP_LOCALITY_PIN,
                                    page, eventSources, this.requireContext()
                                )
                                // Stored on the locality with empty attributes, for the summary
                                // card event.
                                locality.mixPanelEvent = MixPanelEvent(
                                        EventName.TAP_LOCALITY_SUMMARY_CARD,
                                        page, EventAttributes()
                                    )

                                this.mMapClusterHelper.showLocality(locality)
                                true
                            }
                        }
                    }
                }
            }
        }

        val clusters = mapSearchResults.clusters
        if (clusters != null) {
            // An empty cluster list adds nothing here, so lastBounds, the zoom, clustering and
            // listingsLoaded below are still set.
            var iter2 = 0
            for (cluster in clusters) {
                if (cluster != null) {
                    val listingsInCluster = ArrayList<Listing>()

                    // Listings join a cluster when their hash equals the cluster's geohash; a
                    // listing that matches no cluster is not drawn.
                    mapSearchResults.listings.asSequence().filter { it.hash == cluster.geoHash }.forEach {
                        listingsInCluster.add(it)
                    }
                    val item = MapItem(cluster, listingsInCluster)
                    this.mClusterManager.addItem(item)
                    // Cluster positions shape the bounds only when there are no localities;
                    // otherwise the locality boxes decide the camera. For example, three clusters
                    // and no localities add 3 to the count.
                    if (mapSearchResults.locationProfileList.isEmpty()) {
                        latLngBounds.include(item.getPosition())
                        iter2 += 1
                    }
                }
            }
            iter += iter2
        }

        // With no points collected, the fixed bounds are used, because building an empty builder
        // throws.
        val bounds = if (iter == 0) DEFAULT_BOUNDS else latLngBounds.build()

        this.lastBounds = bounds

        if (zoomToMap == true) {
            this.animateToBounds(bounds)
        }
        // addItem only queues items; this call reclusters so the renderer draws the new set.
        this.mClusterManager.cluster()
        this.listingsLoaded = true
    }

    /**
     * Draws plain listings without server clusters, grouped by propertyLocation. Each group of two
     * or more becomes one counted item at its first listing's coordinates. A lone listing with
     * location data becomes a numbered item. The camera bounds cover each placed item, and
     * lastBounds is not updated here.
     */
    fun showListings(
            results: List<Listing>,
            school: School?,
            zoomToMap: Boolean,
            calledByDrawComplete: Boolean
    ) {
        if (this.mapReady == false) {
            Log.e(this.TAG, "list cannot be updated until this handler is initialised")
            return
        }else if (this.listingsLoaded == true && results.isEmpty() == true ) {
            return
        }

        this.mClusterManager.clearItems()
        this.clearMapItems(!calledByDrawComplete)

        if (school != null) {
            val mapItem = MapItem(school.centroid, school)
            this.mClusterManager.addItem(mapItem)
        }
        val latLngBounds: LatLngBounds.Builder = LatLngBounds.builder()

        var iter = 0
        results.asSequence().groupBy { it.propertyLocation }.apply {

            if (this.isEmpty()) {
                results.forEachIndexed { id, listing ->
                    if (listing.hasLocationData()) {
                        val coordinate = LatLng(listing.latitude.toDouble(), listing.longitude.toDouble())
                        val item = MapItem(coordinate, 1, listing, id + 1)
                        this@MapSearchFragment.mClusterManager.addItem(item)
                        latLngBounds.include(coordinate)
                        iter++
                    }
                }
            } else {
                entries.forEachIndexed { index, entry ->
                    val coordinate = entry.key
                    // Listings with a null propertyLocation share the null key and are not drawn.
                    if (coordinate != null) {
                        val propertyList = get(coordinate)
                        if (propertyList != null) {
                            // For example, three listings where two share a location give one item
                            // counted 2 and one single item.
                            if (propertyList.size > 1) {
                                val listing = propertyList.firstOrNull()
                                if (listing != null) {
                                    val itemPosition = LatLng(listing.latitude.toDouble(), listing.longitude.toDouble())
                                    val item = MapItem(
                                            itemPosition,
                                            propertyList.size,
                                            ArrayList(propertyList))
                                    this@MapSearchFragment.mClusterManager.addItem(item)
                                    latLngBounds.include(itemPosition)
                                    iter++
                                }
                            } else {
                                val listing = propertyList.firstOrNull()
                                if (listing != null && listing.hasLocationData()) {
                                    val itemPosition = LatLng(listing.latitude.toDouble(), listing.longitude.toDouble())
                                    // The number shown is the group's position plus one, counting
                                    // every group, the null-key group included.
                                    val item = MapItem(itemPosition, 1, listing, index + 1)
                                    this@MapSearchFragment.mClusterManager.addItem(item)
                                    latLngBounds.include(itemPosition)
                                    iter++
                                }
                            }
                        }
                    }
                }
            }
        }


        val bounds = if (iter == 0) DEFAULT_BOUNDS else latLngBounds.build()

        if (zoomToMap == true) {
            this.animateToBounds(bounds)
        }
        this.mClusterManager.cluster()
        this.listingsLoaded = true
    }

    /**
     * The map button of a screen that plans inspections: shows its planned listings, one pin each,
     * and fits the camera to them when zoomToMap is true. Does nothing on other screens.
     */
    fun handleMapButtonClick(zoomToMap: Boolean) {
        val planner = this.activity as? InspectionPlannerListener ?: return
        // Cleared first so that an empty plan still clears the old markers instead of hitting the
        // empty-result early return.
        this.resetListingsLoaded()
        this.showListings(planner.getSelectedListings(), null, zoomToMap, false)
    }

    /**
     * Draws server clusters as plain markers in a new marker collection rather than through the
     * cluster renderer. Single listings get a price bubble or the default pin, and larger clusters
     * get a count bubble; each marker is tagged with its MapItem. A tap restores the other
     * markers, reports the selection, shows the tapped marker as selected and hands its item to
     * the controller.
     */
    fun showClusters(results: MapSearchResults) {
        if (this.mapReady == false) {
            Log.e(this.TAG, "list cannot be updated until this handler is initialised")
            return
        }
        val clusters = results.clusters
        if (clusters != null) {
            // A new collection replaces the reference even for an empty list, so the refresh
            // methods then find no markers; markers of the previous collection are not removed
            // here.
            this.markerCollection = this.mClusterManager.markerManager.newCollection()
            if (clusters.isEmpty() == true) {
                return
            }
            for (cluster in clusters) {
                if (cluster != null) {
                    val listingsInCluster = ArrayList<Listing>()
                    results.listings
                        .asSequence()
                        .filter { it.hash == cluster.geoHash }
                        .forEach { listingsInCluster.add(it) }
                    var coordinates = LatLng(cluster.latitude.toDouble(), cluster.longitude.toDouble())
                    // When the previous search has clusters, MapClusterHelper.findClusterAt picks
                    // the coordinates from them, starting from this cluster's own latitude and
                    // longitude.
                    this.lastSearchResults?.clusters?.let {
                        coordinates = MapClusterHelper.findClusterAt(coordinates, it)
                    }

                    val mapItem = MapItem(cluster, listingsInCluster)
                    if (mapItem.getCount() == 1) {
                        val listing = mapItem.getFirstListing()
                        if (listing != null) {
                            // A single listing with no parsable price gets the default pin, as it
                            // does with prices hidden.
                            val priceValue = listing.parsablePrice
                            if (SearchFragment.isShowingPrice() && priceValue != null) {
                                // Show price labels
                                val priceLabel = UiUtils.formatNumberShort(priceValue)
                                val iconMarker = MapClusterHelper.createClusterMarker(
                                    requireContext(), "$$priceLabel"
                                )

                                val marker = this.markerCollection?.addMarker(MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromBitmap(iconMarker.makeIcon()))
                                    .position(coordinates))
                                marker?.setTag(mapItem)
                            } else {
                                // Fallback to icon-only pins
                                val defaultIconId = MarkerIconStyles.pinIcon(false, false, false)
                                val marker = this.markerCollection?.addMarker(MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(defaultIconId))
                                    .position(coordinates))
                                marker?.setTag(mapItem)
                            }
                        }
                    } else {
                        // A cluster whose bubble cannot be built, as when the fragment has no
                        // activity, gets no marker.
                        val iconFactory = this.createMarkerIcon(mapItem, false)
                        if (iconFactory != null) {
                            val marker = this.markerCollection?.addMarker(MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon()))
                                .position(coordinates))
                            marker?.setTag(mapItem)
                        }
                    }
                    this.markerCollection?.setOnMarkerClickListener { clickedMarker ->
                        this.clearMapItemRenderer()
                        // The other markers go back to their unselected look before the tapped one
                        // is marked, so only one marker appears selected.
                        this.resetMarkerIcons(clickedMarker)
                        this.clusteredMapCallback?.onMarkerSelected(true)
                        val selectedItem = clickedMarker.tag as? MapItem
                        if (selectedItem != null) {
                            if (selectedItem.getCount() == 1) {
                                // A selected single item shows the selected pin, without a price.
                                clickedMarker.setIcon(
                                    BitmapDescriptorFactory.fromResource(MarkerIconStyles.pinIcon(false, true, false))
                                )
                            } else {
                                val selectedIcon = this.createMarkerIcon(selectedItem, true)
                                if (selectedIcon != null) {
                                    clickedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(selectedIcon.makeIcon()))
                                }
                            }
                            this.mMapClusterHelper.onClusterItemClick(selectedItem)
                        }
                        // Returning true consumes the tap, so the map applies no default marker
                        // behaviour.
                        true
                    }
                }
            }

            // Below zoom 14 the new markers start hidden; a null zoom leaves them visible.
            val zoom = SearchFragment.getZoom()
            if (zoom != null && zoom < 14f) {
                this.setMarkersVisible(false)
            }
        }
    }

    /**
     * Ignored until the cluster manager exists.
     */
    fun addMapItem(mapItem: MapItem) {
        if (this::mClusterManager.isInitialized) {
            this.mClusterManager.addItem(mapItem)
        }
    }

    fun clearMap() {
        // GoogleMap.clear removes every marker, polygon and overlay, including markers held by the
        // cluster manager and the marker collections.
        this.googleMap?.clear()
    }

    /**
     * Takes off the map what is drawn on it: a drawn area, a school's boundary and the markers.
     */
    fun clearDrawnArea() {
        clearMap()
    }

    /**
     * Asks the renderer to refresh its markers; does nothing before the renderer exists.
     */
    fun clearMapItemRenderer() {
        if (this::mMapItemRenderer.isInitialized) {
            this.mMapItemRenderer.refreshMarkers()
        }
    }

    /**
     * Only drops the reference. The markers stay on the map, but the refresh and visibility
     * methods no longer reach them.
     */
    fun clearMarkerCollection() {
        this.markerCollection = null
    }

    /** Clears the items and the map. */
    fun clearMapItems() = clearMapItems(true)

    /**
     * The renderer refresh runs either way; passing false keeps the polygons and other drawings.
     */
    fun clearMapItems(clearMap: Boolean) {
        if (this::mMapItemRenderer.isInitialized) {
            this.mMapItemRenderer.refreshMarkers()
        }

        if (clearMap) {
            this.googleMap?.clear()
        }
    }

    fun getGoogleMap(): GoogleMap? {
        return this.googleMap
    }



    /**
     * Null until showSearchResults completes; showListings does not set it.
     */
    fun getLastBounds(): LatLngBounds? {
        return this.lastBounds
    }

    fun getMarkerCollection(): MarkerManager.Collection? {
        return this.markerCollection
    }

    /**
     * Lets the next show call with an empty list clear the map.
     */
    fun resetListingsLoaded() {
        this.listingsLoaded = false
    }

    /**
     * Redraws the icons of markerCollection markers from their MapItem tags. With showingPrice, a
     * single listing shows its price bubble, or the default pin when unpriced; without it, every
     * single item shows the default pin. A cluster gets the unhighlighted count bubble when one
     * can be built.
     */
    fun refreshMarkerIcons(showingPrice: Boolean) {

        val defaultIconId = MarkerIconStyles.pinIcon(false, false, false)
        val markers = this.markerCollection?.markers ?: return
        
        for (marker in markers) {
            if (marker == null) continue
            
            val item = marker.tag as? MapItem ?: continue
            
            if (item.getCount() == 1) {
                // Single item - use price bubble
                if (showingPrice) {
                    val listing = item.getFirstListing()
                    if (listing != null) {
                        val priceValue = listing.parsablePrice
                        if (priceValue != null) {
                            val priceLabel = UiUtils.formatNumberShort(priceValue)
                            val iconMarker = MapClusterHelper.createClusterMarker(
                                requireContext(), "$$priceLabel"
                            )
                            marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconMarker.makeIcon("$$priceLabel")))
                        } else {
                            marker.setIcon(BitmapDescriptorFactory.fromResource(defaultIconId))
                        }
                    }
                } else {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(defaultIconId))
                }
            } else {
                // Multiple items - use cluster icon
                val clusterIcon = createMarkerIcon(item, false)
                clusterIcon?.let {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(it.makeIcon()))
                }
            }
        }
    }

    /**
     * Does nothing when there is no collection or it is empty.
     */
    fun setMarkersVisible(show: Boolean) {
        val markers = this.markerCollection?.markers
        if (markers != null && markers.isEmpty() != true) {
            for (marker in markers) {
                marker.isVisible = show
            }
        }
    }

    /**
     * The markers show prices, or plain pins.
     */
    fun setMapType(showingPrice: Boolean) {
        refreshMarkerIcons(showingPrice)
    }

    /**
     * Only read by onMapReady, as the bottom padding; a call after the map is ready changes
     * nothing on screen.
     */
    fun setMapType(mapType: Int) {
        this.mapType = mapType
    }

    /**
     * Must be set before onMapReady for the listener to receive onMapInitialised.
     */
    fun setMapListener(listener: Section?) {
        this.mapListener = listener
    }

    /**
     * Does nothing before the renderer exists.
     */
    fun refreshRenderer() {
        if (this::mMapItemRenderer.isInitialized) {
            this.mMapItemRenderer.refreshRecycler()
        }
    }

    /**
     * Anchors a map type popup to the given view and ticks the entry for the stored type. On a
     * choice, it applies and stores the GoogleMap type value: 1 normal, 2 satellite, 3 terrain, 4
     * hybrid, the same value initClusterManager reads. An unknown item falls back to 1. A null
     * view does nothing.
     */
    fun setupMapTypeMenu(navView: View?) {
        val view = navView ?: return
        val context : Context = view.context
        val popupMenu = PopupMenu(
            context,
            view
        )
        mMapType = popupMenu
        popupMenu.inflate(R.menu.map_type_menu)
        val currentMapType : Int = AppPreferences.getInstance(context).getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1)
        val menu : Menu = mMapType.menu
        when (currentMapType) {
            // Any stored value outside 1 to 4 leaves no entry ticked.
            0x1 -> menu.findItem(R.id.map_type_normal).setChecked(true)
            0x2 -> menu.findItem(R.id.map_type_satellite).setChecked(true)
            0x3 -> menu.findItem(R.id.map_type_terrain).setChecked(true)
            0x4 -> menu.findItem(R.id.map_type_hybrid).setChecked(true)
        }
        this.mMapType.setOnMenuItemClickListener { item ->
            val actionType = item.itemId
            var type : Int = 0x1 //Normal
            if (actionType == R.id.map_type_normal) {
                menu.findItem(R.id.map_type_normal).setChecked(true)
                AnalyticsTracking.logEvent("uiAction",
                    "buttonPress", "SearchResult_MapType_Normal")
            } else {
                if (actionType == R.id.map_type_hybrid) {
                    menu.findItem(R.id.map_type_hybrid).setChecked(true)
                    AnalyticsTracking.logEvent("uiAction",
                        "buttonPress", "SearchResult_MapType_Hybrid")
                    type = 0x4 //Hybrid
                } else {
                    if (actionType == R.id.map_type_satellite) {
                        menu.findItem(R.id.map_type_satellite).setChecked(true)
                        AnalyticsTracking.logEvent("uiAction",
                            "buttonPress", "SearchResult_MapType_Satellite")
                        type = 0x2 //Satellite
                    } else {
                        if (actionType == R.id.map_type_terrain) {
                            menu.findItem(R.id.map_type_terrain).setChecked(true)
                            AnalyticsTracking.logEvent("uiAction",
                                "buttonPress", "SearchResult_MapType_Terrain")
                            type = 0x3
                        }
                    }
                }
            }
            // The school callback is told before the type changes, as it also is each time the
            // menu opens.
            this@MapSearchFragment.propertyMapCallback?.onSchoolsChanged()
            this@MapSearchFragment.googleMap?.mapType = type
            AppPreferences.getInstance(context).putInt(
                PreferenceKey.PREF_MAP_TYPE, type
            )
            // Returning false reports the choice as not handled to PopupMenu.
            false
        }

        // Each tap on the view reopens the same popup.
        view.setOnClickListener { _ ->
            this@MapSearchFragment.mMapType.show()
            this@MapSearchFragment.propertyMapCallback?.onSchoolsChanged()
        }
    }
}
