/*
 * An AppCompat checked text view that, after the superclass constructor, hands its XML attributes
 * and itself to FontHelper.applyFontFromAttributes.
 */
package au.com.evtevik.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import au.com.evtevik.util.FontHelper;

public class FontCheckedTextView extends AppCompatCheckedTextView {

    public FontCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFontFromAttributes(context, attrs, this);

    }
}
