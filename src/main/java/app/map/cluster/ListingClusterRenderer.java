/*
 * Draws listing map items as Google Maps markers through the maps-utils clustering renderer, and
 * keeps at most one highlighted pin or cluster on the map. The base renderer calls
 * shouldRenderAsCluster and the two onBefore...Rendered hooks to fill MarkerOptions with icons
 * chosen from sold, pinned, inspection, favorite, featured and viewed state. It then calls
 * onClusterItemRendered, which re-applies the highlight to any new marker within one metre of
 * lastPosition. showPin and showClusterPin first call refreshMarkers to restore the previous
 * highlight, then record the new marker, position and size in shared fields that refreshMarkers
 * later reads and clears. Every generated icon goes through the single IconGenerator, whose
 * content view createIconView replaces just before each makeIcon call.
 */
package app.map.cluster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.AnimIds;
import au.com.evtevik.DrawableIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.StyleIds;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.model.Listing;
import au.com.evtevik.model.ViewedListing;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.google.android.gms.maps.model.LatLng;

import app.database.EvteVikDao;
import app.database.ViewedListingDao;
import app.logging.ErrorLogger;
import analytics.MarkerIconStyles;
import analytics.UiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ListingClusterRenderer extends DefaultClusterRenderer<MapItem> implements com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener {
    /**
     * Shared by every icon build; each build overwrites its background and content view, so builds
     * must not interleave.
     */
    private final com.google.maps.android.ui.IconGenerator iconGenerator;
    private final MapCallbacks settings;
    private final Activity activity;
    private final String tag = this.getClass().getSimpleName();
    private final EvteVikDao savedListings;
    /**
     * The marker currently shown as a highlighted pin, or null; refreshMarkers restores its normal
     * icon and clears it.
     */
    private com.google.android.gms.maps.model.Marker pinMarker;
    private com.google.android.gms.maps.model.Marker clusterMarker;
    /**
     * Listing count of the highlighted cluster, saved by showClusterPin so refreshMarkers can
     * redraw the same number.
     */
    private int clusterSize;
    private int recyclerViewId;
    /**
     * Position of the current selection, or null when nothing is selected; items re-rendered
     * within one metre of it get the highlighted icon again.
     */
    private LatLng lastPosition;

    public ListingClusterRenderer(FragmentActivity context, com.google.android.gms.maps.GoogleMap map, ClusterManager<MapItem> clusterManager, MapCallbacks settings, int recyclerViewId) {

        // The base renderer gets the application context, while the icon generator, layout
        // inflation and drawable lookups use the activity itself.
        super(context.getApplicationContext(), map, clusterManager);
        iconGenerator = new com.google.maps.android.ui.IconGenerator(context);
        this.settings = settings;
        this.activity = context;
        this.recyclerViewId = recyclerViewId;
        this.savedListings = EvteVikDao.getInstance(context);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        hideRecycler();
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MapItem> cluster, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
        // Viewed and favorite checks run only when every item lies within one metre of the cluster
        // centre; for a spread-out cluster both flags stay false.
        boolean sameLocation = isAllAtSamePosition(cluster);
        boolean cachedCluster = false;
        if (sameLocation) {
            cachedCluster = hasCachedItem(cluster);
        }
        boolean savedCluster = false;
        if (sameLocation) {
            String[] idArr = getListingIds(cluster.getItems());
            savedCluster = savedListings.hasFavorites(idArr);
        }
        boolean hasFeatured = anyFeatured(cluster.getItems());
        // The count sums listings, not items: six items where one holds three listings show 8. The
        // favorite flag goes in as the third argument and the viewed flag as the last.
        com.google.android.gms.maps.model.BitmapDescriptor descriptor = createDescriptor(countItems(cluster), sameLocation, savedCluster, hasFeatured, false, cachedCluster);
        // A null descriptor means icon building threw, so the options keep the library's default
        // cluster icon.
        if (descriptor != null) {
            markerOptions.icon(descriptor).anchor(0.5f, 0.5f);
            updateMarkerState(markerOptions, isAllAtSamePosition(cluster));
        }

    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {
        // Only groups of six or more items with no sold item are merged; five items, or any group
        // holding a sold item, are drawn one by one. Inspection mode never clusters.
        return !settings.isInspectionMode() && cluster.getSize() > 5 && noneSold(cluster);
    }

    public void hideRecycler() {
        // Restores marker icons before hiding, so the selection and the list disappear together.
        refreshMarkers();
        RecyclerView recyclerView = activity.findViewById(recyclerViewId);
        // The adapter check means a list that is already hidden (adapter cleared below) is not
        // animated out a second time.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.startAnimation(AnimationUtils.loadAnimation(activity, AnimIds.recyclerExit));
            recyclerView.setVisibility(View.GONE);
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Compares each item's first listing with the cluster position to within one metre; an item
     * without a listing makes this false, and an empty cluster gives true.
     */
    public boolean isAllAtSamePosition(Cluster<MapItem> cluster) {
        Collection<MapItem> items = cluster.getItems();
        for (MapItem item : items) {
            if (!isNear(cluster.getPosition(), item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onBeforeClusterItemRendered(MapItem item, com.google.android.gms.maps.model.MarkerOptions markerOptions) {
        com.google.android.gms.maps.model.BitmapDescriptor descriptor = null;
        try {
            if (item.isMultiple()) {
                String[] idArr = getListingIds(Collections.singletonList(item));
                boolean savedCluster = savedListings.hasFavorites(idArr);
                boolean hasFeatured = anyFeatured(Collections.singletonList(item));
                // The viewed style applies only to an item flagged as clustered whose listings
                // have all been viewed.
                boolean markerIconMode = item.isClustered() && isItemCached(item);
                descriptor = createDescriptor(item.getListingCount(), item.isClustered(), savedCluster, hasFeatured, false, markerIconMode);
                updateMarkerState(markerOptions, false);

            } else if (settings.isInspectionMode()) {
                descriptor = createClusterIcon(item.getInspectionCount(), false);

            } else if (item.isSold()) {
                descriptor = getSoldIcon();

            } else if (item.isPinned()) {
                descriptor = getPinIcon();

            } else if (item.getListing() != null && settings.isLocationValid(item.getListing().getListingId())) {
                Listing listing = item.getListing();
                ViewedListingDao dao = ViewedListingDao.getInstance(this.activity);
                // True when the listing has a viewed record.
                boolean fresh = dao.findViewedListing(listing.getListingId()) != null;
                // Featured covers both property of the week and featured property; the third
                // argument, false, gives the unselected pin.
                int backgroundResourceId = MarkerIconStyles.pinBackground(savedListings.isFavorite(listing.getListingId()), listing.isPropertyOfTheWeek() || listing.isFeaturedProperty(), false, fresh);
                try {
                    descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(backgroundResourceId);
                } catch (RuntimeException e) {
                    // On failure descriptor stays null, so the marker keeps the default icon but
                    // still gets its position below.
                    Log.d(this.tag, "Could not get item to render the marker re: " + e.toString());
                }
                resetMarkerState(markerOptions);
            } else {
                iconGenerator.setTextAppearance(StyleIds.markerBubble);
                // Bubble labelled "1" drawn with the marker bubble text style.
                descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(String.valueOf(1)));
                resetMarkerState(markerOptions);
            }

            if (descriptor != null) {
                // Item icons anchor at bottom centre so the tip sits on the location, unlike the
                // centred cluster icons.
                markerOptions.icon(descriptor).anchor(0.5f, 1.0f);
            }

            // Position and alpha are set even when no icon could be built.
            markerOptions.position(item.getPosition());
            markerOptions.alpha(1.0f);
        } catch (RuntimeException er) {
            ErrorLogger.report(er);
            Log.e(this.tag, "Could not get item to render the marker re: " + er.toString());
        }
    }

    @Override
    protected void onClusterItemRendered(MapItem item, com.google.android.gms.maps.model.Marker marker) {
        // The base class has just created a fresh marker with its normal icon; if it sits at the
        // selected spot, the highlight is drawn onto it and setMarkerIcon stores it so later
        // restores reach the live marker.
        super.onClusterItemRendered(item, marker);
        try {
            if (isSameLocation(this.lastPosition, item.getPosition())) {


                com.google.android.gms.maps.model.BitmapDescriptor descriptor = null;
                // One listing means a single pin; more means the item stands for a group drawn as
                // a selected cluster.
                boolean selected = (item.getListingCount() == 1);
                if (selected) {
                    if (item.getListing() != null && item.getListing().getListingId() != null) {
                        // Highlighted pin: selected and viewed flags both forced true.
                        descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(MarkerIconStyles.pinBackground(savedListings.isFavorite(item.getListing().getListingId()), item.isFeatured(), true, true));
                    }
                } else {
                    String[] idArr = getListingIds(Collections.singletonList(item));
                    boolean savedCluster = savedListings.hasFavorites(idArr);
                    boolean hasFeatured = anyFeatured(Collections.singletonList(item));
                    // Compares the item's own position with its first listing, so this is true
                    // when they coincide within one metre.
                    boolean near = isNear(item.getPosition(), item);
                    boolean markerIconMode = near && isItemCached(item);
                    descriptor = createDescriptor(item.getListingCount(), near, savedCluster, hasFeatured, true, markerIconMode);
                }

                if (descriptor != null) {
                    setMarkerIcon(marker, descriptor, selected);
                }

            }
        } catch (IllegalArgumentException er) {
            ErrorLogger.report(er);
            Log.e(tag, "Could not get item to render the marker re: " + er.toString());
        }
    }


    /**
     * Empty cluster yields true.
     */
    private boolean noneSold(Cluster<MapItem> cluster) {
        Collection<MapItem> items = cluster.getItems();
        for (MapItem item : items) {
            if (item.isSold()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: items with counts 2, 1 and 4 give 7.
     */
    private int countItems(Cluster<MapItem> cluster) {
        int count = 0;
        for (MapItem item : cluster.getItems()) {
            count += item.getListingCount();
        }
        return count;
    }

    /**
     * Null items and null listings are skipped; true as soon as one listing is featured or
     * property of the week.
     */
    private boolean anyFeatured(Collection<MapItem> cluster) {

        for (MapItem item : cluster) {
            if (item != null) {
                for (Listing listing : item.getListings()) {
                    if (listing != null && (listing.isFeaturedProperty() || listing.isPropertyOfTheWeek())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True if at least one item has every listing viewed.
     */
    private boolean hasCachedItem(Cluster<MapItem> cluster) {
        Collection<MapItem> items = cluster.getItems();
        for (MapItem item : items) {
            if (isItemCached(item)) {
                return true;
            }
        }
        return false;
    }

    // True only when every listing of the item has already been viewed
    private boolean isItemCached(MapItem item) {
        // An item with no first listing never counts as viewed; one whose listing list is empty
        // counts as viewed because the loop never returns false.
        if (item.getListing() == null) {
            return false;
        }
        List<Listing> listings = item.getListings();
        ViewedListingDao dao = ViewedListingDao.getInstance(activity);
        ViewedListing viewedListingResult;
        for (Listing listing : listings) {
            viewedListingResult = dao.findViewedListing(listing.getListingId());
            if (viewedListingResult == null) {
                return false;
            }
        }
        return true;
    }

    // Within one metre of the item's first listing
    private boolean isNear(LatLng first, MapItem second) {
        Listing secondLoc = second.getListing();
        if (secondLoc != null) {
            float[] results = new float[1];
            Location.distanceBetween(first.latitude,
                    first.longitude, secondLoc.getLatitude(),
                    secondLoc.getLongitude(),
                    results);
            return results[0] < 1;
        }
        return false;
    }

    /**
     * A null on either side, such as lastPosition with no selection, gives false, so nothing
     * matches.
     */
    private boolean isSameLocation(LatLng first, LatLng second) {
        if (first != null && second != null) {
            float[] results = new float[1];
            Location.distanceBetween(first.latitude,
                    first.longitude, second.latitude,
                    second.longitude,
                    results);
            return results[0] < 1;
        }
        return false;
    }

    private void updateMarkerState(com.google.android.gms.maps.model.MarkerOptions markerOptions, boolean sameAllPositions) {

    }

    private void resetMarkerState(com.google.android.gms.maps.model.MarkerOptions markerOptions) {

    }

    /**
     * Records the marker as the pin when isPin is true, otherwise as the cluster; if setIcon
     * throws, neither field changes.
     */
    private void setMarkerIcon(com.google.android.gms.maps.model.Marker marker, com.google.android.gms.maps.model.BitmapDescriptor descriptor, boolean isPin) {
        try {
            marker.setIcon(descriptor);
            if (isPin) {
                this.pinMarker = marker;
            } else {
                this.clusterMarker = marker;
            }
        } catch (RuntimeException er) {
            ErrorLogger.report(er);
            Log.d(this.tag, "Could not get item to render the marker re: " + er.toString());
        }
    }

    /**
     * The generator background is cleared so the inflated layout supplies its own, the view is
     * inflated, and makeIcon renders it; the six flags go to clusterBackground in the same order.
     * Returns null on any runtime failure, such as a bitmap that cannot be allocated.
     */
    private com.google.android.gms.maps.model.BitmapDescriptor createDescriptor(int count, boolean selected, boolean cachedCluster, boolean hasFeatured, boolean isPin, boolean singleItem) {
        try {
            com.google.android.gms.maps.model.BitmapDescriptor descriptor = null;
            iconGenerator.setBackground(null);
            int backgroundResourceId = MarkerIconStyles.clusterBackground(count, selected, cachedCluster, hasFeatured, isPin, singleItem);
            float textSize = MarkerIconStyles.textSize(count, selected, isPin);
            createIconView(MarkerIconStyles.iconLayout(selected, isPin, false), backgroundResourceId, textSize, count);
            descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
            return descriptor;
        } catch (RuntimeException er) {
            ErrorLogger.report(er);
            Log.e(this.tag, "Could not get bitmap descriptor. Its likely to be a memory problem re: " + er);
            return null;
        }
    }

    /**
     * Inspection icon showing size; a size of zero or less returns null, so the caller leaves the
     * default icon.
     */
    private com.google.android.gms.maps.model.BitmapDescriptor createClusterIcon(int size, boolean isPinned) {
        com.google.android.gms.maps.model.BitmapDescriptor icon = null;
        try {
            if (size > 0) {
                iconGenerator.setBackground(null);
                int backgroundResourceId = MarkerIconStyles.pinBackground(false, false, isPinned, false);
                int layoutId = MarkerIconStyles.iconLayout(false, isPinned, true);
                // Text size is looked up with a count of 0 whatever the inspection count is.
                float textSize = MarkerIconStyles.textSize(0, false, isPinned);
                createIconView(layoutId, backgroundResourceId, textSize, size);
                icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon());
            }
        } catch (RuntimeException er) {
            ErrorLogger.report(er);
            Log.e(this.tag, "Could not get bitmap descriptor. Its likely to be a memory problem re: " + er);
            return null;
        }
        return icon;
    }

    /**
     * Converts the vector drawable into a bitmap descriptor through UiUtils.
     */
    private com.google.android.gms.maps.model.BitmapDescriptor getSoldIcon() {
        return UiUtils.vectorResourceToDescriptor(this.activity, DrawableIds.soldMarker);
    }

    private com.google.android.gms.maps.model.BitmapDescriptor getPinIcon() {
        return UiUtils.vectorResourceToDescriptor(this.activity, DrawableIds.pinMarker);
    }

    @SuppressLint("SetTextI18n")
    private void createIconView(int layoutId, int backgroundResourceId, float textSize, int size) {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View view = inflater.inflate(layoutId, null, true);
            View textViewBackground = view.findViewById(ResourceIds.markerBackground);
            if (textViewBackground != null) {
                textViewBackground.setBackground(ContextCompat.getDrawable(this.activity, backgroundResourceId));
            }
            FontTextView tv = (FontTextView) view.findViewById(ResourceIds.markerText);
            if (tv != null) {
                tv.setText(Integer.toString(size));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            iconGenerator.setContentView(view);
        }
    }

    // Clears the selection: the highlighted pin and cluster get their normal icons back
    public void clearSelection() {
        // Same as refreshMarkers, exposed under a selection-oriented name.
        refreshMarkers();
    }

    // Restores the normal icons of the highlighted pin and cluster markers
    public void refreshMarkers() {
        // Both tracked markers get their normal icons back, then all selection fields are cleared
        // even if a restore failed.
        com.google.android.gms.maps.model.BitmapDescriptor descriptor;
        try {

            if (pinMarker != null) {
                // getClusterItem can return null for a marker the renderer no longer tracks; the
                // null checks below then pick defaults.
                MapItem item = this.getClusterItem(pinMarker);
                Listing listing = item == null ? null : item.getListing();
                // Despite its name this holds the favorite state, which pinBackground takes as its
                // first argument.
                boolean fresh = listing != null && savedListings.isFavorite(listing.getListingId());
                boolean markerIconMode = item != null && item.isFeatured();

                if (!settings.isInspectionMode()) {
                    // Selected is false here where showPin passes true, and viewed is forced true.
                    int backgroundResourceId = MarkerIconStyles.pinBackground(fresh, markerIconMode, false, true);
                    pinMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(backgroundResourceId));
                } else {
                    descriptor = item == null ? null : createClusterIcon(item.getInspectionCount(), false);
                    if (descriptor != null) {
                        pinMarker.setIcon(descriptor);
                    }
                }
            }

            if (clusterMarker != null) {
                // item may be null; getListingIds and anyFeatured skip null items, giving no ids
                // and no featured flag.
                MapItem item = this.getClusterItem(clusterMarker);

                String[] idArr = getListingIds(Collections.singletonList(item));
                boolean savedCluster = savedListings.hasFavorites(idArr);
                boolean hasFeatured = anyFeatured(Collections.singletonList(item));
                // Redraws with the count saved by showClusterPin rather than recounting the
                // cluster.
                descriptor = createDescriptor(clusterSize, true, savedCluster, hasFeatured, false, true);

                if (descriptor != null) {
                    clusterMarker.setIcon(descriptor);
                }
            }
        } catch (IllegalArgumentException er) {
            ErrorLogger.report(er);
            Log.e(this.tag, "Could not get item to render the marker re: " + er.toString());
        }
        lastPosition = null;
        pinMarker = null;
        clusterMarker = null;
    }

    /**
     * The representative item may have no marker of its own while it is hidden inside a cluster,
     * so the cluster's marker is highlighted instead.
     */
    public void showClusterPin(MapItem representativeItem, Cluster<MapItem> cluster, List<Listing> listings) {
        refreshMarkers();
        try {
            com.google.android.gms.maps.model.Marker marker = this.getMarker(representativeItem);
            if (marker == null) {
                marker = this.getMarker(cluster);
                Log.d(this.tag, "Using the marker from the cluster");
            }
            if (marker != null) {
                lastPosition = cluster.getPosition();
                clusterMarker = marker;
                // listings.size() is both the number drawn on the icon and the number
                // refreshMarkers redraws later.
                clusterSize = listings.size();
                String[] idArr = getListingIds(Collections.singletonList(representativeItem));
                boolean savedCluster = savedListings.hasFavorites(idArr);
                // Featured and viewed flags come from the whole cluster, while the favorite flag
                // comes only from the representative item.
                boolean hasFeatured = anyFeatured(cluster.getItems());
                boolean cachedMarkers = hasCachedItem(cluster);
                com.google.android.gms.maps.model.BitmapDescriptor descriptor = createDescriptor(listings.size(), true, savedCluster, hasFeatured, true, cachedMarkers);
                if (descriptor != null) {
                    marker.setIcon(descriptor);
                }
                // Bottom anchor matches the highlighted pin shape drawn with isPin true.
                marker.setAnchor(0.5f, 1.0f);

            } else {
                Log.d(this.tag, "Could not get the marker for the pin");
            }

        } catch (IllegalArgumentException er) {
            ErrorLogger.report(er);
            Log.d(this.tag, "Could not get item to render the marker re: " + er.toString());
        }
    }

    public void showPin(MapItem itemToPin) {
        refreshMarkers();
        try {
            // Set before the marker lookup, so even when no marker exists yet, an item rendered
            // later at this spot is highlighted by onClusterItemRendered.
            lastPosition = itemToPin.getPosition();
            pinMarker = this.getMarker(itemToPin);
            if (pinMarker == null) {
                Log.d(tag, "Could not get the marker for the pin");
                return;
            }
            com.google.android.gms.maps.model.BitmapDescriptor hotImage;

            Listing listing = itemToPin.getListing();
            boolean savedMarker = listing != null && savedListings.isFavorite(listing.getListingId());
            if (!settings.isInspectionMode()) {
                // Viewed only when every listing of the item has a viewed record.
                boolean freshListingItem = this.isItemCached(itemToPin);
                int backgroundResourceId = MarkerIconStyles.pinBackground(savedMarker, itemToPin.isFeatured(), true, freshListingItem);
                pinMarker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(backgroundResourceId));
            } else {
                // In inspection mode the highlight is the inspection-count icon in its pinned
                // style; a zero count leaves the icon unchanged.
                hotImage = createClusterIcon(itemToPin.getInspectionCount(), true);
                if (hotImage != null) {
                    pinMarker.setIcon(hotImage);
                }
            }
            pinMarker.setAnchor(0.5f, 1.0f);

        } catch (IllegalArgumentException er) {
            ErrorLogger.report(er);
            Log.d(tag, "Could not get item to render the marker re: " + er.toString());
        }
    }

    /**
     * Collects every non-null listing id in item order; null items, null lists and null ids are
     * skipped, and empty input gives a zero-length array.
     */
    private String[] getListingIds(Collection<MapItem> mapItems) {

        List<String> strings = new ArrayList<>();
        for (MapItem item : mapItems) {
            if ((item != null && item.getListings() != null)) {
                for (Listing listing : item.getListings()) {
                    if (listing != null && listing.getListingId() != null) {
                        strings.add(listing.getListingId());
                    }
                }
            }
        }

        String[] arr = new String[strings.size()];
        strings.toArray(arr);
        return arr;
    }

    /**
     * Redraws every row of the listing list so row state matches current data; does nothing when
     * the list is absent or has no adapter.
     */
    public void refreshRecycler() {
        RecyclerView recyclerView = activity.findViewById(ResourceIds.listingRecycler);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }


}
