package markers

import com.google.maps.android.ui.IconGenerator

/**
 * Draws a marker's bubble from a layout: the maps utility's icon generator.
 */
typealias BubbleIconFactory = IconGenerator
