/*
 * Builds the display items for a page of news search results: a spacer, a title banner, an
 * optional left-aligned subtitle, the article items from ArticleSectionFactory, and a load-more
 * button while pages remain. Each populate call clears and rebuilds the list. A null results page
 * leaves the list untouched.
 */
package app.news.ui

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.text.Layout
import app.editorial.Article
import app.editorial.ArticleSection
import app.news.model.NewsResultsPage
import app.theme.FontToken
import app.ui.items.ButtonModel
import app.ui.items.ButtonStyle
import app.ui.items.ImpressionSpacerModel
import app.ui.items.TitleBannerModel
import research.landing.ArticleSectionFactory

class ResultNewsPageAdapter(private val context: Activity, private val resultNewsPage: NewsResultsPage?, private val onLoadMoreTapped: (page: NewsResultsPage) -> Unit) : SectionAdapter("Article") {

    fun setItems(articleList: List<Article>) = populate(articleList)

    fun populate(articleList: List<Article>) {
        resultNewsPage ?: return
        items.clear()

        items.add(ImpressionSpacerModel(24))

        items.add(TitleBannerModel(SpannableTextBuilder.createSpannable(resultNewsPage.title
                ?: "", FontToken.StandardTokens.headlineMedium)))

        // The subtitle banner and its 12-unit spacer are added only when subtitle is non-null.
        resultNewsPage.subtitle?.let {
            items.add(TitleBannerModel(SpannableTextBuilder.createSpannable(it, FontToken.StandardTokens.labelSmallBold, alignment = Layout.Alignment.ALIGN_NORMAL)))
            items.add(ImpressionSpacerModel(12))
        }

        ArticleSectionFactory.buildSection(context, null, articleList, ArticleSection.NEWS_SECTION, true)?.let {
            items.addAll(it.items)
        }

        // As in the page adapter, the button appears only while page differs from totalPages.
        if (resultNewsPage.page != resultNewsPage.totalPages) {
            items.add(ButtonModel(title = "Load more articles", type = ButtonStyle.WHITE) {
                // Unlike NewsArticleAdapter, this does not advance page, so the callback gets the
                // page unchanged.
                onLoadMoreTapped(resultNewsPage)
            })
        }

    }
}
