// Stand-in for TouchImageView (com.ortiz.touchview; the library is not served here): an image view
// that shows its image with its scale type and zooms it with two fingers, keeping the zoom between
// the minimum and maximum it is given. Taps still reach its click listener.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private float currentZoom = 1f;
    private boolean pinching;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(currentZoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
        setZoom(currentZoom);
    }

    public void setMinZoom(float min) {
        minZoom = min;
        setZoom(currentZoom);
    }

    private void setZoom(float zoom) {
        currentZoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(currentZoom, currentZoom, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        pinching |= scaleDetector.isInProgress() || event.getPointerCount() > 1;
        if (!pinching) {
            return super.onTouchEvent(event);
        }
        // A pinch is no tap: the press that began it is cancelled when the last finger lifts.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pinching = false;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
