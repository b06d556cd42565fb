/*
 * Binds a search result card for a development: name and summary text, a cover or thumbnail image
 * with rounded corners, and an optional info strip showing a development image on a background
 * color. Clicking the card starts a listing activity for the development id as a NewHomes search
 * through the model's callback. Each optional image view is hidden before its data is checked, so
 * recycled cards do not keep earlier images.
 */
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class DevelopmentCardHolder(private val binding: SearchCardBinding) : BaseViewHolder(binding.rootView) {

    override fun bind(model: ListItemModel) {
        super.bind(model)
        if (model is DevelopmentItem) {

            val context = binding.rootView.context

            binding.titleText.text = SpannableTextBuilder.createSpannable(model.devParent.name.orEmpty(), FontToken.StandardTokens.bodyMediumAlt, StringIds.bodyText)
            // The subtitle uses summary, falling back to tagline and then to an empty string.
            binding.subtitleText.text = SpannableTextBuilder.createSpannable(model.devParent.summary ?: model.devParent.tagline ?: "", FontToken.StandardTokens.bodyMedium, StringIds.bodyText)
            binding.valueText.text = SpannableTextBuilder.createSpannable("View entire development", FontToken.StandardTokens.bodyMedium, StringIds.linkText)

            binding.containerLayout.setOnClickListener { onItemClicked(model, it) }

            var displaySrc = false
            binding.iconImage.visibility = View.GONE

            model.devParent.coverImage?.let {
                binding.iconImage.visibility = View.VISIBLE
                // The URL is rewritten by UrlUtils.replaceSuffix with .webp and _hd; a null result
                // makes Glide load the coverImage value itself.
                val imageUrl = UrlUtils.replaceSuffix(model.devParent.coverImage.toString(), ".webp", "_hd")
                // Glide's into returns its non-null target, so displaySrc becomes true whenever
                // coverImage exists, and the thumbnail branch runs only when it is null.
                displaySrc = GlideApp.with(context).load(imageUrl
                        ?: it)
                        .transform(RoundedCorners(itemView.context.resources.getDimension(DimenIds.imageCornerRadius)
                                .toInt()))
                        .into(binding.iconImage) != null
            }
            // Fall back to the thumbnail when there is no cover image
            if (!displaySrc) {
                model.devParent.thumbNail?.let {
                    binding.iconImage.visibility = View.VISIBLE
                    val imageUrl = UrlUtils.replaceSuffix(model.devParent.thumbNail.toString(), ".webp", "_hd")
                    GlideApp.with(context).load(
                            imageUrl ?: it)
                            .transform(RoundedCorners(itemView.context.resources.getDimension(DimenIds.imageCornerRadius)
                                    .toInt()))
                            .into(binding.iconImage)
                }
            }

            binding.infoLayout.visibility = View.GONE;
            model.devParent.developmentImage?.let {
                binding.infoLayout.visibility = View.VISIBLE;
                // Any color other than opaque white is applied directly; opaque white makes
                // BitmapColorHelper take the color from the development image instead.
                if (model.devParent.developmentBackgroundColor != 0xffffffff.toInt()) {
                    binding.infoLayout.setBackgroundColor(model.devParent.developmentBackgroundColor!!)
                } else {
                    BitmapColorHelper.loadColorFromImage(it.toString(), context, binding.infoLayout)
                }
                val url = model.devParent.developmentImage
                GlideApp.with(context).load(url).into(binding.thumbImage)
            }

        }
    }

    private fun onItemClicked(model: ListItemModel, it: View) {
        model as DevelopmentItem
        model.callback.startListingActivity(model.devParent.id, SearchType.NewHomes, true)
    }
}
