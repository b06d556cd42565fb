/*
 * Binds a TitleButtonModel into a row of two texts, a button and a container. Each part is shown
 * only when the model supplies it, and the button and the row are wired to separate callbacks.
 */
package app.ui.items

import android.view.View
import app.binding.ButtonRowBinding2
import au.com.evtevik.getColor

class TitledButtonViewHolder(
    private val binding: ButtonRowBinding2
) : BaseViewHolder(binding.root) {

    override fun bind2(model: BaseModel) {
        if (model is TitleButtonModel) {
            // Both texts start hidden so that recycled rows keep no text from an earlier item. An
            // empty title stays hidden, so SpannableString("") shows nothing.
            binding.secondaryText.visibility = View.GONE
            binding.primaryText.visibility = View.GONE
            if (model.title.isNotEmpty()) {
                binding.primaryText.visibility = View.VISIBLE
                binding.primaryText.text = model.title
            }

            model.subTitle?.let {
                binding.secondaryText.visibility = View.VISIBLE
                binding.secondaryText.text = it
            }

            // A null buttonTitle leaves the button hidden; tapAction runs only from the button.
            binding.button.visibility = View.GONE
            model.buttonTitle?.let {
                binding.button.visibility = View.VISIBLE
                binding.button.text = it
                binding.button.setOnClickListener {
                    model.tapAction.invoke()
                }
            }


            binding.container.setBackgroundColor(
                getColor(
                    binding.root.context,
                    model.backgroundColor
                )
            )

            // The row stays clickable even when action is null, in which case a tap does nothing.
            binding.container.setOnClickListener {
                model.action?.invoke()
            }
        }
    }
}
