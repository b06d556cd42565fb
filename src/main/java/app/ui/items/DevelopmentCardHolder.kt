package app.ui.items

import android.view.View
import analytics.BitmapColorHelper
import analytics.SpannableTextBuilder
import analytics.UrlUtils
import app.binding.SearchCardBinding
import app.glide.GlideApp
import app.theme.FontToken
import au.com.evtevik.DimenIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.SearchType
import y6.z_2

/**
 * Binds a DevelopmentItem into the search card: name, summary or tagline, a fixed link line, a
 * cover image with thumbnail fallback, and an optional developer logo panel.
 */
class DevelopmentCardHolder(private val binding: SearchCardBinding) : BaseViewHolder(binding.root) {

    override fun bind(model: ListItemModel) {
        super.bind(model)
        if (model is DevelopmentItem) {

            val context = binding.root.context

            binding.titleText.text = SpannableTextBuilder.createSpannable(model.development.name.orEmpty(), FontToken.StandardTokens.bodyMediumAlt, StringIds.bodyText)
            // Summary is preferred over tagline. If both are null the subtitle is empty.
            binding.subtitleText.text = SpannableTextBuilder.createSpannable(model.development.summary ?: model.development.tagline ?: "", FontToken.StandardTokens.bodyMedium, StringIds.bodyText)
            binding.valueText.text = SpannableTextBuilder.createSpannable("View entire development", FontToken.StandardTokens.bodyMedium, StringIds.linkText)

            // A tap opens the listings for this development id as a NewHomes search.
            binding.containerLayout.setOnClickListener { onItemClicked(model, it) }

            var displaySrc = false
            // Reset first so a reused row whose item has no cover or thumbnail does not keep the
            // previous item's image visible.
            binding.iconImage.visibility = View.GONE

            model.development.coverImage?.let {
                binding.iconImage.visibility = View.VISIBLE
                // Requests the _hd variant of the URL. If replaceSuffix returns null, the original
                // URL is loaded instead.
                val imageUrl = UrlUtils.replaceSuffix(model.development.coverImage.toString(), ".webp", "_hd")
                displaySrc = GlideApp.with(context).load(imageUrl
                        ?: it)
                        .transform(z_2(itemView.context.resources.getDimension(DimenIds.imageCornerRadius)
                                .toInt()))
                        .into(binding.iconImage) != null
            }
            // Fall back to the thumbnail when there is no cover image
            if (!displaySrc) {
                model.development.thumbNail?.let {
                    binding.iconImage.visibility = View.VISIBLE
                    val imageUrl = UrlUtils.replaceSuffix(model.development.thumbNail.toString(), ".webp", "_hd")
                    GlideApp.with(context).load(
                            imageUrl ?: it)
                            .transform(z_2(itemView.context.resources.getDimension(DimenIds.imageCornerRadius)
                                    .toInt()))
                            .into(binding.iconImage)
                }
            }

            // Hidden unless developmentImage is set, for the same reuse reason as the cover image.
            binding.devLogoLayout.visibility = View.GONE;
            model.development.developmentImage?.let {
                binding.devLogoLayout.visibility = View.VISIBLE;
                // Opaque white (0xffffffff) counts as no background colour, so the panel colour is
                // taken from the logo image instead.
                if (model.development.developmentBackgroundColor != 0xffffffff.toInt()) {
                    binding.devLogoLayout.setBackgroundColor(model.development.developmentBackgroundColor!!)
                } else {
                    BitmapColorHelper.loadColorFromImage(it.toString(), context, binding.devLogoLayout)
                }
                val url = model.development.developmentImage
                GlideApp.with(context).load(url).into(binding.thumbImage)
            }

        }
    }

    /**
     * Only attached from bind after the DevelopmentItem check, so the cast holds.
     */
    private fun onItemClicked(model: ListItemModel, it: View) {
        model as DevelopmentItem
        model.callback.launchListingsViewController(model.development.id, SearchType.NewHomes, true)
    }
}
