// Stand-in for Google Maps' MapView (play-services-maps; see GoogleMap): the view of a stand-in GoogleMap. It draws
// the map plainly (a ground in the map type's colour, shapes as outlines, markers as dots with their titles, the
// info window as a view over its marker) and hands taps to the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    /** The ground for map types none, normal, satellite, terrain and hybrid. */
    private static final int[] GROUND = {0xFFF5F5F5, 0xFFE8E4DA, 0xFF4E6B45, 0xFFDCE6C8, 0xFF4E6B45};
    private static final int DOT = 0xFFC62828;
    private static final int TITLE = 0xFF212121;
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density;
    private View infoWindow;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** The map is ready at once: the callback gets it on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** For a test driver's tap: where the shown marker with this title is drawn in this view, or null. */
    public Point markerPoint(String title) {
        List<Point> points = markerPoints(title);
        return points.isEmpty() ? null : points.get(0);
    }

    /** For a test driver: where the shown markers with this title (any title when null) are drawn in this view. */
    public List<Point> markerPoints(String title) {
        List<Point> points = new ArrayList<>();
        Projection projection = map.getProjection();
        for (Object object : isShown() ? map.objects : new ArrayList<>()) {
            if (object instanceof Marker && ((Marker) object).isVisible()
                    && (title == null || title.equals(((Marker) object).getTitle()))) {
                Point point = projection.toScreenLocation(((Marker) object).getPosition());
                if (point.x >= 0 && point.y >= 0 && point.x < getWidth() && point.y < getHeight()) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    /**
     * Shows the marker's info window, from the adapter (its window, or its contents in a plain frame) or else its
     * title and snippet; closes the one shown. False when there is nothing to show.
     */
    boolean showInfoWindow(Marker marker, GoogleMap.InfoWindowAdapter adapter) {
        removeView(infoWindow);
        infoWindow = null;
        if (marker == null) {
            return false;
        }
        View window = adapter == null ? null : adapter.getInfoWindow(marker);
        View contents = window != null || adapter == null ? null : adapter.getInfoContents(marker);
        if (window == null && contents == null) {
            if (marker.getTitle() == null) {
                return false;
            }
            contents = texts(marker.getTitle(), marker.getSnippet());
        }
        FrameLayout frame = new FrameLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true; // the window is tapped as one, as a picture of it would be
            }
        };
        View shown = window != null ? window : contents;
        if (shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        frame.addView(shown);
        if (window == null) {
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
        }
        frame.setOnClickListener(v -> map.infoWindowTapped());
        infoWindow = frame;
        addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return true;
    }

    private View texts(String title, String snippet) {
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        for (String text : snippet == null ? new String[] {title} : new String[] {title, snippet}) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextColor(TITLE);
            texts.addView(view);
        }
        return texts;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            map.laidOut();
        }
    }

    /** The info window stands above its marker's dot. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map.infoWindowMarker != null) {
            Point point = map.getProjection().toScreenLocation(map.infoWindowMarker.getPosition());
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            int x = point.x - width / 2;
            int y = point.y - (int) (8 * dp) - height;
            infoWindow.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(GROUND[map.getMapType() >= 0 && map.getMapType() < GROUND.length ? map.getMapType() : 1]);
        Projection projection = map.getProjection();
        List<Object> objects = new ArrayList<>(map.objects);
        paint.setStyle(Paint.Style.STROKE);
        for (Object object : objects) {
            Path path = new Path();
            if (object instanceof Polygon) {
                Polygon polygon = (Polygon) object;
                outline(path, projection, polygon.getPoints(), true);
                for (List<LatLng> hole : polygon.getHoles()) {
                    outline(path, projection, hole, true);
                }
                stroke(canvas, path, polygon.getStrokeColor(), polygon.getStrokeWidth());
            } else if (object instanceof Polyline) {
                Polyline line = (Polyline) object;
                outline(path, projection, line.getPoints(), false);
                stroke(canvas, path, line.getColor(), line.getWidth());
            } else if (object instanceof Circle) {
                Circle circle = (Circle) object;
                Point center = projection.toScreenLocation(circle.getCenter());
                Point north = projection.toScreenLocation(new LatLng(circle.getCenter().latitude + circle.getRadius() / 111_320, circle.getCenter().longitude));
                path.addCircle(center.x, center.y, Math.abs(center.y - north.y), Path.Direction.CW);
                stroke(canvas, path, circle.getStrokeColor(), circle.getStrokeWidth());
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        for (Object object : objects) {
            if (object instanceof Marker && ((Marker) object).isVisible()) {
                Marker marker = (Marker) object;
                Point point = projection.toScreenLocation(marker.getPosition());
                paint.setColor(DOT);
                paint.setAlpha((int) (255 * marker.getAlpha()));
                canvas.drawCircle(point.x, point.y, 5 * dp, paint);
                if (marker.getTitle() != null) {
                    paint.setColor(TITLE);
                    canvas.drawText(marker.getTitle(), point.x + 8 * dp, point.y + paint.getTextSize() / 3, paint);
                }
            }
        }
    }

    private static void outline(Path path, Projection projection, List<LatLng> points, boolean closed) {
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        if (closed) {
            path.close();
        }
    }

    private void stroke(Canvas canvas, Path path, int color, float width) {
        paint.setColor(color);
        paint.setStrokeWidth(Math.max(1, width));
        canvas.drawPath(path, paint);
    }

    /** A tap (a press let go where it was made) goes to the map; the info window takes its own. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            map.tapped(event.getX(), event.getY());
        }
        return true;
    }
}
