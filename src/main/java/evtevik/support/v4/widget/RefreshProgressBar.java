/*
 * Indeterminate progress bar drawn by hand: setRefreshing starts or stops the animation and resets
 * its clock, onDraw paints one frame from the elapsed time and schedules the next, and onMeasure
 * keeps the bar thin. setColors replaces the palette in place and redraws.
 */
package evtevik.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * A thin bar that, while refreshing, cycles through its four colours, each growing out from the
 * middle over the one before. It draws nothing while not refreshing.
 */
public class RefreshProgressBar extends View {
    /**
     * One full pass through all four colours takes this long, so each colour's growth lasts a
     * quarter of it, 500 ms.
     */
    private static final long CYCLE_MILLIS = 2000;

    private final int[] colors = {Color.DKGRAY, Color.GRAY, Color.LTGRAY, Color.GRAY};
    private final Paint paint = new Paint();
    private boolean refreshing;
    private long startTime;

    public RefreshProgressBar(Context context) {
        super(context);
    }

    public RefreshProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int first, int second, int third, int fourth) {
        colors[0] = first;
        colors[1] = second;
        colors[2] = third;
        colors[3] = fourth;
        invalidate();
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            // Restarting the clock on each change makes a new refresh begin at the first colour.
            startTime = AnimationUtils.currentAnimationTimeMillis();
            invalidate();
        }
    }

    /** A thin bar: four density-independent pixels high unless the layout fixes its height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2.625, 4 dp is 10.5 px, rounded to 11.
        int height = Math.round(4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                        ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!refreshing) {
            return;
        }
        // Elapsed time within the cycle scaled to the range 0 to 4: after 750 ms the phase is 750
        // / 2000 * 4 = 1.5, so colour 1 fills the bar and colour 2 covers the middle half.
        float phase = (AnimationUtils.currentAnimationTimeMillis() - startTime) % CYCLE_MILLIS
                / (float) CYCLE_MILLIS * colors.length;
        int current = (int) phase;
        float grown = phase - current;
        paint.setColor(colors[current]);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(colors[(current + 1) % colors.length]);
        float half = getWidth() / 2f * grown;
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        // Asks for the next frame only while refreshing; the early return above ends the loop once
        // refreshing stops.
        postInvalidateOnAnimation();
    }
}
