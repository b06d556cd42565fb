/*
 * Describes one membership card row: an optional image, tint, title, subtitle and button text,
 * plus a click action. createViewHolder binds the row layout to MembershipCardViewHolder, which
 * shows only the non-null parts. Equality and the hash cover every field, including action.
 */
package membership

import android.text.SpannableString
import android.view.View
import app.binding.ImageTextBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds

/**
 * imageColor is a colour resource id, which the view holder resolves through
 * ContextCompat.getColor, not a raw colour value.
 */
class MembershipCardRowModel(
    val imageId: Int? = null,
    val imageColor: Int? = null,
    val title: SpannableString? = null,
    val subTitle: SpannableString? = null,
    val buttonString: SpannableString? = null,
    val action: () -> Unit
) : ListItemModel(LayoutIds.membershipCardRow), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ImageTextBinding2.bind(view)
        return MembershipCardViewHolder(binding)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MembershipCardRowModel) return false

        if (imageId != other.imageId) return false
        if (imageColor != other.imageColor) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (buttonString != other.buttonString) return false
        // Lambdas compare by identity, so two rows built with separate action lambdas are never
        // equal, even when all their text matches.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 before the 31 multiplier; with all fields null and an action hash
        // of h, the result is 31·0 + h = h.
        var result = imageId?.hashCode() ?: 0
        result = 31 * result + (imageColor?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (buttonString?.hashCode() ?: 0)
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "MembershipCardRowModel(imageId=$imageId, imageColor=$imageColor, title=$title, subTitle=$subTitle" +
            ", buttonString=$buttonString, action=$action)"
    }
}
