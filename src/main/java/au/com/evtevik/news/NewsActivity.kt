/*
 * Shows a scrolling list of news articles for one category, with a tab header of sibling
 * categories above it. The screen opens either with a category name and page number, which makes
 * it fetch through ArticleLoader, or with a NewsArticlePage that is already loaded. ADVICE and
 * LIVING are drawn as grouped subcategory sections through SectionAdapter. Every other category
 * goes through NewsArticleAdapter, whose load-more callback appends further pages to the shared
 * articles list. The tab header is built once per activity, guarded by stickyHeaderShown, and
 * tapping a tab clears articles before the new category loads.
 */
package au.com.evtevik.news

import analytics.Analytics
import analytics.EventPropertiesSource
import analytics.AnalyticsTracker
import analytics.ArticleLinkHelper
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics3.EventName
import analytics3.MixPanelPage
import app.binding.ListScreenBinding2
import app.editorial.Article
import app.editorial.ArticleSection
import app.news.ArticleLoader
import app.news.model.NewsArticlePage
import app.news.model.NewsCategory
import app.news.model.NewsCategoryPage
import app.news.model.NewsMenuItem
import app.theme.FontToken
import app.ui.items.ArticleItem
import app.ui.items.CategoryTabList
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.SpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TabModel
import app.ui.items.TitleRowModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import app.news.ui.NewsArticleAdapter

class NewsActivity : AppCompatActivity() {
    private lateinit var binding: ListScreenBinding2
    /**
     * Set by showStickyHeader so that later page loads do not rebuild the tab header.
     */
    private var stickyHeaderShown = false
    /**
     * Articles gathered across every loaded page. showNewsPage appends to it, so it must be
     * emptied before a different category is shown, as the tab handler does.
     */
    private var articles: MutableList<Article> = ArrayList()
    /**
     * The category on screen; when the header is built, the tab whose category equals this one is
     * marked selected.
     */
    private var selectedCategory = NewsCategory.BUYING
    companion object {
        /**
         * Opens the screen for a category. The category travels as its enum name and is read back
         * in onCreate, which then fetches the page.
         */
        fun start(context: Context, newsCategory: NewsCategory, pageNumber: Int) {
            val intent = Intent(context, NewsActivity::class.java)
            val bundle = Bundle()
            bundle.putString("newsCategory", newsCategory.name)
            bundle.putInt("pageNumber", pageNumber)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
        /**
         * Opens the screen with a page already loaded, so onCreate shows it without a fetch.
         */
        fun startWithPage (context: Context, newsPage: NewsArticlePage) {
            val intent = Intent(context, NewsActivity::class.java)
            intent.putExtra("newsPage", newsPage)
            context.startActivity(intent)
        }
    }

    /**
     * Loads the parent page of a grouped category behind a loading dialog. The dialog is dismissed
     * on success and on failure before anything else runs.
     */
    private fun loadMultiCategoryPage(category: NewsCategory) {
        val dialog = LoadingDialog.showLoading(this)
        ArticleLoader.loadCategoryParentPage(category, { page ->
            dialog?.dismiss()
            if (!stickyHeaderShown) showStickyHeader(page)
            binding.recyclerView.adapter = buildMultiCategoryAdapter(page)
        }, { _ ->
            dialog?.dismiss()
            SimpleAlertDialog(this).showServerError()
        })
    }

    /**
     * Reports the page view, then fills the section list. Each subcategory gets a spacer, a
     * headline, a spacer, its articles, a View more row and an impression tracker.
     */
    private fun buildMultiCategoryAdapter(multiCategoryNewsPage: NewsCategoryPage): SectionAdapter{
        val pageInfo = MixPanelPage(multiCategoryNewsPage.selectedCategory)
        AnalyticsTracker.trackEvent(
            EventName.VIEW_EDITORIAL_PAGE, pageInfo, arrayListOf<EventPropertiesSource>(multiCategoryNewsPage.selectedCategory), context = this
        )
        Analytics.trackContent("%s - %s".format("Content", pageInfo.pageName))
        val iAdapter = SectionAdapter("MultiCategory")
        val margin = UiUtils.pxToDp(this, 12)
        iAdapter.items.clear()
        multiCategoryNewsPage.subcategories.forEach {
            iAdapter.items.add(ImpressionSpacerModel(24))
            iAdapter.items.add(
                SpannableActionItem(
                    SpannableTextBuilder.createSpannable(
                        it.category?.displayTitle ?: "",
                        FontToken.StandardTokens.headlineMedium
                    )
                )
            )
            iAdapter.items.add(ImpressionSpacerModel(12))

            it.articles.forEach { article ->
                iAdapter.items.add(
                    ArticleItem(
                        article,
                        {
                            ArticleLinkHelper.openArticleLink(
                                article.buildTrackedUrl(ArticleSection.NEWS_SECTION, it),
                                getString(StringResources.screenTitle),
                                this@NewsActivity
                            )
                        }
                    )
                )
                // The last article of a subcategory gets SpacerModel(margin) and the rest get
                // SpacerModel(margin, margin). The check compares by equality, so any article
                // equal to the last one also gets the single-margin spacer.
                if (it.articles.last() == article) {
                    iAdapter.items.add(
                        SpacerModel(margin)
                    )
                } else {
                    iAdapter.items.add(
                        SpacerModel(margin, margin)
                    )
                }
            }
            iAdapter.items.add(
                TitleRowModel(
                    SpannableTextBuilder.createSpannable(
                        "View more ${it.category?.displayTitle?.lowercase()} articles",
                        FontToken.StandardTokens.bodyMedium
                    ),
                    leftImage = DrawableIds.viewMoreIcon,
                    accessory = null,
                    tapAction = {
                        it.category?.let { category ->
                            selectedCategory = category
                            // With a null category this row does nothing on tap. Otherwise the
                            // category's page is fetched and opened in a new NewsActivity through
                            // startWithPage.
                            val dialog = LoadingDialog.showLoading(this)
                            ArticleLoader.loadCategoryPage(category, onSuccess = { page ->
                                dialog?.dismiss()
                                startWithPage(this, page)
                            }, onFailure = { _ ->
                                dialog?.dismiss()
                                SimpleAlertDialog(this).showServerError()
                            })
                        }
                    }
                )
            )
            iAdapter.items.add(ImpressionTrackingModel())
        }
        return iAdapter
    }

    private fun showNewsPage(results: NewsArticlePage, isLoadMore: Boolean) {
        val pageInfo = MixPanelPage(results.selectedCategory)
        AnalyticsTracker
            .trackEvent(
                EventName.VIEW_EDITORIAL_PAGE, pageInfo, arrayListOf<EventPropertiesSource>(results.selectedCategory),
                context = this
            )
        // Pages above 1 get the page number appended: page 3 gives "Content - <pageName> - 3",
        // while page 1 gives "Content - <pageName>".
        Analytics.trackContent(
            if (results.page > 1)
                "%s - %s - ${results.page}".format("Content", pageInfo.pageName)
                else "%s - %s".format("Content", pageInfo.pageName)
        )
        // The adapter uses this callback to ask for more: it reloads the given category and page
        // with isLoadMore set to true.
        val newsArticleAdapter =
            NewsArticleAdapter(this, results, { newsPage: NewsArticlePage ->
                loadNewsPage(newsPage.selectedCategory, newsPage.page, true)
            })
        // Taken before appending. With 20 articles shown and 10 new ones, the notified range
        // starts at position 20.
        val previousSize: Int = articles.size
        articles.addAll(results.articles)
        if (isLoadMore) {
            // Load-more reuses the adapter already on screen. The cast requires that adapter to be
            // a NewsArticleAdapter, which holds once a non-grouped page has been shown.
            val adapter: NewsArticleAdapter = binding.recyclerView.adapter as NewsArticleAdapter
            adapter.setItems(articles)
            adapter.notifyItemRangeChanged(previousSize, adapter.itemCount)
        } else {
            newsArticleAdapter.setItems(articles)
            binding.recyclerView.adapter = newsArticleAdapter
        }
    }

    /**
     * With the defaults this is a fresh load of CANBERRA page 1; the load-more callback passes its
     * own category, its page and true.
     */
    private fun loadNewsPage(
        category: NewsCategory = NewsCategory.CANBERRA,
        page: Int = 1,
        isLoadMore: Boolean = false
    ) {
        val dialog = LoadingDialog.showLoading(this)
        ArticleLoader.loadCategoryPage(category, page, { newsPage ->
            dialog?.dismiss()
            // Only the first page that loads builds the header.
            if (!stickyHeaderShown) showStickyHeader(newsPage)
            showNewsPage(newsPage, isLoadMore)
        }, { _ ->
            dialog?.dismiss()
            SimpleAlertDialog(this).showServerError()
        })
    }

    /**
     * Builds the tab header into listRecyclerView, separate from the article list in recyclerView.
     * A null page or missing siblingCategories gives an empty tab list.
     */
    private fun showStickyHeader(newsPage: NewsMenuItem?) {
        stickyHeaderShown = true
        val iAdapter = SectionAdapter("StickyHeader")
        iAdapter.items.clear()
        val categories: MutableList<TabModel> = mutableListOf()
        newsPage?.siblingCategories?.forEachIndexed { _, category ->
            if (selectedCategory == category) categories.add(
                TabModel(
                    category.displayTitle,
                    true
                )
            )
            else categories.add(TabModel(category.displayTitle, false))
        }

        iAdapter.items.add(
            CategoryTabList(
                categories,
                false,
                StringIds.categoryTab,
                StringIds.categoryTab,
                { tab: TabModel ->
                    iAdapter.notifyItemChanged(0)
                    // Emptied so that showNewsPage starts the new category from nothing instead of
                    // appending to the old one.
                    articles.clear();
                    // The tab's display title is what gets passed back to findByTitle.
                    val category = NewsCategory.findByTitle(tab.title)
                    // ADVICE and LIVING use the grouped layout; any other category loads page 1 of
                    // the flat list. onCreate makes the same split.
                    if (listOf(NewsCategory.ADVICE, NewsCategory.LIVING).contains(category)) {
                        loadMultiCategoryPage(category)
                    } else {
                        loadNewsPage(category)
                    }
                })
        )
        binding.listRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.listRecyclerView.adapter = iAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding2.inflate(layoutInflater)
        val layout: LinearLayout = binding.root
        setContentView(layout)
        UiUtils.applyPhoneOrientation(this)
        binding.titleText.text = getString(StringResources.screenTitle)
        binding.imageView.setOnClickListener {
            finish()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Only one of the two entry paths runs. An intent from startWithPage carries no
        // newsCategory string, so the block below finds nothing.
        intent.getParcelableExtra<NewsArticlePage>("newsPage")?.let {
            selectedCategory = it.selectedCategory
            showStickyHeader(it)
            showNewsPage(it, false)
        }
        intent.extras?.let { it ->
            it.getString("newsCategory")?.let { category ->
                val pageNumber = it.getInt("pageNumber")
                selectedCategory = NewsCategory.findByTitle(category)
                if (listOf(
                        NewsCategory.ADVICE,
                        NewsCategory.LIVING
                    ).contains(selectedCategory)
                ) {
                    loadMultiCategoryPage(selectedCategory)
                } else {
                    loadNewsPage(selectedCategory, pageNumber)
                }
            }
        }
        // Replaces the title set earlier with the parent category's title, or "News" when
        // selectedCategory has no parent. On the fetch paths this runs before the load finishes.
        this.binding.titleText.text =
            selectedCategory.parentCategory?.displayTitle ?: "News"
    }

}
