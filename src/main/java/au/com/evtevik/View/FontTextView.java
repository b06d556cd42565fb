/*
 * An AppCompat text view that hands its attributes and itself to
 * FontHelper.applyFontFromAttributes after the superclass constructor runs. The constructor used
 * from code passes null as the attributes.
 */
package au.com.evtevik.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import au.com.evtevik.util.FontHelper;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFontFromAttributes(context, attrs, this);

    }

    public FontTextView(Context context) {
        super(context);
        FontHelper.applyFontFromAttributes(context, null, this);

    }
}
