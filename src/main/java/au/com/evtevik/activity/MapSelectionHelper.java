/*
 * Lets the user draw a free-hand area on a GoogleMap and filters search results to that area.
 * Touch events go to onTouchEvent: a press records a start point, each move adds a short polyline
 * from the previous point, and a release draws the last segment. updateSelection then turns the
 * collected vertices into a filled polygon and shades the rest of the world with a mask that has
 * the polygon as a hole, after which the Refreshable is told to refresh. Points given through
 * setPoints take precedence over drawn segments. filterResults keeps only listings and clusters
 * whose location lies inside the polygon.
 */
package au.com.evtevik.activity;

import analytics.LocationOrdering;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import au.com.evtevik.DimenIds;
import au.com.evtevik.Refreshable;
import au.com.evtevik.StringIds;
import au.com.evtevik.model.Listing;
import au.com.evtevik.model.map.MapCluster;
import au.com.evtevik.model.map.MapSearchResults;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.google.maps.android.PolyUtil;

import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MapSelectionHelper {

    /**
     * Segment polylines from the current gesture; they are emptied once merged into the polygon.
     */
    private final List<Polyline> drawnShapes = new ArrayList<>();
    /**
     * Vertices set from outside through setPoints; when non-empty they define the polygon instead
     * of the drawn segments.
     */
    private final List<LatLng> points = new ArrayList<>();
    // Outline of the whole world; the selection is cut out of it as a hole to shade everything outside.
    private final List<LatLng> worldBounds = Arrays.asList(new LatLng(90, -180), new LatLng(-89.9f, -179.9f), new LatLng(-89.9f, 0), new LatLng(-89.9f, 179.9f), new LatLng(0, 179.9f), new LatLng(89.9f, 179.9f), new LatLng(89.9f, 0), new LatLng(89.9f, -179.9f), new LatLng(0, -179.9f));
    private final Refreshable listener;
    private final Activity activity;
    /**
     * Latest touch position in map coordinates; each move draws from here to the new position.
     */
    private LatLng lastLatLng;
    private LatLng endLatLng;
    private Polygon worldMask;
    private Polygon polygon;
    private GoogleMap map;
    /**
     * These are static, so all instances share the values loaded by the most recent constructor.
     * fillColor serves as the stroke colour of the segments and of the polygon outline.
     */
    private static float strokeWidth = 0;
    private static int fillColor = 0;

    public MapSelectionHelper(GoogleMap map, Activity activity, Refreshable listener) {
        this.map = map;
        this.listener = listener;
        this.activity = activity;
        strokeWidth = activity.getResources().getDimension(DimenIds.selectionStrokeWidth);
        fillColor = ContextCompat.getColor(activity, StringIds.selectionStroke);
    }

    private void clearOverlays() {
        for (Polyline shape : this.drawnShapes) {
            shape.remove();
        }

        this.drawnShapes.clear();
    }

    private void drawLine(LatLng source, LatLng dest) {
        if (LocationOrdering.allNotNull(source, dest)) {
            Polyline line = this.map.addPolyline((new PolylineOptions()).width(strokeWidth).color(fillColor).add(source).add(dest));
            this.drawnShapes.add(line);
        }

    }

    /**
     * Draws the segment from the last move position to the release point, merges everything into
     * the polygon, then tells the listener to refresh.
     */
    private void finishSelection() {
        if (LocationOrdering.isNotNull(lastLatLng) && LocationOrdering.isNotNull(endLatLng)) {
            Polyline line = this.map.addPolyline((new PolylineOptions()).width(strokeWidth).color(fillColor).add(this.lastLatLng).add(this.endLatLng));
            this.drawnShapes.add(line);
        }

        this.updateSelection();
        this.listener.refresh();
    }

    /**
     * mapPaddingRight goes on the right edge, and mapPadding goes on the left, top and bottom
     * edges.
     */
    private void updateInsets() {
        if (LocationOrdering.isNotNull(this.map)) {
            int topPadding = (int) this.activity.getResources().getDimension(DimenIds.mapPadding);
            int bottomPadding = (int) this.activity.getResources().getDimension(DimenIds.mapPaddingRight);
            this.map.setPadding(topPadding, topPadding, bottomPadding, topPadding);
        }
    }

    /**
     * Removes the polygon, the world mask and any preset points; drawn segments are left
     * untouched.
     */
    protected void reset() {
        if (LocationOrdering.isNotNull(this.polygon)) {
            this.polygon.remove();
            this.polygon = null;
        }

        if (LocationOrdering.isNotNull(this.worldMask)) {
            this.worldMask.remove();
            this.worldMask = null;
        }

        if (LocationOrdering.isNotEmpty(this.points)) {
            this.points.clear();
        }
    }

    /**
     * Returns a new list holding the drawn polygon's vertices if the polygon exists, otherwise the
     * preset points, otherwise nothing.
     */
    public ArrayList<LatLng> getSelectedPoints() {
        ArrayList<LatLng> selection = new ArrayList<>();
        if (LocationOrdering.isNotNull(this.polygon)) {
            selection.addAll(this.polygon.getPoints());
        } else if (LocationOrdering.isNotEmpty(this.points)) {
            selection.addAll(this.points);
        }

        return selection;
    }

    /**
     * Returns true only when a polygon was drawn. It returns false when the map or activity is
     * null or there are no vertices.
     */
    public boolean updateSelection() {
        if (LocationOrdering.isNotNull(this.map) && LocationOrdering.isNotNull(this.activity)) {
            PolygonOptions selectionPolygon = new PolygonOptions();
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            if (LocationOrdering.isNotEmpty(this.points)) {
                for (LatLng point : this.points) {
                    selectionPolygon.add(point);
                    bounds.include(point);
                }
            } else {
                // Each segment contributes both of its ends, so shared vertices repeat: segments
                // A-B and B-C give A, B, B, C.
                for (Polyline line : this.drawnShapes) {
                    for (LatLng point : line.getPoints()) {
                        selectionPolygon.add(point);
                        bounds.include(point);
                    }
                }
            }

            // Segments are removed in both branches, so drawnShapes is always empty after this
            // line.
            this.clearOverlays();
            // LatLngBounds.Builder.build needs at least one included point, and this check
            // guarantees one.
            if (!selectionPolygon.getPoints().isEmpty()) {
                int maskColor = ContextCompat.getColor(this.activity, StringIds.worldMask);
                int fillColors = ContextCompat.getColor(this.activity, StringIds.selectionFill);
                if (LocationOrdering.isNotNull(this.polygon)) {
                    this.polygon.remove();
                }
                if (LocationOrdering.isNotNull(this.worldMask)) {
                    this.worldMask.remove();
                }
                // The mask fills the world outline with the selection cut out as a hole, so only
                // the area outside the selection is shaded.
                this.worldMask = this.map.addPolygon((new PolygonOptions()).addAll(this.worldBounds).fillColor(maskColor).addHole(selectionPolygon.getPoints()));
                this.polygon = this.map.addPolygon(selectionPolygon);
                this.polygon.setStrokeWidth(strokeWidth);
                this.polygon.setStrokeColor(fillColor);
                this.polygon.setFillColor(fillColors);
                final LatLngBounds bds = bounds.build();
                // The camera waits for the map-loaded callback, then fits the selection bounds
                // with 75 pixels of padding and unregisters the callback after one use.
                this.map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        MapSelectionHelper.this.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bds, 75));
                        MapSelectionHelper.this.map.setOnMapLoadedCallback(null);
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing when there are neither segments nor preset points. After a hand-drawn selection
     * both are empty, so this redraws only preset points.
     */
    public void refresh() {
        if (LocationOrdering.isNotEmpty(this.drawnShapes) || LocationOrdering.isNotEmpty(this.points)) {
            this.updateInsets();
            this.updateSelection();
        }

    }

    /**
     * Identical to filterResults, including the changes it makes to results.
     */
    public int countPropertiesMatching(MapSearchResults results) {
        return filterResults(results);
    }

    /**
     * Rewrites results in place. Items outside the polygon are dropped, and a list that was null
     * stays null. With no polygon every item is dropped and 0 is returned. The count sums cluster
     * counts only, so clusters of 3 and 5 plus one listing inside return 8.
     */
    public int filterResults(MapSearchResults results) {
        int propertyCount = 0;
        ArrayList<Listing> filteredListings = null;
        ArrayList<MapCluster> filteredClusters = null;
        if (LocationOrdering.isNotNull(results)) {
            if (LocationOrdering.isNotNull(results.getListings())) {
                filteredListings = new ArrayList<>();
                for (Listing l : results.getListings()) {
                    LatLng loc = l.getPropertyLocation();
                    if (LocationOrdering.isNotNull(this.polygon) && PolyUtil.containsLocation(loc, this.polygon.getPoints(), true)) {
                        filteredListings.add(l);
                    }
                }
            }

            if (LocationOrdering.isNotNull(results.getClusters())) {
                filteredClusters = new ArrayList<>();
                for (MapCluster cluster : results.getClusters()) {
                    LatLng center = cluster.getPropertyLocation();
                    if (LocationOrdering.isNotNull(this.polygon) && PolyUtil.containsLocation(center, this.polygon.getPoints(), true)) {
                        propertyCount += cluster.getCount();
                        filteredClusters.add(cluster);
                    }
                }
            }

            results.setClusters(filteredClusters);
            results.setListings(filteredListings);
        }

        return propertyCount;
    }

    /**
     * Pixels are rounded and projected to map coordinates. Actions 0, 1 and 2 are MotionEvent's
     * ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions, such as cancel, are ignored.
     */
    public void onTouchEvent(MotionEvent event) {
        if (LocationOrdering.isNotNull(this.map)) {
            int touchX = Math.round(event.getX());
            int touchY = Math.round(event.getY());
            LatLng touchLatLng = this.map.getProjection().fromScreenLocation(new Point(touchX, touchY));
            switch (event.getAction()) {
                case 0:
                    // A press applies map padding and starts a stroke from the touch point.
                    this.updateInsets();
                    this.lastLatLng = touchLatLng;
                    break;
                case 1:
                    this.endLatLng = touchLatLng;
                    this.finishSelection();
                    break;
                case 2:
                    LatLng previous = this.lastLatLng;
                    this.lastLatLng = touchLatLng;
                    // drawLine skips the segment when previous is null, as happens for a move with
                    // no earlier press.
                    this.drawLine(previous, touchLatLng);
            }

        }
    }

    /**
     * Replaces the preset points; nothing is redrawn until updateSelection or refresh runs.
     */
    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }
}
