/*
 * An AppCompat toggle button that, after the superclass constructor, hands its XML attributes and
 * itself to FontHelper.applyFontFromAttributes.
 */
package au.com.evtevik.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import au.com.evtevik.util.FontHelper;

public class FontToggleButton extends AppCompatToggleButton {

    public FontToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFontFromAttributes(context, attrs, this);

    }

}
