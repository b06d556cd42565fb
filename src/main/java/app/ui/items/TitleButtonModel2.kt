/*
 * Data for an action_view row: a title, optional button title, button style and an action taking a
 * nullable string; it creates a ClickableTextViewHolder.
 */
package app.ui.items

import android.text.SpannableString
import android.view.View
import app.binding.ActionBinding2
import au.com.evtevik.R

class TitleButtonModel2(val title: SpannableString,
                        val buttonTitle: SpannableString?,
                        private val buttonStyle: ButtonStyle = ButtonStyle.NEUTRAL,
                        val tapAction: (String?) -> Unit) : ListItemModel(R.layout.action_view), ViewHolderFactory {

    override fun createViewHolder(view: View) = ClickableTextViewHolder(ActionBinding2.bind(view))

}
