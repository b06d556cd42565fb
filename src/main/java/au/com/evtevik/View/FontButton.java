/*
 * An AppCompat button whose constructor, after the superclass has run, passes its XML attributes
 * and itself to FontHelper.applyFontFromAttributes.
 */
package au.com.evtevik.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import au.com.evtevik.util.FontHelper;

public class FontButton extends AppCompatButton {

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFontFromAttributes(context, attrs, this);

    }


}
