/*
 * Text view that, when constructed, sets the default message font and message text size. It gives
 * itself wrap-content LinearLayout params with side and top margins, and unlike the header variant
 * it sets no text colour.
 */
package au.com.evtevik.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import au.com.evtevik.DimenIds;

public class MessageFontTextView extends AppCompatTextView {
	private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public MessageFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontHelper.applyMessageFont(context, this);
		final float textSize = context.getResources().getDimension(DimenIds.MESSAGE_TEXT_SIZE);
		// Pixels from getDimension are applied as PX so they are not scaled again.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		layoutParams.setMargins((int)getContext().getResources().getDimension(DimenIds.TEXT_SIDE_MARGIN),
				(int)getContext().getResources().getDimension(DimenIds.TEXT_TOP_MARGIN),
				(int)getContext().getResources().getDimension(DimenIds.TEXT_SIDE_MARGIN),0);
		setLayoutParams(layoutParams);
	}
}
