// Stand-in for Google Maps' Marker (play-services-maps; see GoogleMap): a point on the stand-in map, drawn as a dot
// with its title, whose info window the map shows on request or on a tap.
package com.google.android.gms.maps.model;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class Marker {
    private final List<Object> layer;
    private final AtomicReference<Marker> infoWindow;
    private final Consumer<Object> changed;
    private LatLng position;
    private String title;
    private String snippet;
    private final float alpha;
    private boolean visible = true;
    private Object tag;

    /**
     * Made by the map that holds it in its layer; infoWindow is the map's record of the marker whose info window
     * is asked for, and changed tells the map to draw it again.
     */
    public Marker(MarkerOptions options, List<Object> layer, AtomicReference<Marker> infoWindow, Consumer<Object> changed) {
        this.layer = layer;
        this.infoWindow = infoWindow;
        this.changed = changed;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.alpha = options.alpha;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed.accept(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        changed.accept(this);
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        changed.accept(this);
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed.accept(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setAnchor(float u, float v) {
    }

    public void setZIndex(float zIndex) {
    }

    public void showInfoWindow() {
        infoWindow.set(this);
        changed.accept(this);
    }

    public void hideInfoWindow() {
        infoWindow.compareAndSet(this, null);
        changed.accept(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindow.get() == this;
    }

    public void remove() {
        layer.remove(this);
        hideInfoWindow();
    }
}
