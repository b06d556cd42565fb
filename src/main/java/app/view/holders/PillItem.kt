/*
 * Holds one pill's data: a title, optional styled text and icon, a changeable checked state and an
 * attached object.
 */
package app.view.holders

import analytics.StyledIcon
import android.text.SpannableString
import app.ui.items.BackgroundStyle
import au.com.evtevik.model.GraphPropertyType

data class PillItem(
    val title: String,
    val spannable: SpannableString? = null,
    var styledIcon: StyledIcon? = null,
    var isChecked: Boolean = false,
    var anyObject: Any? = null,
    val backgroundStyle: BackgroundStyle? = null,
) {
    /**
     * Returns anyObject only when it is a GraphPropertyType, and null otherwise.
     */
    val graphPropertyType: GraphPropertyType?
        get() = anyObject as? GraphPropertyType
}
