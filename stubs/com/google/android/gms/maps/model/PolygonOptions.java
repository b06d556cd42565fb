// Stand-in for Google Maps' PolygonOptions (play-services-maps; see GoogleMap): the outline of a new polygon. The
// stand-in map draws outlines only, so a fill colour is taken and not kept.
package com.google.android.gms.maps.model;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    final List<List<LatLng>> holes = new ArrayList<>();
    int strokeColor = Color.BLACK;
    float strokeWidth = 10;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> points) {
        points.forEach(this.points::add);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        points.forEach(hole::add);
        holes.add(hole);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }
}
