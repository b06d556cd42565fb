/*
 * Shows a list of news results for an author or a tag, passed in as a NewsResultsPage that is
 * already loaded. The first page comes from the intent. The adapter's load-more callback fetches
 * the next page with ArticleLoader and feeds it back into showResults. showResults appends to the
 * shared articles list and updates the adapter already on screen. The tab header list of the
 * shared layout stays hidden.
 */
package au.com.evtevik.news

import analytics.Analytics
import analytics.AnalyticsTracker
import analytics3.EventName
import analytics3.MixPanelPage
import analytics3.PageType
import app.binding.ListScreenBinding2
import app.editorial.Article
import app.news.ArticleLoader
import app.news.model.NewsResultsPage
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.StringResources
import app.news.ui.ResultNewsPageAdapter

class ResultNewsPageActivity : AppCompatActivity() {
    private lateinit var binding: ListScreenBinding2
    /**
     * Articles gathered across pages; emptied in onCreate before the first page is shown.
     */
    private var articles: MutableList<Article> = ArrayList()

    companion object {
        fun start(context: Activity, resultNewsPage: NewsResultsPage) {
            val intent = Intent(context, ResultNewsPageActivity::class.java)
            intent.putExtra("resultNewsPage", resultNewsPage)
            context.startActivity(intent)
        }
    }

    private fun showResults(resultNewsPage: NewsResultsPage, isLoadMore: Boolean = false) {
        binding.listRecyclerView.visibility = View.GONE
        // Author results are reported as INDEX pages and all others as TAG. This gives names such
        // as "Content - <type title> - <title>".
        val pageType = if (resultNewsPage.isNewsAuthorResults()) {
            PageType.INDEX
        } else {
            PageType.TAG
        }
        val pageName = "Content - ${pageType.title} - ${resultNewsPage.title}"
        val pageInfo = MixPanelPage(pageType, resultNewsPage.title ?: "", pageName, "Content")
        AnalyticsTracker
            .trackEvent(
                EventName.VIEW_EDITORIAL_PAGE, pageInfo,
                context = this
            )
        Analytics.trackContent(
            pageName
        )
        // A successful next-page fetch re-enters showResults with isLoadMore set, so the new page
        // is appended rather than replacing the list.
        val resultAdapter =
            ResultNewsPageAdapter(this, resultNewsPage, { page: NewsResultsPage ->
                ArticleLoader.loadNextPage(page, { resultPage ->
                    this.showResults(resultPage, true)
                }, { error ->
                })
            });
        // Taken before appending, so the notified range begins at the first new article.
        val previousSize: Int = articles.size
        articles.addAll(resultNewsPage.articles)
        if (isLoadMore) {
            // The cast relies on the first call having attached a ResultNewsPageAdapter.
            val adapter: ResultNewsPageAdapter =
                binding.recyclerView.adapter as ResultNewsPageAdapter
            adapter.setItems(articles)
            adapter.notifyItemRangeChanged(previousSize, adapter.itemCount)
        } else {
            resultAdapter.setItems(articles)
            binding.recyclerView.adapter = resultAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding2.inflate(layoutInflater)
        val layout: LinearLayout = binding.root
        setContentView(layout)
        binding.titleText.text = getString(StringResources.screenTitle)
        binding.imageView.setOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.listRecyclerView.visibility = View.GONE
        intent.getParcelableExtra<NewsResultsPage>("resultNewsPage")?.let {
            // Overrides the screen title set above whenever a results page was passed in.
            binding.titleText.text = "News"
            articles.clear()
            showResults(it)
        }
    }


}
