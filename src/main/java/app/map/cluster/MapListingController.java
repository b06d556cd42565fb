/*
 * Reacts to taps on cluster markers, single pins and the bare map, and shows what was tapped in a
 * horizontal callout list. That list is a RecyclerView found by id in the host activity. Schools
 * and localities become a single meta entry. Listings go to the callout adapter or the inspection
 * planner adapter, depending on callbacks.isInspectionMode(). A pin with a count above one is
 * wrapped in a one-item cluster and handled as a cluster tap. setupCallbacks, or initialize, must
 * run first, because it registers this object, the renderer and the cluster manager as the map's
 * listeners.
 */
package app.map.cluster;

import app.showcase.ListingCalloutAdapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.AttrIds;
import au.com.evtevik.inspectionplanner.InspectionPlannerAdapter;
import au.com.evtevik.activity.PageSource;
import au.com.evtevik.model.Listing;
import au.com.evtevik.model.MetaListing;
import au.com.evtevik.model.School;
import au.com.evtevik.model.ViewedListing;
import au.com.evtevik.model.research.Locality;

import app.database.ViewedListingDao;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.StaticCluster;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles cluster, pin and map clicks and shows the selected items in the callout list.
 */
public class MapListingController implements
        ClusterManager.OnClusterClickListener<MapItem>,
        ClusterManager.OnClusterItemClickListener<MapItem>,
        GoogleMap.OnMapClickListener {
    private final MapCallbacks callbacks;
    /**
     * Renderer that marks the selected pin or cluster and clears the selection on map taps. It is
     * also installed as the cluster manager's renderer.
     */
    private final ListingClusterRenderer presenter;
    private final ClusterManager<MapItem> clusterManager;
    private final FragmentActivity context;
    private final GoogleMap mapController;
    /**
     * Looked up in the activity on every show. Only showListings returns early if the view is
     * absent.
     */
    private final int recyclerViewId;

    public MapListingController(MapCallbacks callbacks, GoogleMap mapController,
            int recyclerViewId, ListingClusterRenderer presenter,
            ClusterManager<MapItem> clusterManager,
            FragmentActivity context) {
        this.callbacks = callbacks;
        this.mapController = mapController;
        this.presenter = presenter;
        this.clusterManager = clusterManager;
        this.context = context;
        this.recyclerViewId = recyclerViewId;
    }

    /**
     * For each non-null listing, inserts a viewed record only when none exists for its id, so
     * repeated taps on the same listing add one record. A null list is ignored.
     */
    private void addViewedListings(ArrayList<Listing> listings) {
        if (listings != null) {
            for (Listing li : listings) {
                if (li != null
                        && ViewedListingDao.getInstance(context)
                                .findViewedListing(li.getListingId()) == null) {

                    ViewedListing viewedListing = new ViewedListing(li.getListingId());
                    ViewedListingDao.getInstance(context).insertViewedListing(viewedListing);
                }
            }
        }
    }

    /**
     * Turns over-scroll off when the callout holds exactly one item and on otherwise. The layout
     * params are read and set back unchanged.
     */
    private void setScrollable(final int numItems, final RecyclerView carouselRecyclerView) {
        ConstraintLayout.LayoutParams currentLayout =
                (ConstraintLayout.LayoutParams) carouselRecyclerView.getLayoutParams();

        if (numItems == 1) {
            carouselRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            carouselRecyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        }
        carouselRecyclerView.setLayoutParams(currentLayout);
    }

    /**
     * Used for school and locality entries. Unlike showListings, it records nothing as viewed and
     * calls onListTouched only after the list is shown.
     */
    private void showMetaListings(List<MetaListing> mapItems) {
        RecyclerView callOutRecyclerView = (RecyclerView) context.findViewById(recyclerViewId);
        callOutRecyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        callOutRecyclerView.setVisibility(View.VISIBLE);

        callOutRecyclerView.setAdapter(new ListingCalloutAdapter(context, mapItems, callbacks));
        Animation animation = AnimationUtils.loadAnimation(context, AttrIds.calloutIn);

        callOutRecyclerView.startAnimation(animation);
        setScrollable(mapItems.size(), callOutRecyclerView);

        callbacks.onListTouched();
    }

    private void showListings(ArrayList<Listing> listings) {
        // Called before the view lookup, so the host is notified even when the callout view is
        // missing and nothing is shown.
        callbacks.onListTouched();

        RecyclerView callOutRecyclerView = (RecyclerView) context.findViewById(recyclerViewId);
        if (callOutRecyclerView == null) {
            return;
        }
        callOutRecyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // In normal mode, listings are wrapped as meta entries for the callout adapter. In
        // inspection mode, the raw list goes to the planner adapter tagged with the map page
        // source.
        if (!callbacks.isInspectionMode()) {
            ArrayList<MetaListing> mapItems = MetaListing.newMetaList(listings);
            callOutRecyclerView.setAdapter(new ListingCalloutAdapter(context, mapItems, callbacks));
        } else {
            callOutRecyclerView.setAdapter(new InspectionPlannerAdapter(context, listings,
                    PageSource.INSPECTION_PLANNER_MAP));
        }
        callOutRecyclerView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, AttrIds.calloutIn);
        callOutRecyclerView.startAnimation(animation);
        // listings is dereferenced here, so callers must pass a non-null list.
        setScrollable(listings.size(), callOutRecyclerView);

        // Record these items as viewed
        addViewedListings(listings);
    }

    /**
     * Always returns true, so the cluster manager treats the tap as handled. With a null map
     * nothing happens. A cluster of size 1 marks its pin and shows its listings. A larger cluster
     * zooms in two levels on its position, for example from zoom 12 to 14.
     */
    @Override
    public boolean onClusterClick(Cluster<MapItem> cluster) {
        if (mapController != null) {
            // A cluster of one shows its item directly; the raw cast requires getItems() to return
            // an ArrayList.
            if (cluster.getSize() == 1) {
                MapItem clusterItem = (MapItem) ((ArrayList) cluster.getItems()).get(0);
                presenter.showClusterPin(clusterItem, cluster, clusterItem.getListings());
                showListings(clusterItem.getListings());
                return true;
            }
            // Zoom in two levels on the cluster position
            mapController.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), mapController.getCameraPosition().zoom + 2.0F));

        }
        return true;
    }

    @Override
    public boolean onClusterItemClick(MapItem item) {
        // Both loading notifications are sent before dispatch, whatever kind of item was tapped.
        callbacks.showLoading();
        callbacks.onLoadingChanged(false);

        // Order of checks matters. School and locality items have count 0, so they never reach the
        // multiple branch, and a listing item with a count above one is always treated as a
        // cluster.
        if (item.hasSchool()) {
            // School Pin
            showSchool(item.getSchool());
        } else if (item.isMultiple()) {
            // Cluster pin
            StaticCluster<MapItem> cluster = new StaticCluster<>(item.getPosition());
            // The wrapper holds exactly this item, so onClusterClick takes its size-one path and
            // shows the item's listings instead of zooming.
            cluster.add(item);
            return onClusterClick(cluster);
        } else if (item.hasLocality()) {
            // Locality Pin
            showLocality(item.getLocality());
        } else {
            // Listing pin
            presenter.showPin(item);
            // Marks the single pin first, then fills the callout and records the listing as
            // viewed.
            showListings(item.getListings());
        }
        return true;
    }

    /**
     * Shows a locality item in the callout.
     * @param locality  Locality to display.
     */
    public void showLocality(Locality locality) {
        // A null locality leaves the callout unchanged and sends no callbacks.
        if (locality == null) {
            return;
        }
        MetaListing mapItem = new MetaListing(locality);
        List<MetaListing> mapItems = new ArrayList<>();
        mapItems.add(mapItem);
        showMetaListings(mapItems);
    }

    /**
     * Shows a locality item in the callout without notifying the callbacks.
     * @param locality Locality to display.
     */
    public void showLocalityItem(Locality locality) {
        // Repeats the steps of showMetaListings except the final onListTouched call, so changes to
        // the callout setup need making in both places.
        if (locality == null) {
            return;
        }
        MetaListing mapItem = new MetaListing(locality);
        List<MetaListing> mapItems = new ArrayList<>();
        mapItems.add(mapItem);

        RecyclerView callOutRecyclerView = (RecyclerView) context.findViewById(recyclerViewId);
        callOutRecyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        callOutRecyclerView.setVisibility(View.VISIBLE);

        callOutRecyclerView.setAdapter(new ListingCalloutAdapter(context, mapItems, callbacks));
        Animation animation = AnimationUtils.loadAnimation(context, AttrIds.calloutIn);

        callOutRecyclerView.startAnimation(animation);
        setScrollable(mapItems.size(), callOutRecyclerView);
    }

    /**
     * Shows only the passed in listing.
     * @param listing Listing to show.
     */
    public void showListing(Listing listing) {
        // Wraps the listing in a one-item list so it takes the showListings path, which includes
        // onListTouched and viewed recording.
        if (listing == null) {
            return;
        }
        ArrayList<Listing> listings = new ArrayList<>();
        listings.add(listing);
        showListings(listings);
    }

    /**
     * Shows a school as a MetaItem in the bottom callout.
     * @param school School to show.
     */
    public void showSchool(School school) {
        // A null school leaves the callout unchanged and sends no callbacks.
        if (school == null) {
            return;
        }

        MetaListing mapItem = new MetaListing(school);
        List<MetaListing> mapItems = new ArrayList<>();
        mapItems.add(mapItem);
        showMetaListings(mapItems);
    }

    /**
     * Only delegates to setupCallbacks; calling either one is enough.
     */
    public void initialize() {
        setupCallbacks();
    }

    /** Setup items and callbacks for the controller. */
    public void setupCallbacks() {
        // Hook up renderer and click listeners on the cluster manager
        clusterManager.setRenderer(presenter);
        // The cluster manager calls back into this controller for item and cluster taps.
        clusterManager.setOnClusterItemClickListener(this);
        clusterManager.setOnClusterClickListener(this);

        // Hand map events to the renderer, the cluster manager and this controller
        mapController.setOnCameraMoveStartedListener(presenter);
        // Camera idle goes to the cluster manager so it re-clusters after each move. Marker and
        // info window taps also go through it, which routes them to the listeners set above.
        mapController.setOnCameraIdleListener(clusterManager);
        mapController.setOnMarkerClickListener(clusterManager);
        mapController.setOnMapClickListener(this);
        mapController.setOnInfoWindowClickListener(clusterManager);

        // Disables scrolling while the user rotates or zooms, and hides the indoor level picker.
        mapController.getUiSettings().setScrollGesturesEnabledDuringRotateOrZoom(false);
        mapController.getUiSettings().setIndoorLevelPickerEnabled(false);
    }

    /**
     * A tap on empty map only clears the renderer's selection; the callout's visibility is not
     * changed here.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // Clear all selection
        presenter.clearSelection();
    }

    /**
     * Refreshes both meta listings and pages for the given map item.
     * @param clickedItem    Selected map item.
     */
    public void refreshListings(MapItem clickedItem) {
        // An item with no listings, such as a school or locality item, leaves the callout
        // unchanged. getListings() must be non-null for this check.
        if (clickedItem.getListings().size() < 1) {
            return;
        }

        showListings(clickedItem.getListings());

    }

}
