/*
 * An AppCompat check box that, once the superclass constructor has run, hands its XML attributes
 * and itself to FontHelper.applyFontFromAttributes.
 */
package au.com.evtevik.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import au.com.evtevik.util.FontHelper;

public class FontCheckBox extends AppCompatCheckBox {

    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyFontFromAttributes(context, attrs, this);

    }
}
