/*
 * Immutable settings for a button: a styled title, optional left and right drawable icons with
 * optional tint colours, padding, a background style, an icon size (18 by 18 by default) and an
 * optional click action.
 */
package app.ui.items

import android.text.SpannableString
import android.util.Size
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes

data class ActionButton(
    val title: SpannableString,
    @DrawableRes val leftIcon: Int? = null,
    @ColorRes val leftIconColor: Int? = null,
    @DrawableRes val rightIcon: Int? = null,
    @ColorRes val rightIconColor: Int? = null,
    @DimenRes val buttonPadding: Int = 0,
    val type: BackgroundStyle = BackgroundStyle.NEUTRAL_HEAVY_DEFAULT,
    val iconSize: Size = Size(18, 18),
    val action: (() -> Unit)? = null,
)
