package app.ui.items

import analytics.UiUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.binding.ImageRowBinding

/**
 * A TitleRowModel row: the title, an optional image on each side, an optional accessory and badge.
 * A tap anywhere runs the model's tapAction.
 */
class BannerViewHolder2(private val binding: ImageRowBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model !is TitleRowModel) return
        val context = binding.root.context
        binding.titleText.text = model.title
        binding.titleText.setTextColor(ContextCompat.getColor(context, model.textColor))
        showImage(binding.iconView, model.leftImage)
        showImage(binding.thumbnailView, model.rightImage)
        showImage(binding.arrowView, model.accessory)
        // Each optional view is set on every bind, so a recycled row keeps nothing from before.
        binding.footerText.visibility = if (model.badge == null) View.GONE else View.VISIBLE
        binding.footerText.text = model.badge
        binding.footerText.setBackgroundColor(ContextCompat.getColor(context, model.badgeBackgroundColor))
        model.backgroundColour?.let { binding.contentLayout.setBackgroundColor(it) } ?: run { binding.contentLayout.background = null }
        binding.contentLayout.setPadding(
            binding.contentLayout.paddingLeft,
            UiUtils.dpToPx(context, model.padding.top),
            binding.contentLayout.paddingRight,
            UiUtils.dpToPx(context, model.padding.bottom)
        )
        binding.contentLayout.setOnClickListener { model.tapAction() }
    }

    private fun showImage(view: ImageView, image: Int?) {
        view.visibility = if (image == null) View.GONE else View.VISIBLE
        image?.let { view.setImageResource(it) }
    }
}
