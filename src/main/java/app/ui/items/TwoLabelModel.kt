/*
 * Holds a two-label row: two styled labels, an optional colour resource that shows and tints a
 * divider view, a background colour resource and an optional row action. It binds through
 * TwoLabelViewHolder.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import app.binding.InfoRowBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class TwoLabelModel(
    val label1: SpannableString,
    val label2: SpannableString,
    @ColorRes val viewColor: Int? = null,
    @ColorRes val backgroundColor: Int = StringIds.background,
    val action: (() -> Unit)? = null
) : BaseModel(
    LayoutIds.twoLabelRow
), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder =
        TwoLabelViewHolder(InfoRowBinding.bind(view))
}
