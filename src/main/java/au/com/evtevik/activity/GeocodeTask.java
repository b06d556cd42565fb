package au.com.evtevik.activity;

import app.showcase.DivisionLocator;
import au.com.evtevik.model.Division;

/**
 * Turns a position into the suburb (division) that holds it, through the backend's nearest-locality
 * lookup, and hands the suburb to the listener; a failed lookup shows the listener's location error.
 */
public class GeocodeTask {

    public interface GeocodeListener {
        void onDivisionSelected(Division division);

        void showLocationError();
    }

    public void execute(double latitude, double longitude, GeocodeListener listener) {
        reverseGeocode(latitude, longitude, listener);
    }

    public void reverseGeocode(double latitude, double longitude, GeocodeListener listener) {
        new DivisionLocator().lookupDivision(latitude, longitude, division -> {
            listener.onDivisionSelected(division);
            return kotlin.Unit.INSTANCE;
        }, error -> {
            listener.showLocationError();
            return kotlin.Unit.INSTANCE;
        });
    }
}
