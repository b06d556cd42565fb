/*
 * Describes a tappable title row with an expanded or collapsed state, tint and background colours
 * and a required action. A second constructor styles a plain string into the title, and
 * createViewHolder returns a TitleRowViewHolder over ImageRowBinding3.
 */
package app.ui.items

import analytics.SpannableTextBuilder.createSpannable
import android.text.SpannableString
import android.view.View
import app.binding.ImageRowBinding3
import app.theme.FontToken
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class TitleRowItem(
    val title: SpannableString,
    val isExpanded: Boolean = false,
    val tintColor: Int = StringIds.defaultTintColor,
    val backgroundColor: Int = StringIds.defaultBackgroundColor,
    val action: () -> Unit
) : ListItemModel(LayoutIds.titleRowLayout), ViewHolderFactory {

    /**
     * Styles the plain title with the titleMediumAlt font token and tintColor, so the text and the
     * state icon share one colour.
     */
    constructor(
        title: String,
        isExpanded: Boolean = false,
        tintColor: Int = StringIds.defaultTintColor,
        backgroundColor: Int = StringIds.defaultBackgroundColor,
        action: () -> Unit
    ) : this(
        createSpannable(
            title,
            FontToken.StandardTokens.titleMediumAlt,
            tintColor
        ),
        isExpanded,
        tintColor,
        backgroundColor,
        action
    )

    /**
     * Binds the inflated view with ImageRowBinding3 and wraps it in a TitleRowViewHolder.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ImageRowBinding3.bind(view)
        return TitleRowViewHolder(binding)
    }
}
