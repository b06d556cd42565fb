/*
 * Bundles the listings, map clusters, localities and counts from one map search, carries them
 * between Android components as a Parcel, and supplies analytics event properties. setListings and
 * setLocationProfileList copy elements into the lists the object already owns, while setClusters
 * keeps the caller's list. getResultSize and getListing tolerate null lists and entries.
 */
package au.com.evtevik.model.map;

import analytics.EventPropertiesSource;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.model.Listing;
import au.com.evtevik.model.research.Locality;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is all of the data retrieved from a Map Search
 */
public class MapSearchResults implements Parcelable, EventPropertiesSource {

    /**
     * Android calls this to rebuild an instance from a Parcel through the private constructor.
     */
    public static final Creator<MapSearchResults> CREATOR = new Creator<MapSearchResults>() {
        @Override
        public MapSearchResults createFromParcel(Parcel in) {
            return new MapSearchResults(in);
        }

        @Override
        public MapSearchResults[] newArray(int size) {
            return new MapSearchResults[size];
        }
    };
    private ArrayList<MapCluster> clusters;
    private ArrayList<Listing> listings;
    private ArrayList<Locality> locationProfileList;
    private int privatePropertyCount;
    private int numberPropertiesInClusters;
    private int numberPropertiesInList;
    private int numberPropertiesMatchingSearch;

    /**
     * Reads in exactly the order writeToParcel writes: listings, clusters and localities, then
     * privatePropertyCount, numberPropertiesInClusters, numberPropertiesInList and
     * numberPropertiesMatchingSearch; changing the order on either side shifts every later value.
     */
    private MapSearchResults(Parcel in) {
        listings = new ArrayList<>();
        in.readTypedList(listings, Listing.CREATOR);
        clusters = new ArrayList<>();
        in.readTypedList(clusters, MapCluster.CREATOR);
        locationProfileList = new ArrayList<>();
        in.readTypedList(locationProfileList, Locality.CREATOR);
        privatePropertyCount = in.readInt();
        numberPropertiesInClusters = in.readInt();
        numberPropertiesInList = in.readInt();
        numberPropertiesMatchingSearch = in.readInt();
    }

    /**
     * Unlike the other two lists, clusters is left null here until setClusters is called.
     */
    public MapSearchResults() {
        locationProfileList = new ArrayList<>();
        privatePropertyCount = 0;
        listings = new ArrayList<>();
        numberPropertiesInClusters = 0;
        numberPropertiesInList = 0;
        numberPropertiesMatchingSearch = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public HashMap<String, Object> ga4EventProperties() {
        return new HashMap<>();
    }

    public ArrayList<MapCluster> getClusters() {
        return clusters;
    }

    /**
     * Scans the listings in order and returns the first whose id equals listingID; a null
     * argument, null entries and entries without an id are skipped, and null is returned when
     * nothing matches.
     */
    public Listing getListing(String listingID) {
        if (listings != null && listingID != null) {
            for (Listing listing : listings) {
                if (listing != null && listing.getListingId() != null) {
                    if (listing.getListingId().equals(listingID)) {
                        return listing;
                    }
                }
            }
        }
        return null;
    }

    public ArrayList<Listing> getListings() {
        return listings;
    }

    public ArrayList<Locality> getLocationProfileList() {
        return locationProfileList;
    }

    public int getNumberPropertiesMatchingSearch() {
        return numberPropertiesMatchingSearch;
    }

    public int getPrivatePropertyCount() {
        return privatePropertyCount;
    }

    /**
     * Takes the larger list size when both lists exist, so 20 listings and 35 clusters gives 35; a
     * null list adds nothing, and both null gives 0.
     */
    public Integer getResultSize() {
        if (listings != null && clusters != null) {
            return Math.max(listings.size(), clusters.size());
        } else if (listings == null && clusters == null) {
            return 0;
        } else if (clusters == null) {
            return listings.size();
        } else {
            return clusters.size();
        }
    }

    @Override
    public HashMap<String, Object> mixPanelEventProperties() {
        // listings is assigned only in the constructors and afterwards changed in place, so it is
        // non-null here.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("searchResultCount", listings.size());

        // The page count is added only when both values are positive, which also keeps the
        // division from being by zero.
        if (listings.size() > 0 && numberPropertiesMatchingSearch > 0) {
            // Rounds up so a partial last page counts: 95 matches over 20 listings gives 5.
            int resultsPages = (numberPropertiesMatchingSearch - 1) / listings.size() + 1;
            properties.put("resultsPages", resultsPages);
        }
        return properties;
    }

    /**
     * Stores the caller's reference directly, so the caller and this object share one cluster
     * list.
     */
    public void setClusters(ArrayList<MapCluster> clusters) {
        this.clusters = clusters;
    }

    /**
     * Copies the elements into the existing list rather than keeping the argument, so later
     * changes to the argument do not affect this object; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setListings(ArrayList<Listing> listings) {
        this.listings.clear();
        this.listings.addAll(listings);
    }

    /**
     * Copies the profiles into the existing list in the same way as setListings.
     */
    public void setLocationProfileList(ArrayList<Locality> profiles) {
        locationProfileList.clear();
        locationProfileList.addAll(profiles);
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException; the same holds for the three count setters below.
     */
    public void setNumberPropertiesInClusters(Integer numberPropertiesInClusters) {
        this.numberPropertiesInClusters = numberPropertiesInClusters;
    }

    public void setNumberPropertiesInList(Integer numberPropertiesInList) {
        this.numberPropertiesInList = numberPropertiesInList;
    }

    public void setNumberPropertiesMatchingSearch(Integer numberPropertiesMatchingSearch) {
        this.numberPropertiesMatchingSearch = numberPropertiesMatchingSearch;
    }

    public void setPrivatePropertyCount(Integer privatePropertyCount) {
        this.privatePropertyCount = privatePropertyCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list writes its elements through their own writeToParcel, so Listing,
        // MapCluster and Locality must each be parcelable in a form their CREATOR can read back.
        dest.writeTypedList(listings);
        dest.writeTypedList(clusters);
        dest.writeTypedList(locationProfileList);
        dest.writeInt(privatePropertyCount);
        dest.writeInt(numberPropertiesInClusters);
        dest.writeInt(numberPropertiesInList);
        dest.writeInt(numberPropertiesMatchingSearch);
    }
}
