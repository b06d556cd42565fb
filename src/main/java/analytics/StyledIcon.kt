/*
 * Describes how an icon is drawn: drawable id, gravity position, tint resource or colour, size as
 * both Size and Dp, and an optional background.
 */
package analytics

import android.content.Context
import android.util.Size
import android.view.Gravity
import app.ui.items.BackgroundStyle
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class StyledIcon(
        val icon: Int,
        val iconPosition: Int = Gravity.START,
        val tint: Int = ColorIds.default_icon_tint,
        val tintColor: Color = Color.Unspecified,
        val shouldApplyTintColor: Boolean = true,
        val size: Size = Size(24, 24),
        val iconSize: Dp = 24.dp,
        val backgroundStyle: BackgroundStyle? = null
) {
    /**
     * Passes each dimension of size through UiUtils.pxToDp; iconSize plays no part.
     */
    fun toPixelSize(context: Context): Size {
        val sizeWidth = UiUtils.pxToDp(context, this.size.width)
        val sizeHeight = UiUtils.pxToDp(context, this.size.height)
        return Size(sizeWidth, sizeHeight)
    }

    companion object {
        private val ICON_LEFT = StyledIcon(DrawableIds.icon_left)
        private val DEFAULT_ICON = StyledIcon(DrawableIds.icon_default)
        private val ICON_RIGHT = StyledIcon(DrawableIds.icon_right)
        /**
         * Returns the one shared DEFAULT_ICON, built with icon_default and all other defaults.
         */
        val default get() = DEFAULT_ICON
    }
}
