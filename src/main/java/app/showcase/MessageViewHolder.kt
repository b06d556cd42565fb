/*
 * Renders a MessageModel as a quoted line whose two quote marks are tinted with their own colour.
 */
package app.showcase

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.binding.HeaderBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds

class MessageViewHolder(private val binding: HeaderBinding2): BaseViewHolder(binding.root) {

    override fun bind2(model: ListItemModel) {
        // A model of any other type leaves the title text unchanged.
        if (model is MessageModel) {
            val context = binding.root.context
            // The spaces sit inside the quotes. So "hi" becomes a 6-character string, and the
            // spans below cover only index 0 and index 5, which are the quote marks.
            val quoteText = SpannableString("\" ${model.message} \"")

            // Colour the opening quote
            quoteText.setSpan(
                ForegroundColorSpan(context.getColor(StringIds.quoteColor)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Colour the closing quote
            quoteText.setSpan(
                ForegroundColorSpan(context.getColor(StringIds.quoteColor)),
                quoteText.length - 1,
                quoteText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.titleText.text = quoteText
        }
    }
}
