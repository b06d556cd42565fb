// Stand-in for Google Maps' Polyline (play-services-maps; see GoogleMap): a line on the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
    private final List<Object> layer;
    private final Consumer<Object> changed;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Made by the map that holds it in its layer; changed tells the map to draw it again. */
    public Polyline(PolylineOptions options, List<Object> layer, Consumer<Object> changed) {
        this.layer = layer;
        this.changed = changed;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        layer.remove(this);
        changed.accept(this);
    }
}
