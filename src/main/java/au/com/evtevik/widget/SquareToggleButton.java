/*
 * Toggle button that always measures as a square whose side comes from the parent's constraints.
 */
package au.com.evtevik.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

public class SquareToggleButton extends AppCompatToggleButton {
    public SquareToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measurement runs first, but its result is replaced by the square size set
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The bigger of the two spec sizes is used for an unconstrained axis and caps an AT_MOST
        // one.
        int largerSize = Math.max(widthSize, heightSize);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(largerSize, widthSize);
        } else {
            //Be whatever you want
            width = largerSize;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(largerSize, heightSize);
        } else {
            //Be whatever you want
            height = largerSize;
        }

        // Both axes take the larger of the two results: width EXACTLY 100 and height AT_MOST 80
        // give 100 and min(100,80)=80, so the button measures 100x100.
        int squareAxis = Math.max(width, height);

        //MUST CALL THIS
        setMeasuredDimension(squareAxis, squareAxis);
    }
}
