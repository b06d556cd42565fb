/*
 * Holds settings for a view-based button: spannable title, icon resources, icon placement as a
 * Gravity value, a 24 by 24 icon size, background and click action.
 */
package app.ui.items

import android.text.SpannableString
import android.util.Size
import android.view.Gravity

data class ButtonConfiguration(
    val title: SpannableString? = null,
    val icons: ArrayList<Int> = ArrayList(),
    val icon: Int? = null,
    val iconPosition: Int = Gravity.START,
    val iconColor: Int? = null,
    val iconSize: Size = Size(24, 24),
    val backgroundColor: Int? = null,
    val backgroundDrawable: Int? = null,
    val action: (() -> Unit)? = null,
)
