// Stand-in for Google Maps' Projection (play-services-maps; see GoogleMap): turns points into the view's pixels and
// back, for the camera and view size it was made for. The world is drawn in Web Mercator, 256 dp wide at zoom 0,
// doubling with each zoom level, and the camera's target is at the centre of the view less the map's padding.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    static final int TILE = 256;
    private final double targetX;
    private final double targetY;
    private final double scale;
    final double centerX;
    final double centerY;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        targetX = x(camera.target.longitude);
        targetY = y(camera.target.latitude);
        scale = TILE * density * Math.pow(2, camera.zoom);
        left = padding[0];
        top = padding[1];
        right = width - padding[2];
        bottom = height - padding[3];
        centerX = (left + right) / 2.0;
        centerY = (top + bottom) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - targetX;
        // the shorter way round the world
        dx = dx > 0.5 ? dx - 1 : dx < -0.5 ? dx + 1 : dx;
        return new Point((int) Math.round(centerX + dx * scale), (int) Math.round(centerY + (y(location.latitude) - targetY) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return at(point.x, point.y);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(at(left, bottom), at(right, top)));
    }

    LatLng at(double screenX, double screenY) {
        return new LatLng(latitude(targetY + (screenY - centerY) / scale), longitude(targetX + (screenX - centerX) / scale));
    }

    /** Longitude to world width, 0 to 1 from the 180th meridian eastward. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to world height, 0 to 1 from north to south (Web Mercator, to 85 degrees). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
