package au.com.evtevik.model.map;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.model.Listing;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MapCluster implements Parcelable {

    /**
     * The creator object required for all parcelable objects
     */
    public static final Creator
            <MapCluster> CREATOR = new Creator<MapCluster>() {

        @Override
        public MapCluster createFromParcel(Parcel in) {
            return new MapCluster(in);
        }

        @Override
        public MapCluster[] newArray(int size) {
            return new MapCluster[size];
        }
    };

    /**
     * The listing id of this cluster
     */
    @SerializedName("listingId")
    private String listingId;

    /**
     * The latitude and longitude of this cluster
     */
    @SerializedName("lat")
    private Double latitude;

    @SerializedName("lng")
    private Double longitude;

    /**
     * The number of markers inside this cluster
     */
    @SerializedName("count")
    private Integer count;

    private String hash;

    /**
     * Constructor of the class.
     *
     * @param listingId : The listing ID
     * @param latitude  : The latitude of the map cluster position
     * @param longitude : The longitude of the map cluster position
     */
    public MapCluster(String listingId, Double latitude, Double longitude) {
        this.listingId = listingId;
        this.latitude = latitude;
        this.longitude = longitude;
        // A cluster built for one listing always counts one marker and has an empty hash, so it
        // matches only listings whose hash is also empty.
        count = 1;
        hash = "";
    }

    /**
     * An empty constructor
     */
    public MapCluster() {
    }

    /**
     * The constructor used by the parcelable interface
     *
     * @param in the processed parcel passed in
     */
    private MapCluster(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; change both together or
        // the values shift.
        listingId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        count = in.readInt();
        hash = in.readString();
    }

    /**
     * Builds a cluster from a search aggregation bucket. The keys "count", "coordinates", "lat"
     * and "lon" are required, and a missing one fails with a NullPointerException. "hash" is
     * optional and defaults to empty. Note "lon" here versus "lng" in the Gson mapping. listingId
     * stays null.
     */
    public static MapCluster getElasticSearchMapCluster(JsonObject object) {
        int count = object.get("count").getAsInt();
        JsonObject coordinateObject = object.get("coordinates").getAsJsonObject();

        double lat = coordinateObject.get("lat").getAsDouble();
        double lon = coordinateObject.get("lon").getAsDouble();
        String hash = "";

        if (object.get("hash") != null) {
            hash = object.get("hash").getAsString();
        }

        MapCluster mapCluster = new MapCluster();
        mapCluster.count = count;
        mapCluster.latitude = lat;
        mapCluster.longitude = lon;
        mapCluster.hash = hash;

        return mapCluster;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the listings whose geo hash matches the geo hash of this cluster
     *
     * @param listingArrayList : The listings to filter
     * @return the matching listings
     */
    public ArrayList<Listing> filterListingsWithGeoHash(List<Listing> listingArrayList) {
        ArrayList<Listing> filteredCluster = new ArrayList<>();
        for (Listing listing : listingArrayList) {
            // Keeps the input order; an empty input gives an empty list.
            if (listing.getHash().equals(this.getGeoHash())) {
                filteredCluster.add(listing);
            }
        }
        return filteredCluster;
    }

    /**
     * Returns the amount of pieces  of data in this cluster
     */
    public Integer getCount() {
        return count;
    }

    /**
     * Returns the geo hash of this map cluster
     */
    public String getGeoHash() {
        return hash;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * Finds the listing with the listing id of this cluster.
     *
     * @param listings : The listings to search
     * @return : the matching listing, or null if there is none
     */
    public Listing getListingByListingId(ArrayList<Listing> listings) {
        // Returns the first match. If this cluster has no listingId, equals never matches and null
        // is returned.
        for (Listing cluster : listings) {
            if (cluster.getListingId().equals(listingId)) {
                return cluster;
            }
        }
        return null;
    }

    public String getListingId() {
        return listingId;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Returns a lat long object by combining this
     * clusters two lat longs
     */
    public LatLng getPropertyLocation() {
        // Both coordinates are unboxed, so they must be set first.
        return new LatLng(latitude, longitude);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor. latitude, longitude and count are
        // unboxed, so all must be non-null; the empty constructor leaves them null.
        dest.writeString(listingId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(count);
        dest.writeString(hash);
    }
}
