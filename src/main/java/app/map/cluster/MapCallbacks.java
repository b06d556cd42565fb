/*
 * Lets map cluster code ask its host about inspection mode and whether a location name is valid,
 * and tells the host about camera moves, list touches and loading and text changes. The count,
 * loading and marker-selection hooks do nothing unless overridden.
 */
package app.map.cluster;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Callback for map cluster changes.
 */
public interface MapCallbacks {
    boolean isInspectionMode();

    boolean isLocationValid(String locationName);

    void onCameraBoundsChanged(CameraPosition position, LatLngBounds listingBounds);

    void onListTouched();

    void showLoading();

    default void onCountChanged(Integer count) {
        // Do nothing
    }

    default void onLoadingChanged(Boolean loading) {
        // Do nothing
    }

    default void onMarkerSelected(Boolean selected) {
        // Do nothing
    }

    void onTextSelected(String text);
}
