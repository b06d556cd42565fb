/*
 * View pager whose touch interception tolerates two exception types thrown by the base pager.
 */
package au.com.evtevik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
	private static final String TAG = HackyViewPager.class.getSimpleName();

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			Log.e(TAG, "Exception on intercept touch e: " + e);
			e.printStackTrace();
			// Logging and returning false means the pager does not take this gesture, which leaves
			// it to its children.
			return false;
		}
	}

}
