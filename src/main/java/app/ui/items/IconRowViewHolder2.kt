/*
 * Binds an IconTextButtonItem into a text row with an optional leading icon and an optional
 * trailing icon. Each icon has its own tap callback, and the text has a third callback.
 */
package app.ui.items

import android.view.View
import app.binding.ImageTextBinding

class IconRowViewHolder2(
    private val binding: ImageTextBinding
) : BaseViewHolder(binding.root) {

    override fun bind2(model: BaseModel) {
        if (model !is IconTextButtonItem) {
            return
        }

        val textView = binding.textView
        textView.text = model.title

        // Hidden first so that a recycled row drops the previous item's icon when this model has
        // none; only a non-null drawable id makes the icon visible again.
        binding.leadingImage.visibility = View.GONE
        model.icon?.let { icon ->
            binding.leadingImage.visibility = View.VISIBLE
            binding.leadingImage.setImageResource(icon)
            binding.leadingImage.setOnClickListener { model.onIconAction?.invoke() }
            // The tag holds the drawable resource id that is currently shown.
            binding.leadingImage.tag = icon
        }

        binding.trailingImage.visibility = View.GONE
        model.rightIcon?.let { icon ->
            binding.trailingImage.visibility = View.VISIBLE
            binding.trailingImage.setImageResource(icon)
            binding.trailingImage.setOnClickListener { model.onRightIconAction?.invoke() }
            binding.trailingImage.tag = icon
        }

        // All three callbacks are nullable, so a tap on a part without a callback does nothing.
        textView.setOnClickListener { model.onAction?.invoke() }
    }
}
