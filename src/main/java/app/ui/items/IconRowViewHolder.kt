/*
 * Binds an IconRowModel into an IconRowBinding by showing the icon card only when an icon is set,
 * writing the texts and wiring taps to the model's action.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.IconRowBinding

class IconRowViewHolder(private val binding: IconRowBinding) : BaseViewHolder(binding.root) {
    /**
     * The cast holds because this listener is only set inside bind2 after the IconRowModel check.
     */
    private fun onTapAction(model: ListItemModel, view: View) {
        (model as IconRowModel).tapAction.invoke()
    }

    override fun bind2(model: ListItemModel) {
        if (model is IconRowModel) {
            val context = binding.root.context
            // Hidden first, so a recycled row without an icon doesn't keep showing an earlier
            // row's icon.
            binding.cardView.visibility = View.GONE

            model.icon?.let {
                binding.cardView.visibility = View.VISIBLE
                binding.iconView.setImageResource(it)
                // Any earlier tint is cleared, so an icon without iconColor is drawn untinted even
                // on a recycled view.
                binding.iconView.clearColorFilter()
                model.iconColor?.let { colorId ->
                    binding.iconView.setColorFilter(ContextCompat.getColor(context, colorId))
                }
                model.circleColor?.let { backgroundColor ->
                    binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, backgroundColor))
                }
            }

            // title goes into subtitleView and subTitle into titleView; titleView is cleared
            // when subTitle is null.
            binding.subtitleView.text = model.title
            if (model.subTitle != null) {
                binding.titleView.text = model.subTitle
            } else {
                binding.titleView.text = ""
            }

            // Only the left column takes taps, not the whole row.
            binding.leftColumn.setOnClickListener { onTapAction(model, it) }

            binding.footerLayout.visibility = if (model.showSectionSeparator) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
