/*
 * Builds a centred 14sp text label with a drawable background. It fills the parent's width in a
 * LinearLayout and uses one 10dp value for both its margins and its padding.
 */
package app.ui.items

import analytics.UiUtils
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import au.com.evtevik.DrawableIds
import au.com.evtevik.View.FontTextView

fun createLabelView(context: Context, title: String, textColor: Int): View {

    val view = FontTextView(context)

    view.text = title
    view.background = ContextCompat.getDrawable(context, DrawableIds.labelBackground)
    view.setTextColor(textColor)
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
    view.gravity = Gravity.CENTER

    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // The 10dp value is converted to pixels once and reused for the margins and the padding.
    val margin = UiUtils.dpToPx(view.context, 10)

    // The left margin is zero, so the label sits flush left with 10dp on the other three sides.
    params.setMargins(0, margin, margin, margin)
    view.layoutParams = params
    view.setPadding(margin, margin, margin, margin)

    return view
}
