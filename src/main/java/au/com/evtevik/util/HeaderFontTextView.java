/*
 * Text view that, when constructed, sets the header font, header colour and header text size. It
 * also gives itself wrap-content LinearLayout params, with side and top margins taken from
 * dimension resources.
 */
package au.com.evtevik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import au.com.evtevik.StringIds;
import au.com.evtevik.DimenIds;

public class HeaderFontTextView extends AppCompatTextView {
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public HeaderFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontHelper.applyHeaderFont(context, this);
        setTextColor(ContextCompat.getColor(context, StringIds.HEADER_TEXT_COLOR));
        final float textSize = context.getResources().getDimension(DimenIds.HEADER_TEXT_SIZE);
        // getDimension already returns pixels, so the size is set in PX units to avoid a second
        // scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Margins are left, top, right and bottom, with a bottom margin of zero.
        layoutParams.setMargins((int) getContext().getResources().getDimension(DimenIds.TEXT_SIDE_MARGIN),
                (int) getContext().getResources().getDimension(DimenIds.TEXT_TOP_MARGIN),
                (int) getContext().getResources().getDimension(DimenIds.TEXT_SIDE_MARGIN), 0);
        setLayoutParams(layoutParams);
    }
}
