/*
 * Builds the display items for one page of news articles: a spacer, the category title, the
 * article items from ArticleSectionFactory, and a load-more button while pages remain. Each
 * populate call clears and rebuilds the list. Tapping the button advances the page on the shared
 * NewsArticlePage before handing it to the callback.
 */
package app.news.ui

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import app.editorial.Article
import app.editorial.ArticleSection
import app.news.model.NewsArticlePage
import app.theme.FontToken
import app.ui.items.ButtonModel
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.SpannableActionItem
import research.landing.ArticleSectionFactory

class NewsArticleAdapter(private val context: Activity, private val newsPage: NewsArticlePage?, private val onLoadMoreTapped: (page: NewsArticlePage) -> Unit) : SectionAdapter("Article") {

    fun setItems(articleList: List<Article>) = populate(articleList)

    fun populate(articleList: List<Article>) {
        // With no page, returns before clearing, so any earlier items stay.
        newsPage ?: return
        items.clear()

        items.add(ImpressionSpacerModel(24))
        items.add(SpannableActionItem(SpannableTextBuilder.createSpannable(newsPage.categoryTitle
                ?: "", FontToken.StandardTokens.headlineMedium)))

        ArticleSectionFactory.buildSection(context, null, articleList, ArticleSection.NEWS_SECTION, true)?.let {
            items.addAll(it.items)
        }

        // The button shows only while page differs from totalPages; page 2 of 3 shows it, page 3
        // of 3 does not.
        if (newsPage.page != newsPage.totalPages) {
            items.add(ButtonModel(title = "Load more articles", type = ButtonStyle.WHITE) {
                newsPage.page += 1 // increment page
                onLoadMoreTapped(newsPage)
            })
        }
    }
}
