/*
 * Holds a map view's centre, zoom level and a list of drawn points, with Gson mapping each field
 * to the upper-case JSON key declared below. Until set or deserialised, latitude and longitude are
 * 0 and zoom is 13.
 */
package au.com.evtevik.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ViewSearchParams {

    /**
     * JSON keys of the view search values.
     */
    private static final String VIEW_PARAMS_LAT = "LATITUDE";
    private static final String VIEW_PARAMS_LONG = "LONGITUDE";
    private static final String VIEW_PARAMS_ZOOM = "ZOOM";
    private static final String VIEW_DRAW_LAT_LONGS = "DRAWLATLONGS";

    @SerializedName(VIEW_PARAMS_LAT)
    private double latitude = 0.0;

    @SerializedName(VIEW_PARAMS_LONG)
    private double longitude = 0.0;

    @SerializedName(VIEW_PARAMS_ZOOM)
    private float zoom = 13.0f;

    /**
     * Starts as an empty list so a new instance has somewhere to add points; setDrawLatLongs
     * replaces it with whatever reference is passed, including null.
     */
    @SerializedName(VIEW_DRAW_LAT_LONGS)
    private ArrayList<LatLng> drawLatLongs = new ArrayList<>();

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public ArrayList<LatLng> getDrawLatLongs() {
        return drawLatLongs;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getZoom() {
        return zoom;
    }

    public void setDrawLatLongs(ArrayList<LatLng> drawLatLongs) {
        this.drawLatLongs = drawLatLongs;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
