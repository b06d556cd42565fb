/*
 * Binds a TextRowModel into a single text view, copying its title, gravity and all-caps flag, and
 * paints the row background with the model's colour.
 */
package app.ui.items

import androidx.core.content.ContextCompat
import app.binding.DetailPanelBinding3

class TextRowHolder(private val binding: DetailPanelBinding3) : BaseViewHolder(binding.root) {

    override fun bind2(model: ListItemModel) {
        // Any other model type leaves the views untouched.
        if (model !is TextRowModel) return
        with(binding.infoText) {
            text = model.title
            gravity = model.gravity
            isAllCaps = model.isAllCaps
        }
        val context = binding.root.context
        binding.contentLayout.setBackgroundColor(
            ContextCompat.getColor(
                context,
                model.backgroundColor
            )
        )
    }
}
