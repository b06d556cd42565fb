/*
 * Describes one tappable list row with a caption, two optional icons and optional card border
 * styling, and builds the BorderedImageViewHolder that renders it from a PropertyCardBinding4.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import analytics.BorderConfig
import analytics.StyledIcon
import app.binding.PropertyCardBinding4
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class BorderedImageModel(val title: SpannableString,
                         val image: StyledIcon? = null,
                         val accessory: StyledIcon? = null,
                         val borderConfig: BorderConfig? = null,
                         private val modelBackgroundColor: Int = StringIds.string_T,
                         val action: () -> Unit): ListItemModel(LayoutIds.u2), ViewHolderFactory {

    /**
     * Returns the constructor value, which defaults to StringIds.string_T when the caller passes
     * none.
     */
    override fun backgroundColor(): Int = modelBackgroundColor

    override fun createViewHolder(view: View): BaseViewHolder {
        return BorderedImageViewHolder(PropertyCardBinding4.bind(view))
    }
}
