/*
 * The model's layout id picks the row type and createViewHolder binds that layout, so
 * FeaturedArticleHolder.bind then fills the card from the model each time. Every optional part
 * shows only when its QueryParams flag is on and the article has the data. Each bind resets
 * visibilities and the click listener, so a recycled card keeps nothing from its last article.
 */
package app.ui.featured

import analytics.DateUtils
import analytics.SpannableTextBuilder
import android.view.View
import app.binding.InfoCardBinding
import app.editorial.Article
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.ColorIds
import au.com.evtevik.R
import com.bumptech.glide.Glide

/**
 * A featured article card: title, and the image, first tag and date as [viewOptions] allow. A tap
 * hands the article URL to [onItemTapAction]. Its own layout keeps its rows apart from ArticleItem's, since a
 * list makes one kind of holder for each layout.
 */
class FeaturedArticleItem(
    val article: Article,
    val viewOptions: QueryParams,
    val onItemTapAction: (String) -> Unit,
) : ListItemModel(R.layout.featured_article), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder = FeaturedArticleHolder(InfoCardBinding.bind(view))
}

class FeaturedArticleHolder(private val binding: InfoCardBinding) : BaseViewHolder(binding.root) {
    override fun bind(model: BaseListingModel) {
        // Any other model leaves the view as it was.
        if (model !is FeaturedArticleItem) return
        val article = model.article
        val options = model.viewOptions
        binding.titleText.text = SpannableTextBuilder.createSpannable(article.title ?: "", FontToken.StandardTokens.titleMediumAlt)
        // Both the flag and an image are needed, so showImage true with a null image still hides
        // the thumbnail.
        binding.thumbnail.visibility = if (options.showImage && article.image != null) View.VISIBLE else View.GONE
        if (options.showImage) {
            article.image?.let { Glide.with(binding.root.context).load(it.toString()).into(binding.thumbnail) }
        }
        // Only the first tag counts, and an empty tag list gives null and hides the subtitle.
        val category = article.tags.firstOrNull()?.label
        binding.subtitleText.visibility = if (options.showCategory && category != null) View.VISIBLE else View.GONE
        // The icon copies the subtitle's visibility, so the two appear and vanish together.
        binding.iconImage.visibility = binding.subtitleText.visibility
        binding.subtitleText.text = SpannableTextBuilder.createSpannable(category ?: "", FontToken.StandardTokens.bodyMedium, ColorIds.secondaryText)
        val date = article.date
        binding.footerText.visibility = if (options.showDate && date != null) View.VISIBLE else View.GONE
        binding.footerText.text = date?.let {
            SpannableTextBuilder.createSpannable(DateUtils.displayDateFormat.format(it), FontToken.StandardTokens.labelSmallRegular, ColorIds.secondaryText)
        }
        binding.root.setOnClickListener { model.onItemTapAction(article.url.toString()) }
    }
}
