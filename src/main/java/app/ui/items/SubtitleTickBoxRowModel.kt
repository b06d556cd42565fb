/*
 * Row model for a switch row with title, subtitle, optional leading icon and badge, colour
 * resources and an onChange callback; it builds a SubtitleTickBoxViewHolder. The checked state is
 * the only mutable field, read and written through isChecked and setChecked by the holder's click
 * handler. equals, hashCode and toString cover the same ten fields.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.SettingsCardBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class SubtitleTickBoxRowModel(
    val title: SpannableString,
    val subTitle: SpannableString,
    private var isChecked: Boolean = false,
    val tintColor: Int = StringIds.defaultTint,
    val leadingIcon: Int? = null,
    val leadingIconTint: Int = StringIds.defaultTint,
    val badgeTitle: SpannableString? = null,
    val badgeTintColor: Int = StringIds.badgeBackground,
    private val modelBackgroundColor: Int = StringIds.defaultBackground,
    val onChange: (isChecked: Boolean) -> Unit) : ListItemModel(LayoutIds.subtitleTickBoxRow), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        return SubtitleTickBoxViewHolder(SettingsCardBinding.bind(view))
    }

    override fun backgroundColor(): Int {
        return modelBackgroundColor
    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    /**
     * The callback is compared too, so two models built with different lambda instances are
     * unequal even when every other field matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleTickBoxRowModel) return false

        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (isChecked != other.isChecked) return false
        if (tintColor != other.tintColor) return false
        if (leadingIcon != other.leadingIcon) return false
        if (leadingIconTint != other.leadingIconTint) return false
        if (badgeTitle != other.badgeTitle) return false
        if (badgeTintColor != other.badgeTintColor) return false
        if (modelBackgroundColor != other.modelBackgroundColor) return false
        if (onChange != other.onChange) return false

        return true
    }

    /**
     * Combines fields with the usual 31 multiplier; a null icon or badge counts as 0 and the icon
     * id itself serves as its hash. Because isChecked is included, setChecked changes the model's
     * hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subTitle.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + tintColor.hashCode()
        result = 31 * result + (leadingIcon ?: 0)
        result = 31 * result + leadingIconTint.hashCode()
        result = 31 * result + (badgeTitle?.hashCode() ?: 0)
        result = 31 * result + badgeTintColor.hashCode()
        result = 31 * result + modelBackgroundColor.hashCode()
        result = 31 * result + onChange.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubtitleTickBoxRowModel(title=$title, subTitle=$subTitle, isChecked=$isChecked, tintColor=$tintColor, leadingIcon=$leadingIcon, leadingIconTint=$leadingIconTint, badgeTitle=$badgeTitle, badgeTintColor=$badgeTintColor, modelBackgroundColor=$modelBackgroundColor, onChange=$onChange)"
    }
}
