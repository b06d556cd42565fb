/*
 * Describes a rounded border in two forms: the primary constructor's float radius, integer colors
 * and integer width, and Compose Color and Dp properties that only the secondary constructor sets.
 * The secondary constructor converts its Compose inputs into the primary fields and also keeps
 * them as body properties. The companion builds fixed presets through that secondary constructor.
 */
package analytics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import au.com.evtevik.StringIds
import app.ui.resources.StrokeWidth
import app.theme.ColorTokens

data class BorderConfig(
    val cornerRadius: Float = 4f,
    val borderColor: Int =android.R.color.transparent,
    val borderWidth: Int? = null,
    val backgroundColor: Int = StringIds.defaultBackgroundColor,
) {

    /**
     * These body properties are outside the data class's equals, hashCode and copy, so a copy
     * carries these defaults rather than the source's values.
     */
    var fillColor: Color = Color.Unspecified
        private set
    var padding: Dp = 4.dp
        private set
    var strokeColor: Color = Color.Unspecified
    var strokeWidth: Dp = 0.dp
        private set

    companion object {

        /**
         * This is the only public preset; the others are private and built the same way from a
         * StrokeWidth radius.
         */
        val MINI_LIGHT = BorderConfig(
            cornerRadius = StrokeWidth.MINI,
            fillColor = Color.Transparent,
            strokeWidth = 0.dp,
            strokeColor = Color.Transparent,
        )

        private val MINI_DARK = BorderConfig(
            cornerRadius = StrokeWidth.MINI,
            fillColor = ColorTokens.miniDarkFill(),
            strokeWidth = 1.dp,
            strokeColor = ColorTokens.miniDarkStroke(),
        )

        private val MINI_OUTLINE = BorderConfig(
            cornerRadius = StrokeWidth.MINI,
            fillColor = ColorTokens.miniOutlineFill(),
            strokeWidth = 1.dp,
            strokeColor = ColorTokens.miniOutlineStroke(),
        )

        private val INNER_LIGHT = BorderConfig(
            cornerRadius = StrokeWidth.INNER,
            fillColor = ColorTokens.innerLightFill(),
            strokeWidth = 1.dp,
            strokeColor = ColorTokens.innerLightStroke()
        )

        private val INNER_DARK = BorderConfig(
            cornerRadius = StrokeWidth.INNER,
            fillColor = ColorTokens.innerDarkFill(),
            strokeWidth = 1.dp,
            strokeColor = ColorTokens.innerDarkStroke()
        )

        private val INNER_OUTLINE = BorderConfig(
            cornerRadius = StrokeWidth.INNER,
            fillColor = ColorTokens.innerOutlineFill(),
            strokeWidth = 1.dp,
            strokeColor = ColorTokens.innerOutlineStroke()
        )

        private val INNER_ALT = BorderConfig(
            cornerRadius = StrokeWidth.INNER,
            fillColor = ColorTokens.innerAltFill(),
            strokeWidth = 1.dp,
            strokeColor = ColorTokens.innerAltStroke()
        )

    }

    /**
     * fillColor's ARGB goes into borderColor and strokeColor's into backgroundColor. A 1.dp stroke
     * becomes borderWidth 1, while a null stroke leaves borderWidth null and strokeWidth at 0.dp.
     */
    constructor(
        cornerRadius: StrokeWidth,
        fillColor: Color = Color.Transparent,
        strokeWidth: Dp? = null,
        strokeColor: Color = ColorTokens.defaultBackground(),
    ) : this(
        cornerRadius = cornerRadius.value.toFloat(),
        borderColor = fillColor.toArgb(),
        borderWidth = strokeWidth?.value?.toInt(),
        backgroundColor = strokeColor.toArgb(),
    ) {
        // padding takes the radius's value as dp, so a radius whose value is 4 gives 4.dp of
        // padding.
        this.padding = cornerRadius.value.dp
        this.fillColor = fillColor
        this.strokeWidth = strokeWidth ?: 0.dp
        this.strokeColor = strokeColor
    }

}
