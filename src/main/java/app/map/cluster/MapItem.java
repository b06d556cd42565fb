/*
 * Represents one marker for the cluster library, in one of four shapes: a school pin, a locality
 * pin, a single listing, or a group of listings with a count. Each constructor fills one shape and
 * leaves the other fields null, empty or zero. hasSchool, hasLocality, isMultiple and isClustered
 * let callers tell the shapes apart. Highlighted and sold state are read only from the first
 * listing.
 */
package app.map.cluster;

import au.com.evtevik.model.Listing;
import au.com.evtevik.model.School;
import au.com.evtevik.model.map.MapCluster;
import au.com.evtevik.model.research.Locality;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class MapItem implements com.google.maps.android.clustering.ClusterItem {
    private final LatLng position;
    private final School school;
    /**
     * Only the single-listing constructor sets this, so other shapes report 0. getInspectionCount
     * returns this same value.
     */
    private int index;
    /**
     * School and locality items get a count of 0, so isMultiple is false for them.
     */
    private final int count;
    private final ArrayList<Listing> listings;
    private final Locality locality;
    /**
     * Set true by the list constructor, and by the MapCluster constructor only when the cluster's
     * count matches the listings supplied.
     */
    private boolean clustered = false;

    public MapItem(LatLng position, School  school) {
        this.position = position;
        this.count = 0;
        this.school = school;
        this.listings = new ArrayList<>();
        this.locality = null;
    }

    public MapItem(LatLng position, Locality  locality) {
        this.position = position;
        this.locality = locality;
        this.count = 0;
        this.school = null;
        this.listings = new ArrayList<>();
    }

    public MapItem(LatLng position, int count, Listing l, int index) {
        this.position = position;
        this.count = count;
        this.listings = new ArrayList<>();
        listings.add(l);
        this.index = index;
        this.school = null;
        this.locality = null;
    }

    public MapItem(LatLng position, int count, ArrayList<Listing> listings) {
        this.position = position;
        this.count = count;
        this.listings = listings;
        this.clustered = true;
        this.school = null;
        this.locality = null;
    }

    public MapItem(MapCluster mapCluster, ArrayList<Listing> listings) {
        this.position = new LatLng(
                mapCluster.getLatitude(), mapCluster.getLongitude());
        this.count = mapCluster.getCount();
        this.listings = listings;
        // For example, a cluster counting 5 with 5 listings supplied is clustered, but with 3
        // supplied it is not.
        this.clustered = mapCluster.getCount() == listings.size();
        this.school = null;
        this.locality = null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    /**
     * @return index
     */
    public int getIndex() {
        return index;
    }

    public Listing getFirstListing() {
        // Returns null for a null or empty list, so school and locality items, whose lists are
        // empty, have no first listing.
        if (listings != null && listings.size() > 0) {
            return listings.get(0);
        }
        return null;
    }

    public ArrayList<Listing> getListings() {
        return listings;
    }

    public Locality getLocality() {
        return locality;
    }

    public Listing getListing() {
        return getFirstListing();
    }

    public int getListingCount() {
        return getCount();
    }

    public int getInspectionCount() {
        return getIndex();
    }

    public boolean isFeatured() {
        return isHighlighted();
    }

    public int getCount() {
        return count;
    }

    public School getSchool() {
        return school;
    }

    public boolean isMultiple() {
        // A count of 1 is not multiple; only 2 or more takes the cluster-pin path in the
        // controller.
        return count > 1;
    }

    public boolean hasLocality() {
        return locality != null;
    }

    public boolean getIsClustered() {
        return isClustered();
    }

    public boolean isClustered() {
        return clustered;
    }

    /**
     * False when there is no first listing; otherwise true if that listing is property of the week
     * or featured.
     */
    public boolean isHighlighted() {
        Listing firstListing = getFirstListing();
        if (firstListing == null) {
            return false;
        }
        return getFirstListing().isPropertyOfTheWeek() || getFirstListing().isFeaturedProperty();
    }

    public boolean hasSchool() {
        return school != null;
    }

    /**
     * Only the first listing decides whether the item is drawn as sold.
     */
    public boolean isSold() {
        Listing firstListing = getFirstListing();
        return firstListing != null && firstListing.isSold();
    }

    /**
     * School and locality items are drawn as a plain pin.
     */
    public boolean isPinned() {
        return hasSchool() || hasLocality();
    }
}
