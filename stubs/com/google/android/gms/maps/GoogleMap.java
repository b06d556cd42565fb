// Stand-in for Google Maps' GoogleMap (play-services-maps), which draws through Google Play services that no machine
// here has, so that its map never became ready and the app's map code never ran. This map keeps what the app adds
// (markers, polygons, polylines, circles; its MapView draws them plainly), moves its camera as asked, and answers
// the app's listeners: camera moves and idles, taps on a marker, on its info window and on the map, map loaded.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class GoogleMap {
    private static final float MAX_ZOOM = 21;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** Markers and shapes, in the order added; the view draws them so, markers over shapes. */
    final List<Object> objects = new ArrayList<>();
    /** The marker whose info window is asked for, and the one whose info window the view shows. */
    private final AtomicReference<Marker> infoWindow = new AtomicReference<>();
    Marker infoWindowMarker;
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    final int[] padding = new int[4];
    private int mapType = 1;
    private float minZoom = 2;
    private boolean loaded;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;
    private final Runnable idle = () -> {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options, objects, infoWindow, this::changed));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options, objects, this::changed));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options, objects, this::changed));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    private <T> T add(T object) {
        objects.add(object);
        changed(object);
        return object;
    }

    public void clear() {
        objects.clear();
        infoWindow.set(null);
        changed(null);
    }

    /** Draws the map again after a change, opening or closing the info window that is asked for. */
    private void changed(Object object) {
        Marker wanted = infoWindow.get();
        if (wanted != infoWindowMarker || (wanted != null && object == wanted)) {
            Marker closed = infoWindowMarker;
            infoWindowMarker = view.showInfoWindow(wanted, infoWindowAdapter) ? wanted : null;
            infoWindow.compareAndSet(wanted, infoWindowMarker);
            if (closed != null && closed != infoWindowMarker && infoWindowCloseListener != null) {
                infoWindowCloseListener.onInfoWindowClose(closed);
            }
        }
        view.requestLayout();
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), padding.clone(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    /**
     * Puts the camera where the update says at once; the move-started listener is told before the call returns (so
     * what the caller shows after its move stays), the callback and then the idle listener on the main thread, after
     * the caller returns, and idle once for moves made together.
     */
    private void move(CameraUpdate update, int reason, CancelableCallback callback) {
        CameraPosition next = update.camera.apply(this);
        camera = new CameraPosition(next.target, Math.max(minZoom, Math.min(MAX_ZOOM, next.zoom)));
        view.requestLayout();
        view.invalidate();
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
        if (callback != null) {
            handler.post(callback::onFinish);
        }
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    /**
     * A tap on the view at x, y: on a marker, its click listener, or by default its info window and the camera
     * moved to it; elsewhere, the info window closes and the map click listener gets the point.
     */
    void tapped(float x, float y) {
        Projection projection = getProjection();
        float reach = 16 * density();
        for (int i = objects.size() - 1; i >= 0; i--) {
            if (objects.get(i) instanceof Marker && ((Marker) objects.get(i)).isVisible()) {
                Marker marker = (Marker) objects.get(i);
                Point point = projection.toScreenLocation(marker.getPosition());
                if (Math.hypot(point.x - x, point.y - y) <= reach) {
                    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                        marker.showInfoWindow();
                        move(CameraUpdateFactory.newLatLng(marker.getPosition()), OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
                    }
                    return;
                }
            }
        }
        infoWindow.set(null);
        changed(null);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void infoWindowTapped() {
        if (infoWindowClickListener != null && infoWindowMarker != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /** The view has a size: the map is drawn, and the map-loaded callback is due. */
    void laidOut() {
        loaded = true;
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback != null) {
            mapLoadedCallback = null;
            handler.post(callback::onMapLoaded);
        }
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        camera = new CameraPosition(camera.target, Math.max(zoom, camera.zoom));
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.requestLayout();
        view.invalidate();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Called once the map is drawn, or soon when it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            laidOut();
        }
    }

    /** Long presses and drags are not made on the stand-in map: these listeners are never called. */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }
}
