// Stand-in for Google Maps' Polygon (play-services-maps; see GoogleMap): an area on the stand-in map, drawn as its
// outline and the outlines of its holes.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polygon {
    private final List<Object> layer;
    private final Consumer<Object> changed;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private int strokeColor;
    private float strokeWidth;
    private Object tag;

    /** Made by the map that holds it in its layer; changed tells the map to draw it again. */
    public Polygon(PolygonOptions options, List<Object> layer, Consumer<Object> changed) {
        this.layer = layer;
        this.changed = changed;
        this.points = new ArrayList<>(options.points);
        this.holes = new ArrayList<>(options.holes);
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public List<List<LatLng>> getHoles() {
        return holes;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        changed.accept(this);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        changed.accept(this);
    }

    public void setFillColor(int color) {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        layer.remove(this);
        changed.accept(this);
    }
}
