/*
 * Holds a row with a styled title, an optional subtitle and an optional button label. It carries
 * two callbacks: tapAction for the button and an optional action for the whole row. It binds
 * through TitledButtonViewHolder.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import app.binding.ButtonRowBinding2
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import graphql.NamedGraphParameters

class TitleButtonModel(
    val title: SpannableString,
    val subTitle: SpannableString? = null,
    val buttonTitle: String?,
    private val parameters: NamedGraphParameters? = null,
    @ColorRes val backgroundColor: Int = StringIds.background,
    val tapAction: () -> Unit,
    val action: (() -> Unit)? = null,
) : BaseModel(
    viewType = LayoutIds.titleButtonRow
), HasAction {
    /**
     * Convenience form for plain strings. It wraps the title and any subtitle in SpannableString
     * and leaves the remaining arguments at their defaults.
     */
    constructor(
        title: String,
        subTitle: String?,
        buttonTitle: String?,
        tapAction: () -> Unit
    ) : this(title = SpannableString(title),
        subTitle = subTitle?.let { single -> SpannableString(single) },
        buttonTitle = buttonTitle,
        tapAction = tapAction)

    override fun createViewHolder(view: View): BaseViewHolder =
        TitledButtonViewHolder(ButtonRowBinding2.bind(view))
}
