// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps; see GoogleMap): camera moves to a point, a zoom,
// a rectangle fitted into the view with a margin, or by a number of pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> new CameraPosition(target, map.camera.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom));
    }

    /** Fits the bounds into the map's view, inside its padding, with padding pixels more on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> fit(bounds, map.width() - map.padding[0] - map.padding[2] - 2 * padding,
                map.height() - map.padding[1] - map.padding[3] - 2 * padding, map.density()));
    }

    /** Fits the bounds into a width by height area, with padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(map -> fit(bounds, width - 2 * padding, height - 2 * padding, map.density()));
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate(map -> {
            Projection projection = map.getProjection();
            return new CameraPosition(projection.at(projection.centerX + xPixel, projection.centerY + yPixel), map.camera.zoom);
        });
    }

    /** The centre of the bounds, at the closest zoom at which they fit; a single point gets the closest zoom. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, float density) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double scale = Math.min(Math.max(width, 1) / (east - west), Math.max(height, 1) / (south - north));
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(center, (float) (Math.log(scale / (Projection.TILE * density)) / Math.log(2)));
    }
}
