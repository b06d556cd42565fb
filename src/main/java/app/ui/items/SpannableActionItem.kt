package app.ui.items

import android.view.View
import androidx.annotation.ColorRes
import app.binding.TitleBinding
import au.com.evtevik.R

/**
 * A row of styled text drawn by TextRowViewHolder2. gravity, when set, aligns the text; action,
 * when set, runs on a tap of the text.
 */
class SpannableActionItem(
    val title: CharSequence,
    val gravity: Int? = null,
    @ColorRes val backgroundColor: Int = R.color.transparent,
    val action: ((View) -> Unit)? = null,
) : ListItemModel(R.layout.spannable_action_item), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder =
        TextRowViewHolder2(TitleBinding.bind(view))
}
