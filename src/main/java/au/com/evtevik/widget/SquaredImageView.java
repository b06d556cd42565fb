/*
 * Image view that sets its height to its measured width times an aspect ratio. The ratio and the
 * last computed width and height are static, so every instance shares them; only lastWidth belongs
 * to each view. Each constructor overwrites the shared ratio with its own attribute and keeps the
 * current value when the attribute is absent.
 */
package au.com.evtevik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import au.com.evtevik.StyleableIds;

public final class SquaredImageView extends AppCompatImageView {
	private int lastWidth = 0;
	/**
	 * Starts at 0.5, so a view 300 pixels wide measures 300x150 until a constructor sets another
	 * ratio.
	 */
	private static float aspectRatio = 0.5f;
	private static int cachedWidth;
	private static int cachedHeight;

	public SquaredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.SQUARED_IMAGE_VIEW);
		if (attributes != null) {
			aspectRatio = attributes.getFloat(StyleableIds.SQUARED_IMAGE_VIEW_ASPECT_RATIO, aspectRatio);
			attributes.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A zero cached value means no width has been recorded yet.
		if ((cachedWidth == 0) || (cachedHeight == 0)) {
			if (getDrawable() != null) {
				if (getMeasuredWidth() > 0) {
					cachedWidth = getMeasuredWidth();
					cachedHeight = Math.round(cachedWidth * aspectRatio);
					setMeasuredDimension(cachedWidth, cachedHeight);
					lastWidth = cachedWidth;
				} else {
					// With no positive width, or with no drawable, the view is measured as a
					// square of its width and nothing is cached.
					setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
				}
			} else {
				setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
			}
		} else {
			// The shared cache is reused only when this view's width matches its own last width and the cached width.
			// Otherwise it is recomputed and overwritten for all views.
			if (getMeasuredWidth() > 0 && getMeasuredWidth() == lastWidth && getMeasuredWidth() == cachedWidth) {
				setMeasuredDimension(cachedWidth, cachedHeight);
			} else {
				cachedWidth = getMeasuredWidth();
				cachedHeight = Math.round(cachedWidth * aspectRatio);
				setMeasuredDimension(cachedWidth, cachedHeight);
				lastWidth = cachedWidth;
			}
		}
	}
}
