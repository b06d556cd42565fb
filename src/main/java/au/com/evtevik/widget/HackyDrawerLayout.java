/*
 * Drawer layout that remembers the last disallow-intercept request. For multi-pointer events while
 * interception is disallowed, it still lets the drawer see the event.
 */
package au.com.evtevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class HackyDrawerLayout extends DrawerLayout {


	public HackyDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Mirrors the latest value passed to requestDisallowInterceptTouchEvent; false until a child
	 * asks.
	 */
	private boolean multiTouchGuard = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With several pointers down, dispatch with interception briefly allowed again
		if (ev.getPointerCount() > 1 && multiTouchGuard) {
			// Both calls pass through the override below, so the guard drops to false here and is
			// set back to true after dispatch.
			requestDisallowInterceptTouchEvent(false);
			boolean t = super.dispatchTouchEvent(ev);
			requestDisallowInterceptTouchEvent(true);
			return t;
		}	else {
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		multiTouchGuard = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}
}
