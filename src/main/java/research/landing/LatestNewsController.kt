/*
 * Sectioned list for the research landing screen. The landing section is added at construction,
 * and each submitArticles call appends a headed news section built by ArticleSectionFactory.
 */
package research.landing

import android.app.Activity
import analytics.SectionedAdapter
import analytics3.MixPanelEvent
import app.editorial.Article
import app.editorial.ArticleSection

class LatestNewsController(private val activity: Activity) :
        SectionedAdapter() {

    init {
        addSection(ResearchLandingSection(activity), true)
    }

    fun submitArticles(articles: List<Article>, mixPanelEvent: MixPanelEvent) {
        // This passes no featured first article and asks for a section separator; an empty list
        // makes the factory return null.
        addAdapter(ArticleSectionFactory.buildSection(activity, "Latest Property News & Advice", articles, ArticleSection.RESEARCH_HOME_PAGE, false, true, mixPanelEvent), true)
    }
}
