/*
 * Binds an AgencyBannerItem to the summary_row views, choosing between a loaded thumbnail, a
 * styled agency name or a hidden title area, then sets the click action and background. Each bind
 * resets visibility, listener and background, so a recycled row keeps nothing from its previous
 * item.
 */
package app.listing.cards

import android.view.View
import analytics.SpannableTextBuilder
import app.binding.SummaryRowBinding2
import app.glide.GlideApp
import app.theme.FontToken.StandardTokens
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.StringIds
import au.com.evtevik.getColor

class AgencyBannerViewHolder(private val binding: SummaryRowBinding2) : BaseViewHolder(binding.rootView) {
    override fun bind(model: ListItemModel) {
        // Models of any other type are ignored, and the views stay as last bound.
        if (model !is AgencyBannerItem) return

        val context = binding.rootView.context

        binding.titleLayout.visibility = View.VISIBLE
        model.thumbnail?.let {
            binding.iconImage.visibility = View.VISIBLE
            binding.valueText.visibility = View.GONE
            GlideApp.with(context).load(it).into(binding.iconImage)
        } ?: run {
            // Without a thumbnail the agency name is shown instead
            model.agencyName?.run {
                binding.iconImage.visibility = View.GONE
                binding.valueText.visibility = View.VISIBLE
                binding.valueText.text = SpannableTextBuilder.createSpannable(this, StandardTokens.bodyLarge, StringIds.banner_text)
            } ?: run {
                binding.titleLayout.visibility = View.GONE
            }
        }


        model.action?.run {
            binding.contentLayout.setOnClickListener { this() }
        } ?: run {
            // With no action the listener is removed and the row made non-clickable, so a recycled
            // row cannot fire an earlier item's action.
            binding.contentLayout.setOnClickListener(null)
            binding.contentLayout.isClickable = false
        }

        binding.contentLayout.gravity = model.alignment
        // The default background is set first so a row without a usable color drops its previous
        // color; a color equal to 0xFFFFFFFF is skipped and the default stays.
        binding.contentLayout.setBackgroundColor(getColor(context, StringIds.default_background))
        model.backgroundColor?.let { if(it != 0xFFFFFFFF.toInt()) binding.contentLayout.setBackgroundColor(it) }
    }
}
