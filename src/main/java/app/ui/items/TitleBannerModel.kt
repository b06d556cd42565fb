/*
 * Describes a title row with vertical padding, a background colour and an optional action that
 * receives a View, rendered by a ColorBarViewHolder over a SeparatorBinding.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import analytics.SpannableTextBuilder
import app.binding.SeparatorBinding
import app.theme.FontToken
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class TitleBannerModel(val title: SpannableString,
                       val padding: VerticalPadding = VerticalPadding(0),
                       val backgroundColor: Int = StringIds.string_T,
                       val action: ((View)-> Unit)? = null): ListItemModel(LayoutIds.g4), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        return ColorBarViewHolder(SeparatorBinding.bind(view))
    }

    /**
     * Builds the title from plain text, a FontToken and a colour through SpannableTextBuilder.
     * padding has no default and comes after textColour, so a caller who keeps the default
     * textColour must pass padding by name.
     */
    constructor(text: String, token: FontToken, textColour: Int = StringIds.string_L, padding: VerticalPadding,
                backgroundColor: Int = StringIds.string_T, action: ((View)-> Unit)? = null): this(
            SpannableTextBuilder.createSpannable(text, token, textColour), padding, backgroundColor, action)
}
