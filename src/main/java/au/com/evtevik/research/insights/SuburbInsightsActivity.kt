/*
 * Shows a map of localities with their boundary polygons and a price bubble at each centroid, and
 * lets the user choose which price statistic the bubbles show. Each time the camera stops, the
 * visible region is fetched from LocalityRepository at district or division level, chosen by zoom.
 * The results are filtered against exclusion lists read from remote config, then either replace or
 * extend the cached localities for that level. addLocalityPolygons draws every locality: it adds
 * polygons tagged with the identifier, then a marker whose click handler highlights those
 * polygons, restyles the bubble and shows the locality in the results list. The map, cluster
 * manager and map listeners are only set up in onMapReady, so every drawing path needs that
 * callback to have run first.
 */
package au.com.evtevik.research.insights

import analytics.AnalyticsTracker
import analytics.SectionAdapter
import analytics.SimpleAlertDialog
import analytics.UiUtils
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import au.com.evtevik.ColorIds
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StyleIds
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.Locality
import app.map.cluster.ListingClusterRenderer
import cluster.MapClusterManager
import app.map.cluster.MapItem
import app.map.cluster.MapListingController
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
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.maps.android.ui.IconGenerator
import app.rating.RemoteConfigManager
import app.property.detail.LocalityRepository
import app.binding.ListingSearchBinding

/**
 * Acts as its own map-ready callback and camera-move listener, so onMapReady and
 * onCameraMoveStarted below are driven by the map SDK rather than called directly.
 */
class SuburbInsightsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener {
    private var googleMap: GoogleMap? = null

    /**
     * Fallback region used when no saved state, centroid extra or locality boundary supplies one;
     * its centre is where the camera goes if targetBounds is null when the map loads.
     */
    private val defaultBounds = LatLngBounds(LatLng(-35.393762, 149.026727), LatLng(-35.196584, 149.188150))

    /**
     * Per-level caches of what is currently drawn. replaceLocalities, addNewLocalities and
     * refreshMarkers keep them in step with the polygons on the map.
     */
    private var districtLocalities = ArrayList<Locality>()
    private var divisionLocalities = ArrayList<Locality>()

    /**
     * Every polygon drawn, each tagged with its locality identifier, so selection and deselection
     * can find a locality's shapes by tag.
     */
    private var mapShapes = ArrayList<Polygon>()

    /**
     * Must equal one of the four strings matched in bindLocalityMarker and updateMarkerIcon; it is
     * overwritten with the checked radio button's text.
     */
    private var selectedInsight = "Median house price"


    /**
     * Zoom at or above this value loads divisions, below it districts; for example, zoom 13 gives
     * DIVISION and zoom 11.5 gives DISTRICT.
     */
    private var districtZoomThreshold = 12.00

    private var cameraPosition: CameraPosition? = null

    private var targetBounds: LatLngBounds? = null

    /**
     * Marker currently showing a selected-style bubble; updateMarkerIcon restores its normal style
     * and clears this field.
     */
    private var selectedMarker: Marker? = null

    /**
     * Locality whose polygons are filled at 40% alpha; deselectLocality puts them back to 10%.
     */
    private var selectedLocality: Locality? = null

    /**
     * Filled once in onCreate from remote config and then only read by filterAndShow.
     */
    private val excludedDivisions = ArrayList<LocationInfo>()
    private val excludedDistricts = ArrayList<LocationInfo>()

    /**
     * Identifier passed by openWithIdentifier; the marker whose snippet matches it becomes
     * selectedMarker, and in median house price mode its bubble is drawn in the selected style.
     */
    private var initialIdentifier: String? = null

    /**
     * Level of the last batch passed to filterAndShow; a change of level makes the next batch
     * replace everything instead of being merged.
     */
    private var currentType = LocalityType.DIVISION

    private lateinit var mapItemRenderer: ListingClusterRenderer

    private lateinit var clusterManager: MapClusterManager<MapItem>

    private lateinit var mapClusterHelper: MapListingController

    private var centroid: LatLngBounds? = null

    private lateinit var binding: ListingSearchBinding

    /**
     * Draws every polygon of the locality's boundary, then one marker for it. Brightness is a
     * percentage that sets fill alpha: the default 10 gives 10 / 100 = 0.1, and 255 * 0.1 = 25.5
     * truncates to 25. A locality with no boundary gets neither polygons nor a marker.
     */
    private fun addLocalityPolygons(locality: Locality, brightness: Float = 10.00f) {
        locality.boundary?.let {
            for (polygon in it.polygonList) {

                val alpha = brightness / 100
                val polygonObj = googleMap?.let { map ->
                    map.addPolygon(
                            PolygonOptions()
                                    .fillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(this, ColorIds.insightPolygonFill),
                                            (255 * alpha).toInt()))
                                    .strokeColor(ContextCompat.getColor(this, ColorIds.insightPolygonStroke))
                                    .strokeWidth(resources.getDimension(DimenIds.insightPolygonStrokeWidth))
                                    .addAll(polygon.coordinateList))
                }

                // The polygon only exists once the map is ready; it is tagged with the identifier
                // so the click handler and deselectLocality can match it.
                polygonObj?.let {
                    it.setTag(locality.identifier)
                    mapShapes.add(it)
                }
            }
            // This runs once per locality, after all of its polygons are drawn.
            bindLocalityMarker(locality)
        }
    }

    private fun resetAdapter() {
        binding.resultsList.adapter = SectionAdapter()
    }

    /**
     * Reads the live camera zoom, so the answer can differ between calls made before and after a
     * camera move. It defaults to DIVISION while the map is not ready.
     */
    private fun currentLocalityType(): LocalityType {

        return googleMap?.let { map ->
            if (map.cameraPosition.zoom >= districtZoomThreshold) {
                return LocalityType.DIVISION
            } else {
                return LocalityType.DISTRICT
            }
        } ?: LocalityType.DIVISION
    }

    /**
     * Page descriptor shared by every analytics call on this screen.
     */
    private fun buildScreenEvent(): MixPanelPage {
        return MixPanelPage(PageType.INSIGHT_MAP, PageCategory.PROPERTY_PAST_SALES.title,
                "", "Research")
    }

    private fun toSouthWestLatLng(bounds: LatLngBounds): LatLng {
        return LatLng(bounds.northeast.latitude, bounds.southwest.longitude)
    }

    private fun toNorthEastLatLng(bounds: LatLngBounds): LatLng {
        return LatLng(bounds.southwest.latitude, bounds.northeast.longitude)
    }

    /**
     * Redraws a marker's bubble in its non-selected style, rebuilt from the marker title, which
     * holds the bubble text set in bindLocalityMarker.
     */
    private fun updateMarkerIcon(iconMarker: Marker) {
        when (selectedInsight) {
            "Median house price", "Median unit price" -> {
                val bubbleFactory = IconGenerator(this)
                bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)

                iconMarker.title?.let {
                    iconMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bubbleFactory.makeIcon(it)))
                }
            }

            "House price annual change", "Unit price annual change" -> {
                // Change titles look like "2.3% ↑". Splitting on "%" leaves "2.3", which parses to
                // 2.3 and picks the increase style. A title without "%", such as "-", takes the
                // neutral branch below.
                if (iconMarker.title?.contains("%") == true) {
                    iconMarker.title?.split("%")?.let {
                        val bubbleFactory = IconGenerator(this)
                        // The text comes from String.format with the default locale, which may use
                        // a comma as the decimal separator, so a comma is turned into a dot before
                        // parsing.
                        val change = it[0].replace(',', '.').toDouble()

                        when {
                            change > 0.0 -> {
                                bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleIncrease))
                                bubbleFactory.setTextAppearance(StyleIds.bubbleTextIncrease)
                            }

                            change < 0.0 -> {
                                bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleDecrease))
                                bubbleFactory.setTextAppearance(StyleIds.bubbleTextDecrease)
                            }

                            else -> {
                                bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                                bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)
                            }
                        }

                        iconMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bubbleFactory.makeIcon(iconMarker.title)))
                    }
                } else {
                    val bubbleFactory = IconGenerator(this)
                    bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                    bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)
                    iconMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bubbleFactory.makeIcon(iconMarker.title)))
                }
            }
        }
        // Clearing the field here means every caller that restores a marker also ends the
        // selection.
        selectedMarker = null
    }

    /**
     * The remote config value must be a JSON array of objects; a non-array value makes the cast
     * throw. Entries that LocationInfo.getGraphQlObject rejects, or whose type is neither DIVISION
     * nor DISTRICT, are dropped.
     */
    private fun loadExcludedLocations() {
        val remoteConfig = RemoteConfigManager()
        val excludedLocationsString = remoteConfig.getString(RemoteConfigManager.RemoteConfigOption.RESEARCH_INSIGHT_MAP_EXCLUDED_LOCALITIES)

        val parser = JsonParser()
        val jsonTree = parser.parse(excludedLocationsString)
        val locationMetadataArr = jsonTree as JsonArray
        for (item in locationMetadataArr) {
            val locationMetadata = item.asJsonObject
            LocationInfo.getGraphQlObject(locationMetadata)?.let {
                when (it.locationType) {
                    LocalityType.DIVISION -> excludedDivisions.add(it)
                    LocalityType.DISTRICT -> excludedDistricts.add(it)
                    else -> {}
                }
            }
        }
    }

    /**
     * Replaces the "Suburb" header set in onCreate with the label for the level the current zoom
     * selects; it runs on every camera idle.
     */
    private fun updateSubtypeLabel() {
        binding.titleText.text = currentLocalityType().subTypeString
    }

    /**
     * Exclusion uses LocationInfo equality via contains. A type other than DIVISION or DISTRICT
     * leaves the list empty, which still goes through replace or add below.
     */
    private fun filterAndShow(localities: ArrayList<Locality>, type: LocalityType) {
        var filteredLocalities = ArrayList<Locality>()
        if (type == LocalityType.DIVISION) {
            filteredLocalities = ArrayList(localities.filter({!excludedDivisions.contains(it.locationInfo)}))
        }
        else if (type == LocalityType.DISTRICT) {
            filteredLocalities = ArrayList(localities.filter({!excludedDistricts.contains(it.locationInfo)}))
        }
        // A level change (for example, zooming out past 12) clears the map and both caches; at the
        // same level only localities not already cached are drawn.
        if (currentType != type) {
            currentType = type
            replaceLocalities(filteredLocalities)
        }
        else {
            addNewLocalities(filteredLocalities)
        }
    }

    /**
     * Must run after googleMap is assigned. Otherwise clusterManager stays uninitialised and the
     * first bindLocalityMarker call fails on the lateinit field.
     */
    private fun initClusterManager() {
        googleMap?.let { googleMap ->
            clusterManager = MapClusterManager(this, googleMap, null)

            mapItemRenderer =
                    ListingClusterRenderer(this, googleMap, clusterManager, null, binding.resultsList.id)
            mapClusterHelper = MapListingController(
                    null,
                    googleMap,
                    binding.resultsList.id,
                    mapItemRenderer,
                    clusterManager,
                    this
            )

        }
    }

    /**
     * Builds one bubble marker for the locality in its own marker collection, with the text and
     * style chosen from selectedInsight, and gives that collection a click handler that selects
     * the locality.
     */
    private fun bindLocalityMarker(locality: Locality) {

        // Markers are added only for localities whose state is listed in remote config; polygons
        // are drawn whatever the result.
        val isInsightState = RemoteConfigManager().getInsightButtonStates().contains(locality.state)

        // Routes map marker clicks through the marker manager so that each collection's own
        // listener receives clicks on its markers.
        googleMap?.setOnMarkerClickListener(clusterManager.markerManager)

        val builder = clusterManager.markerManager.newCollection()

        var bubbleFactory = IconGenerator(this)

        // These locals are captured by the click handler below, so each marker's handler keeps the
        // text and delta of its own locality.
        var text: String = "-"

        var yearlyDelta : Double = 0.0

        // currentLocality is the same object as locality, so this assignment changes the passed
        // locality, which is later handed to analytics and the results list.
        var currentLocality = locality
        currentLocality.selectedInsightOption = selectedInsight

        when (selectedInsight) {
            "Median house price" -> {

                bubbleFactory = IconGenerator(this)
                locality.localityStatistics?.let {
                    // The price is formatted and prefixed with "$".
                    text = it.houseMedianPrice?.let {
                        "$" + UiUtils.formatNumberShort(it)
                    } ?: "-"
                }

                // Special rule selected location shall be highlighted
                if (initialIdentifier == locality.identifier) {
                    bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleSelected))
                    bubbleFactory.setTextAppearance(StyleIds.bubbleTextSelected)
                } else {
                    bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                    bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)
                }
            }
            "Median unit price" -> {
                bubbleFactory = IconGenerator(this)
                locality.localityStatistics?.let {
                    text = it.unitMedianPrice?.let {
                        "$" + UiUtils.formatNumberShort(it)
                    } ?: "-"
                }
                bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)
            }
            "House price annual change" -> {

                bubbleFactory = IconGenerator(this)
                locality.localityStatistics?.let {
                    text = it.housePriceYearlyDelta?.let {
                        // For example, a delta of 2.345 formats to "2.3%" and then gains an up
                        // arrow. A null delta gives "-" with delta 0.0, so it gets the neutral
                        // style and no arrow.
                        String.format("%.1f", it) + "%"
                    } ?: "-"
                    yearlyDelta = it.housePriceYearlyDelta ?: 0.0

                    when {
                        yearlyDelta > 0.0 -> {
                            text = "$text \u2191"
                            bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleIncrease))
                            bubbleFactory.setTextAppearance(StyleIds.bubbleTextIncrease)}
                        yearlyDelta < 0.0 -> {
                            text = "$text \u2193"
                            bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleDecrease))
                            bubbleFactory.setTextAppearance(StyleIds.bubbleTextDecrease)
                        }
                        else -> {
                            bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                            bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)
                        }
                    }
                }
            }
            "Unit price annual change" -> {

                bubbleFactory = IconGenerator(this)
                locality.localityStatistics?.let {
                    text = it.unitPriceYearlyDelta?.let {
                        String.format("%.1f", it) + "%"
                    } ?: "-"
                    yearlyDelta = it.unitPriceYearlyDelta ?: 0.0
                    when {
                        yearlyDelta > 0.0 -> {
                            text = "$text \u2191"
                            bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleIncrease))
                            bubbleFactory.setTextAppearance(StyleIds.bubbleTextIncrease)
                        }
                        yearlyDelta < 0.0 -> {
                            text = "$text \u2193"
                            bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleDecrease))
                            bubbleFactory.setTextAppearance(StyleIds.bubbleTextDecrease)
                        }
                        else -> {
                            bubbleFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleNeutral))
                            bubbleFactory.setTextAppearance(StyleIds.bubbleTextNeutral)
                        }
                    }
                }
            }
        }

        // Without a centroid no marker is added, but the click listener is still set on the empty
        // collection.
        if (isInsightState) {

            locality.centroid?.let {

                val markerItem = MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bubbleFactory.makeIcon(text)))
                        .position(it)
                        .anchor(bubbleFactory.anchorU, bubbleFactory.anchorV)
                        .zIndex(0.1f)
                        .title(text)
                        .snippet(locality.identifier)

                val markerObj = builder.addMarker(markerItem)

                // The snippet carries the identifier, which lets the preselected locality's marker
                // be found once it is created.
                if (markerObj.snippet == initialIdentifier) {
                    selectedMarker = markerObj
                }
            }

            // Handles a click by restoring the previous bubble, drawing this one selected, moving
            // the polygon highlight to this locality, logging analytics, centring the camera and
            // showing the locality in the list.
            builder.setOnMarkerClickListener { marker ->
                // Restore the icon of the previously selected marker
                selectedMarker?.let {
                    updateMarkerIcon(it)
                }

                // Change insights use increase, decrease or neutral selected backgrounds chosen by
                // the captured delta; price insights always use the plain selected background.
                when (selectedInsight) {
                    "Median house price", "Median unit price" -> {
                        val plainIconFactory = IconGenerator(this)
                        plainIconFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleSelected))
                        plainIconFactory.setTextAppearance(StyleIds.bubbleTextSelected)

                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(plainIconFactory.makeIcon(text)))
                        selectedMarker = marker
                    }
                    "House price annual change", "Unit price annual change" -> {
                        val plainIconFactory = IconGenerator(this)
                        when {
                            yearlyDelta > 0.0 -> {
                                plainIconFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleSelectedIncrease))
                            }
                            yearlyDelta < 0.0 -> {
                                plainIconFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleSelectedDecrease))
                            }
                            else -> {
                                plainIconFactory.setBackground(ContextCompat.getDrawable(this, DrawableIds.bubbleSelected))
                            }
                        }
                        plainIconFactory.setTextAppearance(StyleIds.bubbleTextSelected)

                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(plainIconFactory.makeIcon(text)))
                        selectedMarker = marker                    }
                }

                // Done before selectedLocality is replaced, because deselectLocality finds the old
                // polygons by the old identifier.
                if (selectedLocality != null) {
                    deselectLocality()
                }

                selectedLocality = locality

                // 255 * 0.4 = 102, so the selected locality's fill is four times as opaque as the
                // default of 25.
                mapShapes.filter({
                            it.tag == selectedLocality?.identifier
                        }).forEach { it.setFillColor(ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(this, ColorIds.insightPolygonFill),(255 * 0.4).toInt())) }

                AnalyticsTracker.trackEvent(EventName.TAP_INSIGHTS_PIN, buildScreenEvent(),
                        listOf(EventAttributes(interactionCTA = currentLocality.selectedInsightOption), currentLocality), this)

                // Track analytic summary card event
                currentLocality.mixPanelEvent =  MixPanelEvent(EventName.TAP_INSIGHT_SUMMARY_CARD, buildScreenEvent())

                currentLocality.centroid?.let {
                    googleMap?.animateCamera(CameraUpdateFactory.newLatLng(it))
                }
                mapClusterHelper.showLocalityItem(currentLocality)

                // Returning true consumes the click, so the map's default marker behaviour does
                // not run.
                true
            }
        }
    }

    /**
     * On each change of the checked button, the map and polygon list are wiped and the cached
     * localities for the current level are redrawn with the new statistic; nothing is fetched.
     */
    private fun setupInsightListener() {
        binding.sortGroup.setOnCheckedChangeListener { _, checkedId ->
            val radioButton: RadioButton = findViewById(checkedId) ?: return@setOnCheckedChangeListener

            selectedMarker = null

            // The button text becomes the key for the when branches; text outside the four known
            // strings leaves every bubble showing "-".
            selectedInsight = radioButton.text.toString()

            AnalyticsTracker.trackEventWithAttributes(EventName.UPDATE_INSIGHTS_VIEW,
                    buildScreenEvent(), EventAttributes(selectedInsight),this@SuburbInsightsActivity)

            // Reset the results list
            resetAdapter()

            selectedMarker?.let {
                updateMarkerIcon(it)
            }

            googleMap?.let {
                it.clear()
                mapShapes.clear()

                // Refresh markers
                refreshMarkers()
            }
        }
    }

    /**
     * Clears the map and both caches before drawing, then stores the batch under the level the
     * current zoom selects.
     */
    private fun replaceLocalities(localities: ArrayList<Locality>) {

        googleMap?.clear()
        districtLocalities.clear()
        divisionLocalities.clear()
        mapShapes.clear()

        for (locality in localities) {
            addLocalityPolygons(locality)
        }

        if (currentLocalityType() == LocalityType.DISTRICT) {
            districtLocalities.addAll(localities)
        }
        else {
            divisionLocalities.addAll(localities)
        }
    }

    /**
     * Merges a batch into the cache for currentType, skipping any locality whose identifier and
     * type are already cached, so overlapping fetches after small pans do not draw duplicate
     * shapes.
     */
    private fun addNewLocalities(localities: ArrayList<Locality>)
    {
        val localityList: ArrayList<Locality> = if (currentType == LocalityType.DISTRICT) districtLocalities else divisionLocalities

        val localitiesToAdd: ArrayList<Locality> = ArrayList()

        for (locality in localities)
        {
            var skip = false
            if (!localityList.isEmpty())
            {
                for (currentLoc in localityList)
                {
                    // Linear scan per incoming locality, so the cost grows with batch size times
                    // cache size.
                    if (currentLoc.identifier == locality.identifier && currentLoc.type == locality.type)
                    {
                        skip = true
                        break
                    }
                }
            }
            if (skip) continue
            localitiesToAdd.add(locality)
        }

        for (locality in localitiesToAdd)
        {
            addLocalityPolygons(locality)
        }

        if (currentType == LocalityType.DIVISION)
            divisionLocalities.addAll(localitiesToAdd)
        else
            districtLocalities.addAll(localitiesToAdd)
    }

    /**
     * Redraws from the cache matching the current zoom without fetching; it relies on the map
     * having just been cleared.
     */
    private fun refreshMarkers() {
        if (currentLocalityType() == LocalityType.DISTRICT) {
            for (locality in districtLocalities) {
                addLocalityPolygons(locality)
            }
        }
        else if (currentLocalityType() == LocalityType.DIVISION) {
            for (locality in divisionLocalities) {
                addLocalityPolygons(locality)
            }
        }
    }

    /**
     * Returns the selected locality's polygons to the default 10% fill (255 * 0.1 truncates to
     * 25).
     */
    private fun deselectLocality() {
        mapShapes.filter({
            it.tag == selectedLocality?.identifier
        }).forEach {
            it.setFillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(this@SuburbInsightsActivity, ColorIds.insightPolygonFill),
                    (255 * 0.1).toInt()))
            selectedLocality = null
        }
    }

    /**
     * Fetches localities for the level the current zoom selects; a successful response must be an
     * ArrayList or the cast throws, and a failure shows a server error dialog.
     */
    private fun loadLocalities(latLongBounds: LatLngBounds) {
        LocalityRepository.instance.fetchLocalitiesInBounds(toSouthWestLatLng(latLongBounds), toNorthEastLatLng(latLongBounds),
                currentLocalityType(), onSuccess = { response ->
                filterAndShow(response as ArrayList<Locality>, currentLocalityType())
        }) { _ ->
            SimpleAlertDialog(this).showServerError()
        }
    }

    /**
     * A user gesture ends the selection: it restores the polygons and bubble and empties the list.
     * An animation started by the code, such as centring on a clicked marker, only empties the
     * list.
     */
    override fun onCameraMoveStarted(reason: Int) {
        when (reason) {
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                if (selectedLocality != null) {
                    deselectLocality()
                }
                resetAdapter()
                selectedMarker?.let {
                    updateMarkerIcon(it)
                }
            }
            GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION ->
                resetAdapter()
        }
    }

    /**
     * Sets the header, works out targetBounds from saved state, launch extras or a passed
     * locality, loads the exclusion lists, then asks for the map; all map work happens after
     * onMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListingSearchBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val headerText: String = "Suburb"

        binding.titleText.text = headerText
        binding.subtitleText.visibility = View.VISIBLE
        binding.subtitleText.text = "Insights"

        // Saved bounds take priority on recreation; a fresh launch starts from defaultBounds.
        if (savedInstanceState != null) {
            targetBounds = savedInstanceState.getParcelable("location")
            cameraPosition = savedInstanceState.getParcelable("camera_position")
        } else {
            targetBounds = defaultBounds
        }

        // A locality extra is applied after the centroid handling, so its boundary wins over any
        // centroid; without a boundary it falls back to defaultBounds.
        val localityIntent = intent.getParcelableExtra<Locality>("locality")

        intent.getParcelableExtra<LatLngBounds>("centroid")?.let {
            centroid = it
            targetBounds = it
        }

        intent.extras?.let { bundle ->

            bundle.getParcelable<LatLngBounds>("centroid")?.let {
                centroid = it
                targetBounds = it
            }

            bundle.getString("identifier")?.let {
                initialIdentifier = it
            }
        }

        localityIntent?.apply {
            targetBounds = boundary?.latLngBounds?.invoke() ?: defaultBounds
            selectedLocality = localityIntent
        }

        UiUtils.applyPhoneOrientation(this)
        binding.logoImage.setOnClickListener { finish() }

        // Loaded synchronously before getMapAsync, so the exclusion lists are filled before the
        // first camera idle triggers a fetch.
        loadExcludedLocations()
        val mapFragment = supportFragmentManager.findFragmentById(ResourceIds.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * State is saved only once the map exists; before that, recreation falls back to the intent or
     * the defaults.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        googleMap?.let {
            outState.putParcelable("camera_position", it.cameraPosition)
            outState.putParcelable("location", this@SuburbInsightsActivity.targetBounds)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the radio group, cluster manager and camera listeners, and moves the camera once the
     * map has loaded; that move's idle event triggers the first fetch.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        setupInsightListener()
        this.googleMap = googleMap

        initClusterManager()

        this.googleMap?.apply {

            // Stops the user zooming out past 6, which limits the region a single fetch covers.
            setMinZoomPreference(6.0f)

            val locationBoundary = this@SuburbInsightsActivity.targetBounds

            // Every time the camera stops, the subtype label is refreshed and the whole visible
            // region is requested again; addNewLocalities discards duplicates.
            this@apply.setOnCameraIdleListener {
                updateSubtypeLabel()
                val bounds = this@apply.projection.visibleRegion.latLngBounds
                loadLocalities(bounds)
            }

            // Zoom 13 is above the threshold of 12, so the first fetch always loads divisions.
            this@apply.setOnMapLoadedCallback {
                locationBoundary?.let {
                    this@apply.moveCamera(CameraUpdateFactory.newLatLngZoom(it.center, 13.0f))
                } ?: this@apply.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultBounds.center, 13.0f))

            }


            this@apply.setOnCameraMoveStartedListener(this@SuburbInsightsActivity)
        }
    }

    /**
     * Entry points for starting the screen centred on given bounds.
     */
    companion object Launcher {
        fun open(context: Context, centroid: LatLngBounds) {
            val intent = Intent(context, SuburbInsightsActivity::class.java)
            intent.putExtra("centroid", centroid)
            context.startActivity(intent)
        }

        /**
         * Also passes an identifier, whose marker starts selected.
         */
        fun openWithIdentifier(context: Context, centroid: LatLngBounds, identifier: String) {
            val intent = Intent(context, SuburbInsightsActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("centroid", centroid)
            bundle.putString("identifier", identifier)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
