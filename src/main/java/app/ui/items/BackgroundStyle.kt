package app.ui.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import au.com.evtevik.R

/**
 * The background drawable that a row, pill or card takes for each style, and the colour of the
 * controls drawn on it.
 */
enum class BackgroundStyle(@DrawableRes val drawable: Int, @ColorRes val primaryColor: Int) {
    NEUTRAL_TRIM(R.drawable.info_box_neutral_trim, R.color.neutral_heavy_default),
    NEUTRAL_TRIM_RADIUS8(R.drawable.background_neutral_trim_radius8, R.color.neutral_heavy_default),
    NEUTRAL_HEAVY_DEFAULT(R.drawable.background_neutral_heavy_default, R.color.white),
    PRIMARY_TRIM(R.drawable.info_box_primary_trim, R.color.app_primary),
    PRIMARY_BASE_DEFAULT(R.drawable.background_primary_base_default, R.color.white),
    LOCATION_TAG_STYLE(R.drawable.tag_background, R.color.neutral_heavy_default),
}
