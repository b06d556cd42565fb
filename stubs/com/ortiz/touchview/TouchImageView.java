// Stand-in for TouchImageView (com.ortiz.touchview; the library is not served here): an image view
// that shows its image with its scale type and zooms it with two fingers about the point between
// them, keeping the zoom between the minimum and maximum it is given. Zoomed in, one finger pans the
// image within its edges (a drag past an edge goes to the pager around it) and a double tap zooms
// back out; a double tap at the smallest zoom zooms in to the maximum about the tapped point.
// Single taps still reach its click listener.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float currentZoom = 1f;
    // Where the view's top left corner is drawn: a point (x, y) of the unzoomed view shows at
    // (translateX + zoom * x, translateY + zoom * y).
    private float translateX;
    private float translateY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAbout(currentZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomAbout(currentZoom > minZoom ? minZoom : maxZoom, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                float before = translateX;
                translateX -= distanceX;
                translateY -= distanceY;
                keepInside();
                // At an edge the sideways drag belongs to the pager around the photo.
                if (translateX == before && Math.abs(distanceX) > Math.abs(distanceY)) {
                    allowParentIntercept(true);
                }
                invalidate();
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
        zoomAbout(currentZoom, getWidth() / 2f, getHeight() / 2f);
    }

    public void setMinZoom(float min) {
        minZoom = min;
        zoomAbout(currentZoom, getWidth() / 2f, getHeight() / 2f);
    }

    /** Zooms to zoom (within the limits), keeping the image point under (focusX, focusY) in place. */
    private void zoomAbout(float zoom, float focusX, float focusY) {
        float clamped = Math.max(minZoom, Math.min(maxZoom, zoom));
        float factor = clamped / currentZoom;
        translateX = focusX - factor * (focusX - translateX);
        translateY = focusY - factor * (focusY - translateY);
        currentZoom = clamped;
        keepInside();
        invalidate();
    }

    /** A zoomed image covers the view; one smaller than the view stays centred in it. */
    private void keepInside() {
        translateX = inside(translateX, getWidth());
        translateY = inside(translateY, getHeight());
    }

    private float inside(float translate, int size) {
        float spare = size - currentZoom * size;
        if (spare >= 0) {
            return spare / 2f;
        }
        return Math.max(spare, Math.min(0f, translate));
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (currentZoom <= 1f) {
            return false;
        }
        return direction > 0 ? translateX > getWidth() - currentZoom * getWidth() : translateX < 0f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        keepInside();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(currentZoom, currentZoom);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Zoomed in, the photo keeps the drag for panning until it reaches an edge.
            allowParentIntercept(currentZoom <= 1f);
        } else if (event.getPointerCount() > 1) {
            allowParentIntercept(false);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
