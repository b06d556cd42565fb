package au.com.evtevik.util

import analytics.BitmapColorHelper

/** Colours written as hex text, as the profiles give them. */
object ColorUtil {
    @JvmStatic
    fun parse(hexColor: String): Int = BitmapColorHelper.parseHexColor(hexColor)
}
