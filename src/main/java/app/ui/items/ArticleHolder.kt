/*
 * Binds an editorial article to an info card: a styled title, a thumbnail, an optional author
 * subtitle with its icon, and a formatted date footer. Optional parts are hidden or emptied before
 * they are set, and a tap on the card passes the article URL as a string to the item's
 * tappedAction.
 */
package app.ui.items

import android.view.View
import app.binding.InfoCardBinding
import app.editorial.Article
import app.theme.FontToken
import analytics.DateUtils
import analytics.SpannableTextBuilder
import au.com.evtevik.ColorIds
import com.bumptech.glide.Glide

class ArticleHolder(private val binding: InfoCardBinding): BaseViewHolder(binding.root) {
    override fun bind(model: BaseListingModel) {

        if(model is ArticleItem) {
            val context = binding.root.context
            val article = model.article
            // A null title becomes an empty string, so the spannable is always built.
            binding.titleText.text = SpannableTextBuilder.createSpannable(article.title?:"",
                FontToken.StandardTokens.titleMediumAlt)

            article.image?.let { icon ->
                Glide.with(context)
                    .load(icon.toString())
                    .into(binding.thumbnail)
            }

            // Hidden first so a card without an author drops a recycled subtitle; the icon is
            // shown with the author and hidden when there is none.
            binding.subtitleText.visibility = View.GONE
            article.author?.let {
                binding.subtitleText.visibility = View.VISIBLE
                binding.iconImage.visibility = View.VISIBLE
                binding.subtitleText.text = SpannableTextBuilder
                    .createSpannable(it,
                        token =  FontToken.StandardTokens.bodyMedium,
                        color = ColorIds.secondaryText)
            } ?: kotlin.run {
                binding.iconImage.visibility = View.GONE
            }

            // Emptied first so an article with no date does not show a recycled one.
            binding.footerText.text = ""
            article.date?.let { date ->
                binding.footerText.text = SpannableTextBuilder.createSpannable(DateUtils.displayDateFormat.format(date),
                    FontToken.StandardTokens.labelSmallRegular,
                    color = ColorIds.secondaryText
                )
            }

            binding.root.setOnClickListener {
                onArticleClick(model,article,it)
            }
        }
    }

    /**
     * The cast holds because only bind's ArticleItem branch sets this click listener.
     */
    private fun onArticleClick(model: BaseListingModel, article: Article, view: View) {
        (model as ArticleItem).tappedAction(article.url.toString())
    }

}
