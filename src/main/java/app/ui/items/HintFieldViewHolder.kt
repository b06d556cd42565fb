/*
 * Shows a row with hint text and a tinted image button, built from the nested HintFieldModel; each
 * bind resolves every colour from the model through resolveColor.
 */
package app.ui.items

import android.view.View
import app.binding.ImageButtonRowBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.resolveColor

/**
 * View Holder implementation using binding to show a placeholder text field with an image button
 */
class HintFieldViewHolder(private val binding: ImageButtonRowBinding): BaseViewHolder(binding.root) {

    /**
     * action overrides a supertype member, so it must be supplied and non-null; bind in this
     * holder never calls it.
     */
    class HintFieldModel(
        val placeHolderText: String,
        val image: Int,
        val imageColor: Int? = null,
        val buttonBackground: Int = StringIds.string_D,
        val backgroundColor: Int = StringIds.string_T,
        override val action: () -> Unit): ListItemModel(LayoutIds.l1), ItemMarker, ViewHolderFactory {

        override fun createViewHolder(view: View): BaseViewHolder {
            return HintFieldViewHolder(ImageButtonRowBinding.bind(view))
        }
    }

    override fun bind(model: ListItemModel) {
        // super.bind runs before the type check, so it still runs for a model of another type.
        super.bind(model)

        (model as? HintFieldModel)?.let {
            val context = binding.root.context

            binding.text.hint = it.placeHolderText
            // A null imageColor falls back to StringIds.string_N.
            val imageColor = it.imageColor ?: StringIds.string_N
            binding.button.setImageResource(it.image)
            binding.button.setColorFilter(context.resolveColor(imageColor))
            // The button does not consume taps itself and gets no listener here, so touches are
            // left to the views around it.
            binding.button.isClickable = false
            binding.button.background.setTint(context.resolveColor(it.buttonBackground))

            binding.root.setBackgroundColor(context.resolveColor(it.backgroundColor))
        }
    }
}
