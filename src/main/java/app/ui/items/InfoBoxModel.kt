/*
 * Holds the content of an info box row. This covers an optional icon, icon colour and title, a
 * required styled message, a close-icon flag, a background colour resource and a colour style. It
 * also carries a callback that receives a View, and it binds through StatusViewHolder over the
 * info box layout.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.binding.AgentCardBinding2
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds

class InfoBoxModel(
    @DrawableRes val icon: Int? = null,
    @ColorRes val iconColor: Int? = null,
    val titleText: String? = null,
    val messageText: SpannableString,
    val closeIcon: Boolean = true,
    @ColorRes val cardBackgroundColor: Int = StringIds.background,
    val infoBoxStyle: ColorStyle = ColorStyle.ACCENT_THREE_BASE,
    val action: (View) -> Unit
) : BaseModel(
    LayoutIds.infoBoxRow,
), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder =
        StatusViewHolder(AgentCardBinding2.bind(view))
}
