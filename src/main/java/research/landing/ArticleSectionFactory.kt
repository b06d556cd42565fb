/*
 * Builds one list section of editorial articles as a SimpleAdapter, or returns null when there are
 * no articles. An optional heading comes first. The first article can be shown as a featured card,
 * and the rest become article rows separated by spacers. Tapping a row records analytics keyed on
 * the section and on an optional MixPanel event, then opens the article's tracked URL. The section
 * ends with an impression spacer that fires the caller's callback, followed by either a tracking
 * model or bottom padding.
 */
package research.landing

import android.app.Activity
import analytics.Analytics
import analytics.AnalyticsTracker
import analytics.ArticleLinkHelper
import analytics.SimpleAdapter
import analytics.UiUtils
import analytics3.MixPanelEvent
import app.editorial.Article
import app.editorial.ArticleSection
import app.ui.featured.FeaturedArticleItem
import app.ui.featured.QueryParams
import app.ui.items.ArticleItem
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources

object ArticleSectionFactory {

    fun buildSection(context: Activity,
                     headingTitle: String? = null,
                     articles: List<Article>,
                     utmContent: ArticleSection,
                     isFirstFeatured: Boolean = false,
                     isSectionSeparator: Boolean = false,
                     tapMixPanelEvent: MixPanelEvent? = null,
                     impressionAction: (() -> Unit)? = null): SimpleAdapter? {

        // Callers get null for an empty list and must handle it; no heading or spacers are built
        // in that case.
        if (articles.isEmpty()) return null

        // This one spacing value is reused for every gap between articles, for the final
        // impression spacer and for the bottom padding.
        val spacing = UiUtils.pxToDp(context, 12)

        val adapter = SimpleAdapter("Article")
        // The header and its 16-high spacer are added only when headingTitle is non-null.
        headingTitle?.let {
            adapter.header = TextViewHolder2.TextModel(it, StringIds.headingText)
            adapter.items.add(ImpressionSpacerModel(height = 16))
        }

        articles.forEachIndexed { index, article ->

            if (isFirstFeatured && index == 0) {
                // 24 / 2 evaluates to 12.
                adapter.items.add(ImpressionSpacerModel(24 / 2))
                // The featured card hides category and date, and its tap only opens the tracked
                // URL, with no analytics calls.
                adapter.items.add(FeaturedArticleItem(article, QueryParams().copy(showCategory = false, showDate = false),
                        onItemTapAction = {
                            ArticleLinkHelper.openUrl(article.buildTrackedUrl(utmContent, it), context.getString(StringResources.DEFAULT_RESIDENTIAL_AGENTS_TITLE), context)
                        }))
                adapter.items.add(SpacerModel(spacing, spacing))
            } else {
                // Non-featured rows pass the tap's type, together with utmContent, into
                // buildTrackedUrl.
                adapter.items.add(ArticleItem(article,
                        tappedAction = { type ->
                            when (utmContent) {
                                ArticleSection.AGENT_PROFILE -> Analytics.instance.trackArticleInteraction("Editorial article interaction", false)
                                ArticleSection.AGENCY_PROFILE -> Analytics.instance.trackArticleInteraction("Editorial article interaction", true)
                                else -> Analytics.instance.trackArticleInteractionLabel("Editorial article interaction ${utmContent.title}")
                            }
                            tapMixPanelEvent?.let {
                                // The MixPanel event's attributes are wrapped in a one-element
                                // list.
                                AnalyticsTracker.instance.trackEvent(it.name, it.page, arrayListOf(it.attributes), context)
                            }
                            ArticleLinkHelper.openUrl(article.buildTrackedUrl(utmContent, type), context.getString(StringResources.DEFAULT_RESIDENTIAL_AGENTS_TITLE), context)
                        }))

                // No spacer is added after the final article, because the impression spacer
                // appended next supplies that gap.
                if (articles.last() != article) adapter.items.add(SpacerModel(spacing, spacing))
            }
        }
        // The wrapper lambda is never null, so the spacer always has an action, which does nothing
        // when impressionAction is null.
        adapter.items.add(ImpressionSpacerModel(spacing, impressionAction = { impressionAction?.let { it() } }))

        // With a separator the section ends in an ImpressionTrackingModel; otherwise it ends in a
        // zero-height spacer with bottom padding.
        if (isSectionSeparator) {
            adapter.items.add(ImpressionTrackingModel())
        } else {
            adapter.items.add(SpacerModel(0, bottomPadding = spacing))
        }

        return adapter
    }
}
