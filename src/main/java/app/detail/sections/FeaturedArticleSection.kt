/*
 * Builds a section holding one featured editorial article between a top spacer and a divider. Each
 * tap on the article is first tracked as an analytics event. The article's URL is then rewritten
 * with a tracking section and handed to the caller's action. Whether the tap counts as a listing
 * or an off-market interaction depends on the optional property detail.
 */
package app.detail.sections

import android.content.Context
import android.net.Uri
import analytics.AnalyticsTracking
import analytics.SimpleAdapter
import androidext.toPx
import app.editorial.Article
import app.editorial.ArticleSection
import app.ui.items.DividerViewHolder
import app.ui.items.ImpressionSpacerModel
import au.com.evtevik.model.PropertyDetail
import app.ui.featured.FeaturedArticleItem
import app.ui.featured.QueryParams

object FeaturedArticleSection {
    private val DEFAULT_VIEW_OPTIONS = QueryParams(
        true,
        false,
        false,
    )

    fun buildSection(
        context: Context,
        article: Article,
        detail: PropertyDetail? = null,
        viewOptions: QueryParams = DEFAULT_VIEW_OPTIONS,
        action: (Uri) -> Unit
    ): SimpleAdapter {
        val item = SimpleAdapter("Featured article")

        // The event name and the ArticleSection come from the same test, so they always agree, and
        // the event is sent before action runs.
        val handleClick = { url: String ->
            val event = when {
                // A missing detail and a detail without a listingId both count as off-market.
                detail == null || detail.listingId == null -> {
                    "Editorial article interaction off-market"
                }
                else -> {
                    "Editorial article interaction listing"
                }
            }
            val section = when {
                detail == null || detail.listingId == null -> ArticleSection.OFF_MARKET_FEATURE
                else -> ArticleSection.LISTING
            }
            AnalyticsTracking.tracker.trackEvent(event)
            action.invoke(article.buildTrackedUrl(section, url))
        }

        item.items.add(
            ImpressionSpacerModel(16)
        )

        item.items.add(
            FeaturedArticleItem(
                article,
                viewOptions,
                handleClick
            )
        )
        item.items.add(
            DividerViewHolder.DividerModel(topPadding = 12.toPx())
        )
        return item
    }
}
