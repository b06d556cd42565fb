/*
 * Describes a section header row: its texts, an optional action button with position and style,
 * card border, padding, separator flag, background colour and two optional callbacks.
 * SectionHeaderViewHolder reads every field when binding, using the ButtonCardBinding of the
 * inflated layout.
 */
package app.ui.items

import android.text.SpannableString
import android.view.Gravity
import android.view.View
import app.binding.ButtonCardBinding
import analytics.BorderConfig
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

/**
 * horizontalPadding and padding are handed to UiUtils.dpToPx by the holder. buttonPosition is a
 * Gravity value used as the button's layout gravity, so the default START places it at the start
 * edge.
 */
class SectionHeaderItem(
    var header: SpannableString,
    var subHeader: SpannableString? = null,
    val actionButton: ActionButton? = null,
    val buttonPosition: Int = Gravity.START,
    val buttonStyle: BackgroundStyle = BackgroundStyle.NEUTRAL_TRIM,
    val borderConfig: BorderConfig? = null,
    val horizontalPadding: Int = 16,
    val showSeparator: Boolean = false,
    val backgroundColor: Int = StringIds.defaultBackgroundColor,
    val padding: VerticalPadding = VerticalPadding(0),
    val buttonAction: (() -> Unit)? = null,
    val action: (() -> Unit)? = null
) : ListItemModel(LayoutIds.sectionHeaderLayout), ViewHolderFactory {

    /**
     * Binds the inflated view with ButtonCardBinding and wraps it in a SectionHeaderViewHolder.
     */
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ButtonCardBinding.bind(view)
        return SectionHeaderViewHolder(binding)
    }
}
