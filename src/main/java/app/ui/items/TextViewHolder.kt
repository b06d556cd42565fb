/*
 * Displays a TextModel's title in messageView and applies its optional text colour and gravity.
 * TextModel is nested here and creates this holder over a MessagePanelBinding.
 */
package app.ui.items

import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.binding.MessagePanelBinding
import au.com.evtevik.LayoutIds

class TextViewHolder(
    private val binding: MessagePanelBinding
) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model !is TextModel) {
            return
        }
        val context = binding.root.context
        binding.messageView.text = model.title
        // A null textColor or gravity leaves the view's current value in place. Gravity defaults
        // to Gravity.START, so it is applied unless a caller passes null explicitly.
        model.textColor?.let {
            binding.messageView.setTextColor(ContextCompat.getColor(context, it))
        }
        model.gravity?.let {
            binding.messageView.gravity = it
        }
    }

    class TextModel(
        val title: String,
        @ColorRes
        val textColor: Int? = null,
        val gravity: Int? = Gravity.START,
    ) :
        ListItemModel(LayoutIds.P3), ViewHolderFactory {
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = MessagePanelBinding.bind(view)
            return TextViewHolder(binding)
        }
    }
}
