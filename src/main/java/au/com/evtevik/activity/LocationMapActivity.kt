/*
 * Shows a full-screen Google Map for whichever item the launching screen passed: a property, an
 * agency, an agent, a research location or a school catchment. onCreate reads the intent extras
 * into nullable fields and asks the map fragment for its map. onMapReady stores the map, places
 * any research marker and sets up the map-type menu. onMapLoaded then sends each entity that is
 * present to its own draw method, and those methods also fill the contact list under the map. The
 * map callbacks and selectedMarker share one highlight state. Every draw call is routed through
 * runWhenMapReady, because mMap is only assigned once the map is ready.
 */
package au.com.evtevik.activity

import app.agency.row.AgentRowModel
import analytics.Analytics
import analytics.AnalyticsTracker
import analytics.AppPreferences
import analytics.ExternalIntents
import analytics.MarkerIconStyles
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.SnackbarHelper
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics.UiUtils
import analytics3.EnquiryCta
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import au.com.evtevik.EvtevikResourceIdsB
import au.com.evtevik.DimenIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.activity.profile.ContactAgencyActivity
import au.com.evtevik.activity.profile.ContactAgentInAgencyProfileActivity
import au.com.evtevik.model.Address
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.School
import au.com.evtevik.model.SchoolCatchment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import kotlinx.coroutines.launch
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.binding.DetailPanelBinding2
import app.agents.ui.MarkerInfoWindowAdapter
import app.view.holders.PillItem
import app.theme.FontToken
import app.ui.items.BackgroundStyle
import app.ui.items.PillRowViewHolder
import app.ui.items.SpacerViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding

/**
 * The activity passes itself as the listener for map readiness, map loading, map taps and
 * info-window taps, so each callback below is an override that reads the fields onCreate filled.
 */
class LocationMapActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMapLoadedCallback,
    GoogleMap.OnMapClickListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnInfoWindowClickListener {

    /**
     * Holds the marker currently drawn with the highlighted icon. The marker-setup loops overwrite
     * it on every add, so afterwards it holds the last marker added, until a tap replaces it or
     * clearSelectedMarker nulls it.
     */
    private var selectedMarker: Marker? = null;
    private var propertyDetail: PropertyDetail? = null
    private var agency: Agency? = null;
    private var agent: Agent? = null;
    private var address: Address? = null
    private var school: School? = null
    /**
     * Street point from the "researchStreet" extra; onMapReady uses it to add a research marker
     * and zoom to level 15.
     */
    private var researchLocation: LatLng? = null;
    /**
     * Assigned only when an agency or agent extra is present. It is read only by the phone-reveal
     * and contact-form methods, and those are reachable only from the contact rows built for those
     * same two cases.
     */
    private lateinit var page: MixPanelPage

    /**
     * Assigned in onMapReady; runWhenMapReady checks isInitialized before any draw method touches
     * it.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var binding: DetailPanelBinding2
    private lateinit var mapTypeMenu: PopupMenu;

    /**
     * Lazy because binding is lateinit: the adapter can only be built after onCreate inflates the
     * layout, and setupRecyclerView is its first access.
     */
    private val adapter by lazy { SectionedAdapter(binding.listView) }
    private fun setupRecyclerView() {
        val gridLayoutManager = WrapContentLinearLayoutManager(this)
        binding.listView.apply {
            layoutManager = gridLayoutManager
            adapter = this@LocationMapActivity.adapter
        }
    }

    /**
     * Nulls the selection and, only for markers that carry a tag (the office markers, tagged with
     * an Address), swaps the icon back to the plain bitmap. Untagged property, school and research
     * markers keep their icon.
     */
    private fun clearSelectedMarker(iconMarker: Marker) {
        selectedMarker = null;
        if (iconMarker.tag != null) {
            iconMarker.setIcon(BitmapDescriptorFactory.fromResource(MarkerIconStyles.createMarkerBitmap(false, false, false, false)))
        }
    }

    /**
     * Must run after mMap is assigned, because it applies the stored map type right away.
     * onMapReady therefore calls it as its last step.
     */
    private fun setupMapTypeMenu() {
        val secondaryButton = binding.secondaryButton
        mapTypeMenu = PopupMenu(this, secondaryButton);
        mapTypeMenu.inflate(EvtevikResourceIdsB.map_type_menu)
        // Map types: 1 normal, 2 satellite, 3 terrain, 4 hybrid
        var selectedMapType =
            AppPreferences.getInstance(this)
                .getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1)
        mMap.mapType = selectedMapType
        val menu =
            mapTypeMenu.menu;

        // If the stored value is outside 1–4, no menu item gets checked, but the value is still
        // passed to mMap.mapType above.
        when (selectedMapType) {
            1 -> {
                menu.findItem(ResourceIds.map_type_normal).isChecked = true
            }

            2 -> {
                menu.findItem(ResourceIds.map_type_satellite).isChecked = true
            }

            3 -> {
                menu.findItem(ResourceIds.map_type_terrain).isChecked = true
            }

            4 -> {
                menu.findItem(ResourceIds.map_type_hybrid).isChecked = true
            }
        }
        mapTypeMenu.setOnMenuItemClickListener { item ->
            val viewId = item.itemId;
            // Resets to normal before matching, so an item id that matches none of the four
            // branches sets the map back to type 1 and saves it.
            selectedMapType = 1;
            if (viewId == ResourceIds.map_type_normal) {
                menu.findItem(ResourceIds.map_type_normal).isChecked = true;
                selectedMapType = 1;
                Analytics.logEvent("SearchResult_MapType_Normal");
            } else if (viewId == ResourceIds.map_type_hybrid) {
                menu.findItem(ResourceIds.map_type_hybrid).isChecked = true;
                selectedMapType = 4;
                Analytics.logEvent("SearchResult_MapType_Hybrid");

            } else if (viewId == ResourceIds.map_type_satellite) {
                menu.findItem(ResourceIds.map_type_satellite).isChecked = true;
                selectedMapType =
                    2;
                Analytics.logEvent("SearchResult_MapType_Satellite");
            } else if (viewId == ResourceIds.map_type_terrain) {
                menu.findItem(ResourceIds.map_type_terrain).isChecked = true;

                selectedMapType =
                    3;

                Analytics.logEvent("SearchResult_MapType_Terrain");
            }

            mMap.mapType = selectedMapType;
            // The choice is saved, so the next time this screen opens, the preference read above
            // restores it.
            AppPreferences.getInstance(this)
                .putInt(PreferenceKey.PREF_MAP_TYPE, selectedMapType);
            return@setOnMenuItemClickListener true;
        }

        binding.secondaryButton.setOnClickListener {
            mapTypeMenu.show();
        }
    }


    /**
     * Adds a marker for the main office and for each additional office that has a coordinate,
     * moves the camera to fit them, then fills the contact panel. Nothing at all happens, not even
     * the panel, if the map is not ready.
     */
    private fun showAgencyMarkers(agency: Agency) {
        runWhenMapReady {
            val boundsBuilder = LatLngBounds.builder();
            agency.address?.let { officeAddress ->
                officeAddress.coordinate?.let { coordinate ->
                    val officeLocation = LatLng(
                        coordinate.latitude,
                        coordinate.longitude
                    )
                    // Each office that gets a marker is also added to the bounds builder. The
                    // camera steps below rely on this builder holding at least one point, because
                    // LatLngBounds.Builder.build throws when nothing was included.
                    boundsBuilder.include(officeLocation)
                    val agencyMarker =
                        addMarker(DrawableIds.map_marker, officeLocation)
                    // The selection moves to each new marker, so after the loop it is the last
                    // office placed.
                    selectedMarker = agencyMarker
                    agencyMarker?.setTag(officeAddress)
                    agencyMarker?.setTitle(agency.address?.formattedFull)
                }
            }

            // Camera choice: with additional offices, if at least one has a coordinate, fit every
            // included point with 100 px padding. Otherwise, if only the main office has one, zoom
            // to 19 on it. With no additional offices, zoom to 15 on the main office and open its
            // info window.
            if (agency.additionalOffices.isNotEmpty()) {
                agency.additionalOffices.forEach {
                    if (it.address.coordinate != null) {
                        val agencyLocation =
                            LatLng(it.address.latitude, it.address.longitude)
                        boundsBuilder.include(agencyLocation)
                        val officeMarker =
                            addMarker(DrawableIds.map_marker, agencyLocation)
                        selectedMarker = officeMarker
                        officeMarker?.setTag(it.address)
                        officeMarker?.setTitle(it.address.formattedFull)

                    }
                }
                // If this is true, the loop above added at least one point, so build() has
                // something to work with.
                val hasCoodinates = agency.additionalOffices.any { it.address.coordinate != null }
                if (hasCoodinates) {
                    mMap.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            boundsBuilder.build(),
                            100
                        )
                    );
                } else if (agency.address?.coordinate != null) {
                    // In this branch the builder holds only the main office point, so the bounds
                    // centre is that office itself.
                    mMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            boundsBuilder.build().center,
                            19f
                        )
                    );
                }
                // This tap handler is installed only when the agency has additional offices. It
                // returns false, so the map's default handling of a marker tap still runs after
                // the icon swap.
                mMap.setOnMarkerClickListener { marker: Marker ->
                    selectedMarker?.let {
                        clearSelectedMarker(it)
                    }
                    selectedMarker = marker
                    marker.setIcon(
                        BitmapDescriptorFactory.fromResource(
                            MarkerIconStyles.createMarkerBitmap(
                                false,
                                true,
                                true,
                                true
                            )
                        )
                    )
                    mMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(this))
                    false
                }
            } else {
                // Example: one office at a known coordinate gives a single-point bounds whose
                // centre is that office, viewed at zoom 15.
                if (agency.address?.coordinate != null) {
                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        boundsBuilder.build().center,
                        15f
                    )
                );
                }
                // Here selectedMarker is the main office marker if one was added above. It is
                // highlighted and its info window opened without a tap.
                selectedMarker?.let { marker ->
                    marker.setIcon(
                        BitmapDescriptorFactory.fromResource(
                            MarkerIconStyles.createMarkerBitmap(
                                false,
                                true,
                                true,
                                true
                            )
                        )
                    )
                    mMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(this))

                    // The isInfoWindowShown check avoids reopening a window that is already
                    // visible.
                    if (!marker.isInfoWindowShown) {
                        marker.showInfoWindow()
                    }
                }
            }
            showAgencyContact(agency)
        }


    }

    /**
     * Returns before the map check when the agent has no agency, so no markers and no contact
     * panel appear for such an agent.
     */
    private fun showAgentMarkers(agent: Agent) {
        val agency = agent.agency ?: return
        runWhenMapReady {
            val boundsBuilder = LatLngBounds.builder();
            // The main office point is built from the address latitude and longitude without
            // checking coordinate, so any non-null agency address adds a point to the bounds.
            agency.address?.let { officeAddress ->
                val officeLocation = LatLng(
                    officeAddress.latitude,
                    officeAddress.longitude
                )
                boundsBuilder.include(officeLocation)
                val agencyMarker =
                    addMarker(DrawableIds.map_marker, officeLocation)
                selectedMarker = agencyMarker
                agencyMarker?.setTag(address)
                agencyMarker?.setTitle(agency.address?.formattedFull)
            }

            // Additional offices without a coordinate are skipped. The bounds call with
            // padding 100 runs when there is at least one and the builder holds a point.
            if (agency.additionalOffices.isNotEmpty()) {
                agency.additionalOffices.forEach {
                    // return@forEach skips only the current office, not the rest of the loop.
                    if (it.address.coordinate == null) return@forEach
                    val agencyLocation =
                        LatLng(it.address.latitude, it.address.longitude)
                    boundsBuilder.include(agencyLocation)
                    val officeMarker =
                        addMarker(DrawableIds.map_marker, agencyLocation)
                    selectedMarker = officeMarker
                    officeMarker?.setTag(it.address)
                    officeMarker?.setTitle(it.address.formattedFull)

                }

                // This guard ensures the builder holds at least one point (the main office or a
                // located additional office) before build() is called.
                if (agency.address != null || agency.additionalOffices.any { it.address.coordinate != null }) {
                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        boundsBuilder.build(),
                        100
                    )
                );
                }
            } else {
                // Single-office case: the builder holds the main office only, so the camera zooms
                // to 15 on it and the marker is highlighted with its info window open.
                if (agency.address != null) {
                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        boundsBuilder.build().center,
                        15f
                    )
                );
                }
                selectedMarker?.let { marker ->
                    marker.setIcon(
                        BitmapDescriptorFactory.fromResource(
                            MarkerIconStyles.createMarkerBitmap(
                                false,
                                true,
                                true,
                                true
                            )
                        )
                    )
                    mMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(this))
                    if (!marker.isInfoWindowShown) {
                        marker.showInfoWindow()
                    }
                }
            }

            // Unlike the agency path, this tap handler is installed whether or not there are
            // additional offices. Returning false leaves the map's default tap behaviour in place.
            mMap.setOnMarkerClickListener { marker: Marker ->
                selectedMarker?.let {
                    clearSelectedMarker(it)
                }
                selectedMarker = marker;
                marker.setIcon(
                    BitmapDescriptorFactory.fromResource(
                        MarkerIconStyles.createMarkerBitmap(
                            false,
                            true,
                            true,
                            true
                        )
                    )
                )
                mMap.setInfoWindowAdapter(MarkerInfoWindowAdapter(this))

                false
            }

            // The contact panel is rebuilt after the markers, inside the same map-ready block.
            showAgentContact(agent)
        }


    }

    /**
     * A single untagged marker at the property address, zoomed to 19. No tap handler is set, and a
     * property without an address gets no marker and no camera move.
     */
    private fun showPropertyMarker(it: PropertyDetail) {
        runWhenMapReady {
            it.address?.let { address ->
                with(address) {
                    val location = LatLng(latitude, longitude)
                    addMarker(DrawableIds.map_marker, location)

                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 19f))
                }
            }
        }


    }

    /**
     * Draws the catchment named by the "schoolCatchment" extra. It looks that catchment up by
     * catchmentId among the school's own catchments. If the extra is missing or matches none, no
     * polygon, marker or camera move happens.
     */
    private fun showSchoolCatchment(school: School) {
        runWhenMapReady {
            intent.extras?.let { bundle ->
                val schoolCatchment = bundle.getParcelable<SchoolCatchment>("schoolCatchment")
                schoolCatchment?.let {
                    val catchment =
                        school.schoolCatchments.firstOrNull { it.catchmentId == schoolCatchment.catchmentId }
                    if (catchment != null) {
                        catchment.boundary?.let { boundary ->
                            boundary.polygonList.let { polygons ->
                                polygons.forEach { zone ->
                                    val polygonOptions = PolygonOptions().fillColor(
                                        ContextCompat.getColor(this, StringIds.catchment_boundary)
                                    ).strokeColor(
                                        ContextCompat.getColor(
                                            this,
                                            StringIds.catchment_area
                                        )
                                    ).strokeWidth(resources.getDimension(DimenIds.catchment_boundary_width))
                                        .addAll(zone.coordinateList)
                                    // Each zone in the boundary becomes its own filled polygon,
                                    // all with the same fill, stroke colour and stroke width.
                                    mMap.addPolygon(polygonOptions)
                                }

                            }
                        }
                        val markerIcon =
                            DrawableIds.school_map_marker;
                        // The marker sits on the centroid when there is one, otherwise on the
                        // centre of the school's bounds.
                        addMarker(
                            markerIcon, school.centroid ?: school.latLngBounds().center
                        )
                        val bounds = school.latLngBounds()
                        val width = resources.displayMetrics.widthPixels
                        val height = resources.displayMetrics.heightPixels
                        // Padding is 12% of the screen width. For example, 1080 px × 0.12 = 129.6,
                        // which truncates to 129 px.
                        val padding = (width * .12).toInt()

                        // The camera only moves when a centroid exists. Without one, the marker is
                        // still placed, but the view stays where it was.
                        if (school.centroid != null) {
                            // This overload takes explicit width and height, so the fit uses the
                            // full display size instead of the map view's measured size.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
                        }
                    }
                }
            }
        }


    }

    /**
     * Runs once the fragment's map is ready. It is the only place mMap is assigned, and from here
     * on runWhenMapReady runs its blocks.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap;

        mMap.uiSettings.isIndoorLevelPickerEnabled = false
        // The research case is drawn here, not in onMapLoaded, and does not set the selection or
        // fill the contact panel.
        researchLocation?.let { location ->

            addMarker(
                DrawableIds.research_map_marker,
                location
            )
            mMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location,
                    15f
                )
            );
        }
        // Registering the load callback here means onMapLoaded can only fire after mMap is set.
        mMap.setOnMapLoadedCallback(this)
        mMap.setOnInfoWindowClickListener(this)
        this.setupMapTypeMenu()
    }

    /**
     * Hides the primary button by default and shows it again only for a property or a school. Then
     * it draws each entity that is present.
     */
    override fun onMapLoaded() {
        binding.primaryButton.visibility = View.GONE
        runWhenMapReady {
            mMap.setOnMapClickListener(this)
            // More than one extra can be set. These blocks then run in order, so the last camera
            // move wins. Because showAgentContact clears the adapter, an agent's panel replaces an
            // agency's.
            agency?.let {
                showAgencyMarkers(it)
            }
            agent?.let {
                showAgentMarkers(it)
            }
            propertyDetail?.let {

                binding.primaryButton.visibility = View.VISIBLE
                showPropertyMarker(it)
            }
            school?.let {

                binding.primaryButton.visibility = View.VISIBLE
                showSchoolCatchment(it)
            }

        }


    }

    /**
     * Tapping empty map drops the highlight, but only office markers get their plain icon back.
     */
    override fun onMapClick(latLng: LatLng) {
        selectedMarker?.let {
            clearSelectedMarker(it)
        }
    }

    override fun onCameraMoveStarted(reason: Int) {

    }

    /**
     * Only markers tagged with an Address react, which means the office markers. The agency path
     * is checked first, and its return stops the agent path from also firing.
     */
    override fun onInfoWindowClick(marker: Marker) {
        agency?.let { agency ->
            (marker.tag as? Address)?.let { spannedAddress ->
                AnalyticsTracker.trackAgencyEvent(
                    MixPanelEvent(
                        EventName.DIRECTIONS,
                        agency,
                        null
                    ), agency, this
                )
                openDirections(spannedAddress)
                return
            }
        }
        agent?.let { agent ->
            (marker.tag as? Address)?.let { spannedAddress ->
                AnalyticsTracker.trackAgentEvent(
                    MixPanelEvent(
                        EventName.DIRECTIONS,
                        agent,
                        null
                    ), agent, this
                )
                openDirections(spannedAddress)
            }
        }
    }

    /**
     * Rebuilds the list as one titled section: the agency name banner, a Call/Email pill row and a
     * spacer. A pill is null when the agency has no valid phone or cannot take email, but the pill
     * actions are still wired.
     */
    fun showAgencyContact(agency: Agency) {
        adapter.clearAll()
        val sectionItem = SectionAdapter("Agency Contact")
        sectionItem.items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable(
                    agency.name,
                    FontToken.StandardTokens.labelLarge
                ),
                padding = VerticalPadding(16)
            )
        )
        sectionItem.items.add(
            PillRowViewHolder.PillRowModel(
                leftPillItem = if (agency.hasValidPhone) PillItem(
                    title = "",
                    spannable = SpannableTextBuilder.createSpannable(
                        "Call",
                        FontToken.StandardTokens.bodyMediumAlt
                    ),
                    backgroundStyle = BackgroundStyle.NEUTRAL_TRIM,
                    styledIcon = StyledIcon(icon = DrawableIds.ic_call, iconPosition = Gravity.START)
                ) else null,
                rightPillItem = if (agency.isEmailContactable) PillItem(
                    title = "",
                    spannable = SpannableTextBuilder.createSpannable(
                        "Email",
                        FontToken.StandardTokens.bodyMediumAlt,
                        StringIds.text_on_primary
                    ),
                    backgroundStyle = BackgroundStyle.PRIMARY_BASE_DEFAULT,
                    styledIcon = StyledIcon(
                        icon = DrawableIds.ic_email,
                        iconPosition = Gravity.START,
                        tint = StringIds.text_on_primary
                    )
                ) else null,
                leftPillAction = {
                    revealAgencyPhone(agency)
                },
                rightPillAction = {
                    showContactAgencyForm(agency)
                },
                action = {}
            )
        )
        sectionItem.items.add(SpacerViewHolder.SpacerModel(height = 16))
        adapter.addSection(sectionItem, true)
        // The adapter is assigned to the list again after the rebuild, even though
        // setupRecyclerView already set it.
        binding.listView.adapter = adapter
    }

    /**
     * Builds the list for an agent: the agent row with job title as subtitle, then a Call/Email
     * pill row, with spacers around them. Rows go straight into adapter.items instead of into a
     * section.
     */
    fun showAgentContact(agent: Agent) {
        adapter.clearAll()

        adapter.items.add(SpacerViewHolder.SpacerModel(height = 16))
        adapter.items.add(
            AgentRowModel(
                agent = agent,
                agency = agent.agency,
                subTitleOverride = agent.jobTitle,
                action = {},
                onCallAction = null,
                onSMSAction = null
            )
        )

        adapter.items.add(SpacerViewHolder.SpacerModel(height = 16))
        adapter.items.add(
            PillRowViewHolder.PillRowModel(
                leftPillItem = if (agent.hasValidPhone) PillItem(
                    title = "",
                    spannable = SpannableTextBuilder.createSpannable(
                        "Call",
                        FontToken.StandardTokens.bodyMediumAlt
                    ),
                    backgroundStyle = BackgroundStyle.NEUTRAL_TRIM,
                    styledIcon = StyledIcon(icon = DrawableIds.ic_call, iconPosition = Gravity.START)
                ) else null,
                rightPillItem = if (agent.isEmailContactable) PillItem(
                    title = "",
                    spannable = SpannableTextBuilder.createSpannable(
                        "Email",
                        FontToken.StandardTokens.bodyMediumAlt,
                        StringIds.text_on_primary
                    ),
                    backgroundStyle = BackgroundStyle.PRIMARY_BASE_DEFAULT,
                    styledIcon = StyledIcon(
                        icon = DrawableIds.ic_email,
                        iconPosition = Gravity.START,
                        tint = StringIds.text_on_primary
                    )
                ) else null,
                leftPillAction = {
                    revealAgentPhone(agent)
                },
                rightPillAction = {
                    showContactAgentForm(agent)
                },
                action = {}
            )
        )

        adapter.items.add(SpacerViewHolder.SpacerModel(height = 16))
        binding.listView.adapter = adapter

    }



    /**
     * Wires the layout and list, starts the async map request, reads every supported intent extra
     * into fields and sets the directions button. All drawing waits for the map callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DetailPanelBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerText.text = "Location"
        setupRecyclerView()
        // getMapAsync delivers onMapReady later on the main thread, so the fields read below are
        // set by the time any draw method runs.
        lifecycleScope.launch {

            var mapFragment =
                supportFragmentManager
                    .findFragmentById(ResourceIds.map_view) as SupportMapFragment
            mapFragment.getMapAsync(this@LocationMapActivity)
        }


        binding.iconImage.setOnClickListener {
            finish()
        }
        // On API 33 and above, the typed getParcelableExtra is used. Older versions use the
        // untyped call with a safe cast, so an extra of the wrong type becomes null rather than
        // crashing.
        propertyDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            intent.getParcelableExtra(
                "propertyDetail",
                PropertyDetail::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("propertyDetail") as? PropertyDetail
        }

        propertyDetail?.let {
            Analytics.logScreen("Property Detail - Map")
            propertyDetail = it

            address = it.address

        }



        // When both agency and agent extras are present, the agent block below runs second and
        // overwrites address and page.
        agency = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            intent.getParcelableExtra(
                "agency",
                Agency::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("agency") as? Agency
        }

        agency?.let {

            Analytics.logScreen("Agency Profile Screen - Map")
            agency = it
            address = it.address
            page = MixPanelPage(it)
        }
        agent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            intent.getParcelableExtra(
                "agent",
                Agent::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("agent") as? Agent
        }

        agent?.let {

            Analytics.logScreen("Agent Profile Screen - Map")
            agent = it
            address = it.agency?.address
            page = MixPanelPage(it)
        }
        researchLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            intent.getParcelableExtra(
                "researchStreet",
                com.google.android.gms.maps.model.LatLng::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("researchStreet") as? com.google.android.gms.maps.model.LatLng
        }
        // Research mode hides the directions button immediately. onMapLoaded hides it again
        // anyway.
        researchLocation?.let {

            Analytics.logScreen("Research - Map")
            binding.primaryButton.visibility = View.GONE

            researchLocation = it
        }

        // The school is read from the extras Bundle, matching how startForSchool packs it.
        intent.extras?.let {

            school = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                it.getParcelable(
                    "school", School::class.java
                )
            } else {
                it.getParcelable<Parcelable>("school") as? School
            }

            school?.let { school ->
                Analytics.logScreen("School Profile Fullscreen map")
                this.school = school
            }
        }


        // Logs the event and opens directions for whichever of property, agency or school is set.
        // Each present entity runs in turn, so more than one navigation intent can start.
        binding.primaryButton.setOnClickListener {

            Analytics.logEvent("ViewDirectionsOnGoogleMaps");
            propertyDetail?.let {
                AnalyticsTracker.trackPropertyEvent(
                    MixPanelEvent(EventName.DIRECTIONS, it),
                    it, context = this
                )
                address?.let {
                    // A latitude or longitude of exactly 0.0 counts as unknown and switches to the
                    // text address. For example, (0.0, 151.2) with a blank formattedFull opens
                    // nothing.
                    if (it.latitude == 0.0 || it.longitude == 0.0) {

                        if (!it.formattedFull.isNullOrBlank()
                        ) {
                            ExternalIntents.navigateToAddress(
                                binding.root.context,
                                it.formattedFull,
                                null
                            )
                        }

                    } else {
                        ExternalIntents.navigateToCoordinates(
                            binding.root.context,
                            it.latitude,
                            it.longitude,
                            null
                        )
                    }
                }
            }

            agency?.let { agency ->
                AnalyticsTracker.trackAgencyEvent(
                    MixPanelEvent(
                        EventName.DIRECTIONS, agency, null
                    ), agency, this
                )
                address?.let {
                    if (it.latitude == 0.0 || it.longitude == 0.0) {

                        if (!it.formattedFull.isNullOrBlank()
                        ) {
                            ExternalIntents.navigateToAddress(
                                binding.root.context,
                                it.formattedFull,
                                null
                            )
                        }

                    } else {
                        ExternalIntents.navigateToCoordinates(
                            binding.root.context,
                            it.latitude,
                            it.longitude,
                            null
                        )
                    }
                }
            }
            // Schools navigate only to their centroid. Without a centroid, the tap does nothing
            // for the school.
            school?.let { school ->
                val centroid = school.centroid
                if (centroid != null) {
                    ExternalIntents.navigateToCoordinates(
                        binding.root.context,
                        centroid.latitude,
                        centroid.longitude,
                        null
                    )
                }
            }
        }
    }

    /**
     * Logs a phone-reveal event against page with the agent-profile-map call-to-action, then hands
     * the number to the dialer helper.
     */
    private fun revealAgentPhone(agent: Agent) {

        AnalyticsTracker.trackEvent(
            EventName.REVEAL_PHONE, page,
            listOf(EventAttributes(EnquiryCta.AGENT_PROFILE_MAP), agent), this
        )
        ExternalIntents.dialPhone(this, agent.phone)
    }

    private fun revealAgencyPhone(agency: Agency) {

        AnalyticsTracker.trackEvent(
            EventName.REVEAL_PHONE, page,
            listOf(EventAttributes(EnquiryCta.AGENCY_PROFILE_MAP), agency), this
        )
        ExternalIntents.dialPhone(this, agency.phone)
    }


    /**
     * Icons come from vector resources through UiUtils. The nullable return is why callers use ?.
     * on the marker.
     */
    private fun addMarker(imageResource: Int, location: LatLng): Marker? {
        return mMap.addMarker(
            MarkerOptions()
                .position(location)
                .icon(UiUtils.vectorResourceToDescriptor(this, imageResource))
        )

    }

    /**
     * Logs the form display, then launches the agency contact screen with the email-enquiry event
     * it should report.
     */
    private fun showContactAgencyForm(agency: Agency) {

        AnalyticsTracker.trackEvent(
            EventName.DISPLAY_CONTACT_AGENT_FORM, page,
            listOf(EventAttributes(EnquiryCta.AGENCY_PROFILE_MAP), agency), this
        )
        ContactAgencyActivity.launcher.launch(
            this,
            agency,
            MixPanelEvent(
                EventName.EMAIL_ENQUIRY,
                page, EventAttributes(EnquiryCta.FIND_AN_AGENCY_RESULT_CARD)
            )
        )

    }


    private fun showContactAgentForm(agent: Agent) {

        AnalyticsTracker.trackEvent(
            EventName.DISPLAY_CONTACT_AGENT_FORM, page,
            listOf(EventAttributes(EnquiryCta.AGENT_PROFILE_MAP), agent), this
        )
        ContactAgentInAgencyProfileActivity.launcher.launch(
            this,
            agent,
            MixPanelEvent(
                EventName.EMAIL_ENQUIRY,
                page, EventAttributes(EnquiryCta.FIND_AN_AGENCY_RESULT_CARD)
            )
        )

    }

    /**
     * Prefers the text address and falls back to raw coordinates only when the text is null or
     * blank. This is the reverse of the primary button's order.
     */
    private fun openDirections(it: Address) {
        if (!it.formattedFull.isNullOrBlank()) {
            ExternalIntents.navigateToAddress(
                this,
                it.formattedFull,
                null
            )
        } else {
            ExternalIntents.navigateToCoordinates(
                this,
                it.latitude,
                it.longitude,
                null
            )
        }
    }

    /**
     * Runs the block only once onMapReady has assigned mMap. Otherwise it shows a snackbar and
     * drops the block, and nothing retries it later.
     */
    private fun runWhenMapReady(stuffToDo: () -> Unit) {
        if (!this::mMap.isInitialized) {

            SnackbarHelper.showSnackbar(
                this,
                binding.root,
                "Map is not ready, Please wait.."
            );
        } else {
            stuffToDo()
        }
    }

    /**
     * Each launcher puts exactly one entity under the key onCreate reads for it. The school
     * launcher also adds the catchment.
     */
    companion object launcher {
        /**
         * launchWithAgency and startWithAgent simply delegate to startForAgency and startForAgent.
         */
        fun launchWithAgency(context: android.content.Context, agency: Agency) = startForAgency(context, agency)

        fun startWithAgent(context: android.content.Context, agent: Agent) = startForAgent(context, agent)

        public fun startForAgency(context: android.content.Context, agency: Agency) {
            val intent =
                android.content.Intent(context, LocationMapActivity::class.java);
            intent.putExtra("agency", agency);

            context.startActivity(intent)
        }

        public fun startForAgent(context: android.content.Context, agent: Agent) {
            val intent =
                android.content.Intent(context, LocationMapActivity::class.java);
            intent.putExtra("agent", agent);

            context.startActivity(intent)
        }


        public fun startForProperty(context: android.content.Context, propertyDetail: PropertyDetail) {
            val intent =
                android.content.Intent(context, LocationMapActivity::class.java);
            intent.putExtra("propertyDetail", propertyDetail);
            context.startActivity(intent);

        }

        public fun startForResearch(context: android.content.Context, researchStreet: com.google.android.gms.maps.model.LatLng) {
            val intent =
                android.content.Intent(context, LocationMapActivity::class.java);
            intent.putExtra("researchStreet", researchStreet);
            context.startActivity(intent);

        }

        /**
         * Both values are packed into one Bundle and may be null. With a null catchment, the map
         * still opens, but showSchoolCatchment draws nothing.
         */
        public fun startForSchool(
            context: android.content.Context, school: School?, schoolCatchment: SchoolCatchment?
        ) {
            val intent =
                android.content.Intent(context, LocationMapActivity::class.java);
            val extras = Bundle()
            extras.putParcelable("school", school);
            extras.putParcelable("schoolCatchment", schoolCatchment);
            intent.putExtras(extras)
            context.startActivity(intent)


        }
    }
}
