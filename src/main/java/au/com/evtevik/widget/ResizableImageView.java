/*
 * Image view that, once a drawable is set, resizes one side to match the drawable's aspect ratio.
 */
package au.com.evtevik.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final Drawable d = getDrawable();


        // Starts from the raw spec sizes, not the base class's measured result; without a drawable
        // the base result stands.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (d != null) {
            if (measuredHeight == 0) {
                // A zero size falls back to the minimum height, or to the drawable's intrinsic
                // height when no minimum is set; width below works the same way.
                measuredHeight = getMinimumHeight() == 0 ? d.getIntrinsicHeight() : getMinimumHeight();
            }

            if (measuredWidth == 0) {
                measuredWidth = getMinimumWidth() == 0? d.getIntrinsicWidth() : getMinimumWidth();
            }


            // The smaller side is kept and the larger one rescaled: a 400x300 spec with a 100x200
            // drawable gives width ceil(300*100/200)=150 and height 300.
            if (measuredWidth >= measuredHeight) {
                measuredWidth = (int) Math.ceil((float) measuredHeight * d.getIntrinsicWidth() / d.getIntrinsicHeight());
            }
            else {
                measuredHeight = (int) Math.ceil((float) measuredWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

}
