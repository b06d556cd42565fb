package app.util

import androidx.annotation.DrawableRes

/**
 * The icon that a menu row shows.
 */
data class IconSpec(@DrawableRes val resId: Int)
