package au.com.evtevik.activity.pastsales;

import java.util.ArrayList;

import au.com.evtevik.model.Division;
import au.com.evtevik.model.LocationInfo;

/**
 * Host of a location search: receives what the user picks. Only onLocationSelected is required;
 * each other callback does nothing unless the host overrides it.
 */
public interface LocationPickerListener {

    void onLocationSelected(LocationInfo locationInfo);

    default void onDivisionSelected(Division division) {
    }

    default void onNearbySearchRequested() {
    }

    default void onCurrentLocationClicked() {
    }

    default void setSelectedLocations(ArrayList<LocationInfo> selectedLocations) {
    }

    default void onLocationsUpdated(ArrayList<LocationInfo> updatedLocations) {
    }

    default void clearSelection() {
    }

    default void showLocationError() {
    }

    default boolean allowsMultiSelect() {
        return false;
    }

    default boolean isSearchable() {
        return false;
    }

    default boolean isSearchAllowed() {
        return false;
    }
}
