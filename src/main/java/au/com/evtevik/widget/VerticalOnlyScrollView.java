/*
 * Scroll view that stops intercepting a gesture once it has moved more sideways than vertically
 * since the finger went down, so horizontal gestures stay with its children.
 */
package au.com.evtevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalOnlyScrollView extends ScrollView {
	private float lastX;
	private float lastY;
	/**
	 * Sums of absolute movement on each axis since the last ACTION_DOWN, which resets them.
	 */
	private float totalDeltaX;
	private float totalDeltaY;

	public VerticalOnlyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty Interface for listening to Scroll events
	 */
	public interface ScrollListener {}


	public void setOnScrollListener(ScrollListener listener) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			int id = ev.getAction();
			switch (id) {
				case MotionEvent.ACTION_DOWN:
					totalDeltaX = totalDeltaY = 0f;
					lastX = ev.getX();
					lastY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float currentX = ev.getX();
					float currentY = ev.getY();
					totalDeltaX += Math.abs(currentX - lastX);
					totalDeltaY += Math.abs(currentY - lastY);
					lastX = currentX;
					lastY = currentY;
					// Moves of (5,2) then (4,3) give totals of 9 and 5, so interception is refused
					// for this event.
					if (totalDeltaX > totalDeltaY) {
						return false;
					}
					break;
			}
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the base class is treated as not intercepting.
			return false;
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
