/*
 * Wraps a map fragment in a TouchTrackingMapView and draws search results as clustered markers. h2
 * takes two callbacks from the host context, or from a fragment found by the tag argument, and
 * throws if either is missing. r0 stores googleMap, applies padding and the saved map type, builds
 * the cluster and marker managers once through initMapHandlers and then informs
 * propertyMapCallback. populateSearchResults and populateListings refuse to run before that. Once
 * they have drawn, resultsLoaded makes them skip repeat calls until markResultsStale clears it.
 * Both compute bounds over what they add, fall back to DEFAULT_BOUNDS, and on request queue a
 * callback that passes either the helper's bounds or those bounds to the map.
 */
package au.com.evtevik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.k0;
import androidx.fragment.app.Fragment;

import au.com.evtevik.AppContext;
import au.com.evtevik.R;
import au.com.evtevik.model.Listing;
import au.com.evtevik.model.School;
import au.com.evtevik.model.map.MapCluster;
import au.com.evtevik.model.map.MapSearchResults;
import au.com.evtevik.data.FavouritesStore;
import au.com.evtevik.util.Analytics;
import au.com.evtevik.util.LocationPermissionUtil;
import au.com.evtevik.util.MarkerIconUtil;
import au.com.evtevik.util.PermissionUtil;
import analytics.AppPreferences;
import analytics.PreferenceKey;
import au.com.evtevik.widget.TouchTrackingMapView;
import au.com.evtevik.widget.cluster.ClusterInitializer;
import au.com.evtevik.widget.cluster.ClusteredMapCallback;
import au.com.evtevik.widget.cluster.MapClusterItem;
import au.com.evtevik.widget.cluster.MapClusterManager;
import au.com.evtevik.widget.cluster.MapMarkerManager;
import app.logging.ErrorLogger;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.c_2;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.g_2;

import java.util.ArrayList;
import java.util.List;

public class ResultMapFragment extends SupportMapFragment implements e_2, c_2.d_2 {

    private static final String TAG = ResultMapFragment.class.getName();




    private static final String FRAGMENT_TAG = "FragmentTag";
    /**
     * Used as resultBounds when neither populate method added a single cluster or located listing.
     */
    public static LatLngBounds DEFAULT_BOUNDS = new LatLngBounds(new LatLng(-35.393762, 149.026727), new LatLng(-35.196584, 149.18815));
    /**
     * newInstance sets this to 0. r0 passes it as the fourth padding argument, apart from the
     * local value of the same name that it reads from a dimension.
     */
    public int bottomPadding;
    private c_2 googleMap;
    private PropertyMapCallback propertyMapCallback;
    private ClusteredMapCallback clusteredMapCallback;
    private MapClusterManager<MapClusterItem> clusterManager;
    private k0 mapTypePopup;
    private View rootView;
    private LatLngBounds resultBounds;
    /**
     * Set true at the end of a populate run. While true, both populate methods return true without
     * redrawing.
     */
    private boolean resultsLoaded = false;
    private com.google.android.gms.location.b_2 locationClient;
    /**
     * Makes initMapHandlers run once only. The populate methods return false until it is set.
     */
    private boolean handlersReady;
    private MapMarkerManager markerManager;
    private TouchTrackingMapView mapContainer;

    /**
     * If set, r0 calls its refresh after the handlers exist, so a refresh made there can already
     * populate the map.
     */
    public MapRefreshHelper mapRefreshHelper = null;
    private String fragmentTag;

    /*
        Factory method with fragment tag
     */
    public static ResultMapFragment newInstance(String fragmentTag) {
        ResultMapFragment fragment = new ResultMapFragment();
        Bundle args = new Bundle();
        args.putString(FRAGMENT_TAG, fragmentTag);
        fragment.s3(args);
        fragment.bottomPadding = 0;
        return(fragment);
    }


    private void initMapHandlers() {
        // Does nothing before r0 has stored googleMap, or on any later call.
        if (googleMap == null || handlersReady) {
            return;
        }
        // The cluster manager is built first because the marker manager and the initializer both
        // take it.
        clusterManager = new MapClusterManager<>(Y0(), googleMap, clusteredMapCallback);
        markerManager = new MapMarkerManager(Y0(), googleMap, clusterManager, clusteredMapCallback,
                propertyMapCallback.getListingSource());
        ClusterInitializer init = new ClusterInitializer(clusteredMapCallback, googleMap,
                propertyMapCallback.getListingSource(), markerManager, clusterManager, Y0());
        init.g();

        // If no preferences instance is available, no map type is applied here.
        AppPreferences manager = null;
        if (AppPreferences.getInstance(AppContext.getInstance()) != null) {
            manager = AppPreferences.getInstance(AppContext.getInstance());
        }
        if (manager != null) {
            // 1 is the value the map-type menu treats as normal, so that is the default.
            googleMap.k(manager.getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1));
        }
        handlersReady = true;
    }

    /*
        If for some reason this is called before the GoogleMap is ready
        the map will be initialized here.
     */
    private void ensureMapReady() {
        // Only acts while no map is held, so repeated calls from e2 make no new request.
        if (googleMap == null) {
            G3(this);
        }
    }

    @Override
    public void I2(Bundle outState) {
        // Copies the tag from the arguments into saved state so p2 can recover it when the
        // arguments lack it.
        outState.putString(FRAGMENT_TAG, g1().getString(FRAGMENT_TAG));
        super.I2(outState);
    }

    public void addClusterItem(MapClusterItem item) {
        // clusterManager is null until initMapHandlers runs, so this must not be called before r0.
        clusterManager.addItem(item);
    }


    public void clearMap() {
        if (googleMap != null) {
            googleMap.f();
        }
    }


    /**
     * When clearMap is true, googleMap is used without a null check, so the map must already be
     * held. The marker manager is cleared only once it exists.
     */
    public void clearMarkers(boolean clearMap) {
        if (clearMap) {
            googleMap.f();
        }
        if (markerManager != null) {
            markerManager.clearMarkers();
        }
    }


    @Override
    public View O1() {
        return(rootView);
    }

    public c_2 getGoogleMap() {
        return(googleMap);
    }

    public void moveCameraToBounds(final boolean smoothScroll, final LatLngBounds bounds) {
        // The work is done inside the callback passed to q, so nothing changes until that callback
        // runs.
        googleMap.q(new c_2.f_2() {
            @Override
            public void J0() {
                try {
                    if ((bounds == null) || (bounds.m == null) || (bounds.n == null)) {
                        return;
                    }
                    // smoothScroll chooses e over j. Both receive the bounds with a padding of 75.
                    if (smoothScroll) {
                        googleMap.e(b_2.a(bounds, 75));
                    } else {
                        googleMap.j(b_2.a(bounds, 75));
                    }
                    googleMap.q(null);
                } catch (Exception e) {
                    // Any exception in the callback is logged and not rethrown.
                    ErrorLogger.log(Log.ERROR, "moveGoogleMapWithBounds: line: 193", e.getLocalizedMessage());
                }
            }
        });
    }

    public void moveCameraToLocation(final boolean smoothScroll, Location location) {
        // Bounds cover every listing with location data plus the device location. With no listings
        // they hold only that one point.
        LatLngBounds.a builder = new LatLngBounds.a();
        if (propertyMapCallback.getListings() != null) {
            for (Listing listing : propertyMapCallback.getListings()) {
                if (listing.hasLocationData()) {
                    builder.b(listing.getPropertyLocation());
                }
            }
        }
        builder.b(new LatLng(location.getLatitude(), location.getLongitude()));

        LatLngBounds bounds = builder.a();

        // moveCameraToBounds uses googleMap directly, so it is skipped while the map is absent.
        if (googleMap != null) {
            moveCameraToBounds(smoothScroll, bounds);
        }
    }

    @SuppressLint("MissingPermission")
    public void moveToCurrentLocation(final boolean smoothScroll) {
        // Returns early unless PermissionUtil allows location. It then asks for permission and
        // returns again if it is still not held.
        boolean canLocate = PermissionUtil.checkLocationPermission(Y0(), Y0().c());
        if (!canLocate) {
            return;
        }
        LocationPermissionUtil.requestPermission(Y0());
        if (!LocationPermissionUtil.hasPermission(Y0())) {
            return;
        }

        // locationClient is created in p2, so this must run after the view exists.
        locationClient.q().f(Y0(), new f.c.b.b.k.f_2<Location>() {


            @Override
            public void a(Location location) {

                // With no location, the disabled-location dialog is shown only when the GPS
                // provider is off or no manager is returned, and the activity is not finishing.
                if (location != null) {
                    moveCameraToLocation(smoothScroll, location);
                } else {

                    final LocationManager manager = (LocationManager) Y0().getSystemService(Context.LOCATION_SERVICE);
                    if ((manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                            && !Y0().isFinishing()) {
                        PermissionUtil.showLocationDisabledDialog(Y0(), Y0().c());
                    }
                }
            }
        });
    }

    public void resetMapTouch() {
        mapContainer.setMMapIsTouched(false);
    }

    public void markResultsStale() {
        resultsLoaded = false;
    }


    public void showMapTypeMenu(final View view) {
        if (view == null) {
            return;
        }

        // A new popup is built on each call. The click listener below always shows the latest one.
        mapTypePopup = new k0(view.getContext(), view);
        mapTypePopup.c(R.menu.map_types);

        AppPreferences manager = AppPreferences.getInstance(AppContext.getInstance());
        int mapTypePref = manager.getIntWithDefault(PreferenceKey.PREF_MAP_TYPE, 1);
        Menu menu = mapTypePopup.a();
        // Stored values 1 to 4 check normal, satellite, terrain or hybrid. Any other value leaves
        // no item checked.
        switch (mapTypePref) {
            case 1:
                menu.findItem(R.id.map_type_normal).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.map_type_satellite).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.map_type_terrain).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.map_type_hybrid).setChecked(true);
                break;
        }

        mapTypePopup.d(item -> {
            // Starts at 1, so both the normal item and any unknown id give type 1.
            int type = 1;
            switch (item.getItemId()) {
                case R.id.map_type_normal:
                    menu.findItem(R.id.map_type_normal).setChecked(true);
                    Analytics.tracker.trackEvent("uiAction", "buttonPress", "SearchResult_MapType_Normal");
                    break;
                case R.id.map_type_satellite:
                    type = 2;
                    menu.findItem(R.id.map_type_satellite).setChecked(true);
                    Analytics.tracker.trackEvent("uiAction", "buttonPress", "SearchResult_MapType_Satellite");
                    break;
                case R.id.map_type_terrain:
                    type = 3;
                    menu.findItem(R.id.map_type_terrain).setChecked(true);
                    Analytics.tracker.trackEvent("uiAction", "buttonPress", "SearchResult_MapType_Terrain");
                    break;
                case R.id.map_type_hybrid:
                    type = 4;
                    menu.findItem(R.id.map_type_hybrid).setChecked(true);
                    Analytics.tracker.trackEvent("uiAction", "buttonPress", "SearchResult_MapType_Hybrid");
                // The hybrid case runs on into the empty default, which changes nothing.
                default:
                    //do nothing
            }
            // Every selection, including an unknown id, informs the callback, applies the type and
            // then stores it for initMapHandlers to reuse.
            propertyMapCallback.onMapTypeChanged();
            googleMap.k(type);
            AppPreferences manager1 = AppPreferences.getInstance(AppContext.getInstance());
            manager1.putInt(PreferenceKey.PREF_MAP_TYPE, type);
            return(false);
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapTypePopup.e();
                propertyMapCallback.onMapTypeChanged();
            }
        });
    }

    public void refreshClusters() {
        if (markerManager != null) {
            markerManager.refresh();
        }
    }

    public void updateSearchResults(MapSearchResults resultCollection, School school, final boolean moveCamera, boolean clear) {
        // Clears the flag first, so populateSearchResults draws even if results were already
        // loaded.
        markResultsStale();
        populateSearchResults(resultCollection, school, moveCamera, clear);
    }

    public boolean populateSearchResults(MapSearchResults resultCollection, School clickedSchool, final boolean moveCamera, boolean clear) {
        // A false return tells the caller nothing was drawn because r0 has not yet built the
        // handlers.
        if (!handlersReady) {
            Log.e(TAG, "list cannot be updated until this handler is initialised");
            return(false);
        }

        // Returns true without drawing when results are already loaded or when none were given.
        if (resultsLoaded || resultCollection == null) {
            return(true);
        }

        clusterManager.clear();
        // The flag is inverted: clear == false clears googleMap and the markers, while clear ==
        // true clears only the markers.
        clearMarkers(!clear);

        int counter = 0;
        if (clickedSchool != null) {
            // The school item is added before the clusters but does not take part in the bounds.
            clusterManager.addItem(new MapClusterItem(clickedSchool.getCentroid(), clickedSchool));
        }
        LatLngBounds.a builder = new LatLngBounds.a();
        // Each cluster collects the listings whose hash equals its geo hash, so the loop costs
        // clusters times listings comparisons. For example, 3 clusters and 50 listings make 150
        // comparisons.
        for (MapCluster cluster : resultCollection.getClusters()) {
            ArrayList<Listing> listings = new ArrayList<>();

            for (Listing listing : resultCollection.getListings()) {
                String hash = listing.getHash();
                if (hash.equals(cluster.getGeoHash())) {
                    listings.add(listing);
                }
            }
            MapClusterItem item = new MapClusterItem(cluster, listings);
            clusterManager.addItem(item);

            builder.b(item.getBounds());
            counter++;
        }

        // No clusters means no points in the builder, so DEFAULT_BOUNDS is used instead.
        if (counter == 0) {
            resultBounds = DEFAULT_BOUNDS;
        } else {

            resultBounds = builder.a();
        }
        if (moveCamera) {
            googleMap.q(new c_2.f_2() {
                @Override
                public void J0() {
                    try {

                        // Bounds from the map helper take priority over resultBounds whenever a
                        // helper exists.
                        if (propertyMapCallback.getMapHelper() != null) {
                            LatLngBounds bounds = (LatLngBounds) propertyMapCallback.getMapHelper().getLatLngBounds().invoke();
                            if ((bounds.m != null) && (bounds.n != null)) {
                                googleMap.j(b_2.a(bounds, 100));
                            }
                        } else if ((resultBounds != null) && (resultBounds.m != null) && (resultBounds.n != null)) {
                            // When both corners are equal, as with one point, b_2.b with that
                            // corner and 18.0F is used instead of the padding of 100.
                            if (resultBounds.n.equals(resultBounds.m)) {
                                googleMap.j(b_2.b(resultBounds.n, 18.0F));
                            } else {
                                googleMap.j(b_2.a(resultBounds, 100));
                            }
                        }
                        googleMap.q(null);
                    } catch (Exception e) {
                        ErrorLogger.log(Log.ERROR, "updatePropertiesOnMap: line: 369", e.getLocalizedMessage());
                    }
                }
            });
        }
        // Clustering runs whether or not a camera callback was queued.
        clusterManager.cluster();

        resultsLoaded = true;
        return(true);
    }

    public boolean populateListings(List<Listing> listings, School clickedSchool, final boolean moveCamera, boolean clear) {
        if (!handlersReady) {
            Log.e(TAG, "list cannot be updated until this handler is initialised");
            return(false);
        }

        if (resultsLoaded || listings == null) {
            return(true);
        }

        clusterManager.clear();
        clearMarkers(!clear);

        int counter = 0;
        // Counts every entry, including nulls and entries without a location, so item numbers
        // follow list positions. If entry 0 has no location, entry 1 still gets number 2.
        int position = 0;

        if (clickedSchool != null) {
            clusterManager.addItem(new MapClusterItem(clickedSchool.getCentroid(), clickedSchool));
        }
        LatLngBounds.a builder = new LatLngBounds.a();
        for (Listing listing : listings) {
            if ((listing != null) && listing.hasLocationData()) {
                final LatLng location = new LatLng(listing.getLatitude(), listing.getLongitude());
                MapClusterItem item = new MapClusterItem(location, 1, listing, position + 1);
                clusterManager.addItem(item);
                builder.b(location);
                counter++;
            }
            ++position;
        }
        //set and move google map camera
        if (counter == 0) {
            resultBounds = DEFAULT_BOUNDS;
        } else {

            resultBounds = builder.a();
        }
        if (moveCamera) {
            googleMap.q(new c_2.f_2() {
                @Override
                public void J0() {
                    try {

                        if (propertyMapCallback.getMapHelper() != null) {
                            LatLngBounds bounds = (LatLngBounds) propertyMapCallback.getMapHelper().getLatLngBounds().invoke();
                            if ((bounds.m != null) && (bounds.n != null)) {
                                googleMap.j(b_2.a(bounds, 100));
                            }
                        } else if ((resultBounds != null) && (resultBounds.m != null) && (resultBounds.n != null)) {
                            if (resultBounds.n.equals(resultBounds.m)) {
                                googleMap.j(b_2.b(resultBounds.n, 18.0F));
                            } else {
                                googleMap.j(b_2.a(resultBounds, 100));
                            }
                        }
                        googleMap.q(null);
                    } catch (Exception e) {
                        ErrorLogger.log(Log.ERROR, "updatePropertiesOnMap: line: 302", e.getLocalizedMessage());
                    }
                }
            });
        }
        clusterManager.cluster();

        resultsLoaded = true;
        return(true);
    }


    /**
     * mapContainer is set in p2, so this needs the view to exist.
     */
    public boolean hasMapBeenTouched() {
        return(mapContainer.getMapIsTouched());
    }

    @Override
    public void e2(Bundle savedInstanceState) {
        super.e2(savedInstanceState);
        ensureMapReady();
    }

    @Override
    public void h2(Context context) {
        super.h2(context);
        // The host context is checked for each callback on its own.
        if (context instanceof PropertyMapCallback) {
            propertyMapCallback = (PropertyMapCallback) context;
        }
        if (context instanceof ClusteredMapCallback) {
            clusteredMapCallback = (ClusteredMapCallback) context;
        }

        androidx.fragment.app.d_2 activity = Y0();
        fragmentTag = g1().getString(FRAGMENT_TAG);

        // A fragment found by the tag replaces both callbacks and is cast to both interfaces, so
        // it must implement both or the cast throws.
        if (fragmentTag != null) {
            Fragment f = activity.c().Y(fragmentTag);
            if (f != null) {
                propertyMapCallback = (PropertyMapCallback) f;
                clusteredMapCallback = (ClusteredMapCallback) f;
            }
        }

        // Throws when neither the host nor the tagged fragment supplied a callback.
        if (propertyMapCallback == null) {
            throw new RuntimeException("Activity must implement PropertyMapCallback");
        }
        if (clusteredMapCallback == null) {
            throw new RuntimeException("Activity must implement ClusteredMapCallback");
        }
    }

    @Override
    public View p2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from super is kept in rootView and wrapped in a TouchTrackingMapView. O1
        // returns the inner rootView, not the wrapper.
        rootView = super.p2(inflater, container, savedInstanceState);
        locationClient = com.google.android.gms.location.f_2.a(Y0());
        // The tag is taken from the arguments first and from saved state only when the arguments
        // lack it.
        fragmentTag = g1().getString(FRAGMENT_TAG);
        if (fragmentTag == null && savedInstanceState != null) {
            fragmentTag = savedInstanceState.getString(FRAGMENT_TAG);
        }
        mapContainer = new TouchTrackingMapView(Y0());
        mapContainer.addView(rootView);
        return(mapContainer);
    }

    /**
     * Only clears the markers. refreshClusters is the method that calls refresh.
     */
    public void refreshMarkers() {
        if (markerManager != null) {
            markerManager.clearMarkers();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void r0(c_2 googleMap) {
        this.googleMap = googleMap;

        // Centres on MapDefaults.CENTER at 11.0F before padding and handlers are applied.
        this.googleMap.j(b_2.b(MapDefaults.CENTER.getLatLng(), 11.0F));

        if (this.googleMap != null) {
            // getDimension gives a float that the cast truncates. It is passed as the third
            // padding argument.
            int bottomPadding = (int) A1().getDimension(R.dimen.map_padding_right);
            this.googleMap.s(0, 0, bottomPadding, this.bottomPadding);
            this.googleMap.i().c(false);
            this.googleMap.i().d(false);
            // The l(true) call is made only while location permission is held.
            if (LocationPermissionUtil.hasPermission(Y0())) {
                this.googleMap.l(true);
            }
            // Handlers are built here, so populate calls made before r0 return false.
            initMapHandlers();
            if (mapRefreshHelper != null) {
                mapRefreshHelper.refresh();
            }
            this.googleMap.o(this);
        }
        // The callback is told last, after the handlers and any refresh are in place.
        propertyMapCallback.onMapReady(this.googleMap);
    }

    @Override
    public void z(g_2 marker) {
        // Finds the cluster item for the marker. Favourite state is looked up only when the item
        // carries a listing and is false otherwise. The icon is then built from that state and the
        // item type, with both remaining flags false.
        MapClusterItem item = markerManager.getItem(marker);
        Listing firstListing = item.getListing();
        boolean isFavourite = false;
        if (firstListing != null) {
            FavouritesStore favouritesStore = FavouritesStore.getInstance(Y0());
            isFavourite = favouritesStore.isFavourite(firstListing.getListingId());
        }
        marker.d(com.google.android.gms.maps.model.b_2.b(MarkerIconUtil.createIcon(isFavourite, item.getType(), false, false)));
    }
}
