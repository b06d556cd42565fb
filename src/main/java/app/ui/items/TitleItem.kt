/*
 * A list model for a tappable row with a title, optional extra text and an optional right icon. It
 * uses the action_row layout and creates a TextRowViewHolder for it.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.DrawableRes
import app.binding.ActionRowBinding
import au.com.evtevik.R

class TitleItem(
    val title: SpannableString,
    val extraString: SpannableString? = null,
    @DrawableRes val rightIcon: Int? = null,
    val tapAction: () -> Unit,
) : BaseListingModel(
    R.layout.action_row,
), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ActionRowBinding.bind(view)
        return TextRowViewHolder(binding)
    }
}
