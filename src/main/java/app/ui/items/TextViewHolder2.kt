/*
 * Shows one line of styled text as a list row. TextModel holds the string, an optional colour, a
 * gravity and a background, and bind builds a spannable in the titleMediumAlt font token, with its
 * alignment taken from the gravity.
 */
package app.ui.items

import analytics.SpannableTextBuilder
import app.binding.InfoPanelBinding2
import app.theme.FontToken
import androidx.core.content.ContextCompat
import android.text.Layout
import android.view.Gravity
import android.view.View
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.StringIds

class TextViewHolder2(private val binding: InfoPanelBinding2) : BaseViewHolder(binding.root) {
    override fun bind(model: ListItemModel) {
        if (model is TextModel) {
            val context = binding.root.context
            with (binding) {
                contentLayout.setBackgroundColor(ContextCompat.getColor(context, model.backgroundColor))
                // A null textColor falls back to StringIds.string_N.
                val textColor = model.textColor ?: StringIds.string_N
                binding.messageText.text = SpannableTextBuilder.createSpannable(
                        model.title,
                        FontToken.StandardTokens.titleMediumAlt,
                        textColor,
                        alignment = when (model.gravity) {
                            Gravity.START -> Layout.Alignment.ALIGN_NORMAL
                            Gravity.CENTER -> Layout.Alignment.ALIGN_CENTER
                            Gravity.END -> Layout.Alignment.ALIGN_OPPOSITE
                            else -> Layout.Alignment.ALIGN_NORMAL
                        })
            }
        }
    }

    /**
     * With the defaults, text is start-aligned on the string_T background.
     */
    class TextModel(val title: String,
                val textColor: Int? = null,
                val gravity: Int? = Gravity.START,
                val backgroundColor: Int = StringIds.string_T)
        : ListItemModel(EvtevikResourceIdsA.P2), ViewHolderFactory {
        override fun createViewHolder(view: View) = TextViewHolder2(InfoPanelBinding2.bind(view))
    }
}
