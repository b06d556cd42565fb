/*
 * Binds a TitleBannerModel into a SeparatorBinding row. It sets the title, the background colour
 * and an optional tap action, and sizes the header and footer dividers from the model's padding.
 */
package app.ui.items

import android.view.View
import androidx.core.content.ContextCompat
import analytics.UiUtils
import app.binding.SeparatorBinding

class ColorBarViewHolder(
    private val binding: SeparatorBinding
) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        if (model !is TitleBannerModel) {
            return
        }
        val context = binding.root.context
        // When action is null the let yields null, so the call clears any listener left by an
        // earlier bind instead of keeping it.
        binding.contentLayout.setOnClickListener(
            model.action?.let { action ->
                View.OnClickListener {
                    onColorBarTapped(action, it)
                }
            }
        )
        binding.titleText.text = model.title
        binding.contentLayout.setBackgroundColor(
            ContextCompat.getColor(
                context, model.backgroundColor
            )
        )
        // The layout params are read, changed and assigned back, because assigning them is what
        // asks for a new layout. padding.bottom sizes the footer divider and padding.top sizes the
        // header divider, and both values pass through UiUtils.pxToDp.
        val footer = binding.footerDivider.layoutParams
        footer.height = UiUtils.pxToDp(context, model.padding.bottom)
        binding.footerDivider.layoutParams = footer

        val header = binding.dividerView.layoutParams
        val headerSize = model.padding.top
        header.height = UiUtils.pxToDp(context, headerSize)
        binding.dividerView.layoutParams = header
    }

    private fun onColorBarTapped(action: (View) -> Unit, view: View) {
        action(view)
    }
}
