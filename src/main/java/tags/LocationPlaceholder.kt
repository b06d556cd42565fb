package tags

import android.content.Context
import au.com.evtevik.R
import au.com.evtevik.model.LocationTaggable

/**
 * The tag shown in place of locations while none is chosen. It is no location and cannot be
 * removed.
 */
class LocationPlaceholder(context: Context) : LocationTaggable {
    override val tagName: String = context.getString(R.string.location_tag_placeholder)
    override val isDirectLocation: Boolean = false
    override val isRemovable: Boolean = false
}
