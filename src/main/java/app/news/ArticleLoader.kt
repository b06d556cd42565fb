/*
 * Fetches news content from a GraphQL API for the homepage, two-tier category pages, paged
 * category landing pages, and paged topic and author results, with a file cache in front of each
 * request. Every public loader first tries the ARTICLES cache under a key built from the slug and
 * page, and hands the parsed page to onSuccess without a request when a usable entry exists.
 * Otherwise it enqueues an asynchronous request whose private callback walks the "data" field of
 * the response, builds the model, writes the parsed JSON back under the same key, and then calls
 * success. Any missing or null level in the response ends in the same fixed failure message.
 */
package app.news

import app.api.DefaultGraphQlService
import app.api.GraphQlService
import app.cache.CacheFolder
import app.cache.CacheManager
import app.cache.CacheObject
import app.editorial.Article
import app.news.model.NewsArticlePage
import app.news.model.NewsCategory
import app.news.model.NewsCategoryPage
import app.news.model.NewsResultsPage
import com.google.gson.JsonObject
import graphql.GraphQueries
import graphql.NamedGraphParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Object to get news items from the GraphQl API
 */

object ArticleLoader : GraphQlService() {

    private val TAG6 = ArticleLoader::class.java.simpleName

    // API client used for the homepage request
    private var apiClient = DefaultGraphQlService()

    /**
     * Load a page of a single news category.
     */
    fun loadCategoryPage(category: NewsCategory,
                         page: Int = 1,
                         onSuccess: (NewsArticlePage) -> Unit,
                         onFailure: (String) -> Unit) {
        // The same manager is handed to the callback below, so a network result is written into
        // the same ARTICLES folder and under the same key that this lookup reads.
        var cacheManager = CacheManager(CacheFolder.ARTICLES)
        if (cacheManager.isStorageAvailable()) {
            // Keys combine slug and page, so page 2 of a category with slug "design" would be read
            // and written as "design_2", separate from page 1 and from the parent page, which uses
            // the bare slug.
            val cachedItem = cacheManager.readCacheObject("${category.slug}_$page")
            if (cachedItem != null && cachedItem is CacheObject) {
                val cachedData = cachedItem.dataAsJsonObject
                if (cachedData != null) {
                    // The cached JSON is the inner "newsLandingPage" object that
                    // CategoryLandingCallback stores, not the whole response, so it is parsed
                    // directly without the "data" wrapper.
                    val newsPage = NewsArticlePage(cachedData)
                    cacheManager.logFileSize("${category.slug}_$page")
                    onSuccess(newsPage)
                    // Returning here skips the network call entirely, so a cached page is served
                    // until the cache stops returning it.
                    return
                }
            }
        }

        // Reached when storage is unavailable, nothing is cached under the key, or the cached data
        // cannot be read as a JSON object; a new service instance is created for each call.
        val dataCall = DefaultGraphQlService().sendGraphQl(GraphQueries
            .articlesCategoryQuery(category, page)
            .build()
        )
        // The request runs asynchronously, so onSuccess or onFailure fires later from the callback
        // rather than before this method returns; the page is passed so the result is cached under
        // the key read above.
        dataCall.enqueue(CategoryLandingCallback(
            onFailure, cacheManager, category, page, onSuccess))
    }

    /**
     * Load a page of results for an identifier (topic or author slug).
     * The data key names the response field to parse.
     */
    private fun loadQueryResults(identifier: String,
                                 page: Int,
                                 parameters: JsonObject,
                                 dataKey: String,
                                 onSuccess: (NewsResultsPage) -> Unit,
                                 onFailure: (String) -> Unit) {
        // Shared by the topic and author loaders; the identifier is the topic or author slug, so
        // page 3 of a topic with slug "loans-finance" uses the key "loans-finance_3".
        val cacheManager = CacheManager(CacheFolder.ARTICLES)
        if (cacheManager.isStorageAvailable()) {
            val cachedItem = cacheManager.readCacheObject("${identifier}_$page")
            if (cachedItem != null && cachedItem is CacheObject) {
                val cachedData = cachedItem.dataAsJsonObject
                if (cachedData != null) {
                    // The dataKey and identifier are stored on the page so that loadNextPage can
                    // later tell which query to repeat and for which slug.
                    val newsPage = NewsResultsPage(cachedData, dataKey, identifier)
                    cacheManager.logFileSize("${identifier}_$page")
                    onSuccess(newsPage)
                    return
                }
            }
        }

        // Unlike the category loaders, this request goes through the graphQlService member
        // inherited from GraphQlService, using parameters already built by the caller.
        val dataCall = graphQlService.doGraphQlCall(parameters)
        dataCall.enqueue(NewsResultsCallback(onFailure, dataKey, identifier,
            cacheManager, page, onSuccess))
    }


    /**
     * Load a page of news for a given author.
     */
    fun loadAuthorResults(authorSlug: String,
                          page: Int,
                          onSuccess: (NewsResultsPage) -> Unit,
                          onFailure: (String) -> Unit) {
        // The data key must match both the field name read from the response by
        // NewsResultsCallback and the string that loadNextPage compares against.
        loadQueryResults(authorSlug, page, GraphQueries.articlesAuthorQuery(authorSlug, page).build(),
            "newsAuthorResults", onSuccess, onFailure)
    }

    /**
     * Load a page of articles that match a given topic.
     */
    fun loadTopicResults(topicSlug: String,
                          page: Int,
                          onSuccess: (NewsResultsPage) -> Unit,
                          onFailure: (String) -> Unit) {
        // Same flow as the author loader, differing only in the query built and the data key
        // "newsTopicResults".
        loadQueryResults(topicSlug, page, GraphQueries.articlesTopicQuery(topicSlug, page).build(),
            "newsTopicResults", onSuccess, onFailure)
    }

    /**
     * Load another page of results for a type of news result page.
     * The page is expected to indicate it's data key and identifier slug.
     */
    fun loadNextPage(newsPage: NewsResultsPage,
                         onSuccess: (NewsResultsPage) -> Unit,
                         onFailure: (String?) -> Unit) {
        // The page number on the passed object is advanced before the request is made, so the
        // object itself records the page being loaded, whichever callback then runs.
        newsPage.page = newsPage.page + 1
        // The stored data key chooses which loader repeats the query; a null identifier becomes an
        // empty string, so page 2 would then use the cache key "_2".
        if (newsPage.dataKey == "newsTopicResults") {
            loadTopicResults(
                newsPage.identifier ?: "", newsPage.page, onSuccess, onFailure
            )
        } else if (newsPage.dataKey == "newsAuthorResults") {
            loadAuthorResults(
                newsPage.identifier ?: "", newsPage.page, onSuccess, onFailure
            )
        } else {
            // Any other data key has no matching query and is reported as a null message, which is
            // why this loader accepts a failure callback taking String? while the loaders above
            // take String.
            onFailure(null)
        }
    }

    /**
     * Return the named query parameters used by the article requests.
     */
    override fun getArticleQueryParams(): List<NamedGraphParameters> {
        // Builds a fixed list of named parameter sets: the homepage query, pages 1 and 2 for each
        // single category listed, the parent-category queries for two categories, and one topic
        // and one author query, each with its page left at the query builder's default.
        return listOf(
            NamedGraphParameters("ArticleLoader", "getHomepageArticleParamates",
                GraphQueries.homepageArticlesQuery()),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Canberra",
                GraphQueries.articlesCategoryQuery(NewsCategory.CANBERRA)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Canberra_Page_2",
                GraphQueries.articlesCategoryQuery(NewsCategory.CANBERRA, 2)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_National",
                GraphQueries.articlesCategoryQuery(NewsCategory.NATIONAL)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_National_Page_2",
                GraphQueries.articlesCategoryQuery(NewsCategory.NATIONAL, 2)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Industry",
                GraphQueries.articlesCategoryQuery(NewsCategory.INDUSTRY)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Industry_Page_2",
                GraphQueries.articlesCategoryQuery(NewsCategory.INDUSTRY, 2)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Design",
                GraphQueries.articlesCategoryQuery(NewsCategory.DESIGN)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Design_Page_2",
                GraphQueries.articlesCategoryQuery(NewsCategory.DESIGN, 2)),
            NamedGraphParameters("ArticleLoader", "multiCategoryNewsPageParams_Advice",
                GraphQueries.newsParentCategoryQuery(NewsCategory.ADVICE)),
            NamedGraphParameters("ArticleLoader", "multiCategoryNewsPageParams_Living",
                GraphQueries.newsParentCategoryQuery(NewsCategory.LIVING)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Money_Markets",
                GraphQueries.articlesCategoryQuery(NewsCategory.MONEY_MARKETS)),
            NamedGraphParameters("ArticleLoader", "singleCategoryNewsPageParams_Money_Markets_Page_2",
                GraphQueries.articlesCategoryQuery(NewsCategory.MONEY_MARKETS, 2)),
            NamedGraphParameters("ArticleLoader", "getParametersForTopicSlug_loans-finance",
                GraphQueries.articlesTopicQuery("loans-finance")),
            NamedGraphParameters("ArticleLoader", "getParametersForAuthorSlug_jamie-doe",
                GraphQueries.articlesAuthorQuery("jamie-doe"))
        )
    }

    /**
     * Load the current homepage edition of news articles
     */
    fun loadHomepageArticles(success: (List<Article>) -> Unit,
                             failure: (String) -> Unit) {
        // Homepage articles are cached under the single key "homepage", with no page number.
        var cacheManager = CacheManager(CacheFolder.ARTICLES)
        if (cacheManager.isStorageAvailable()) {
            val cachedItem = cacheManager.readCacheObject("homepage")
            if (cachedItem != null && cachedItem is CacheObject) {
                val homepage: MutableList<Article> = mutableListOf()
                // Read as a JsonElement rather than a JsonObject because HomepageCallback stores
                // the bare article array, not an object.
                val cachedData = cachedItem.dataAsJsonElement
                if (cachedData != null) {
                    // Gson's asJsonArray throws if the cached element is not an array, so a
                    // malformed entry raises an exception here rather than falling through to the
                    // network request.
                    val array = cachedData.asJsonArray

                    if (array != null) {
                        for (i in array) {
                            // Each array entry must be a JSON object; Gson throws for any other
                            // element, so one bad entry aborts the whole cached read.
                            val articleObject = i.asJsonObject!!
                            homepage.add(
                                Article(
                                    articleObject
                                )
                            )
                        }
                    }

                    // An empty cached array still counts as a hit and delivers an empty list to
                    // success.
                    cacheManager.logFileSize("homepage")
                    success(homepage)
                    return
                }
            }
        }

        // The homepage request reuses the object's single apiClient instead of creating a service
        // per call as the category loaders do.
        val dataCall = apiClient.sendGraphQl(
            GraphQueries
                .homepageArticlesQuery()
                .build()
        )

        // The callback receives the manager so it can store the parsed array under "homepage" for
        // the next call.
        dataCall.enqueue(HomepageCallback(failure, cacheManager, success))
    }

    /**
     * Load category page (two-tier news page).
     */
    fun loadCategoryParentPage(category: NewsCategory,
                               onSuccess: (NewsCategoryPage) -> Unit,
                               onFailure: (String) -> Unit) {
        // Two-tier category pages are cached under the bare category slug, kept apart from the
        // paged landing pages, which append "_page".
        var cacheManager = CacheManager(CacheFolder.ARTICLES)
        if (cacheManager.isStorageAvailable()) {
            val cachedItem = cacheManager.readCacheObject(category.slug)
            if (cachedItem != null && cachedItem is CacheObject) {
                val cachedData = cachedItem.dataAsJsonObject
                if (cachedData != null) {
                    // The cached object is the inner "newsParentPage" value written by
                    // CategoryCallback, so it is parsed without the response wrapper.
                    val catPage = NewsCategoryPage(
                        cachedData
                    )
                    cacheManager.logFileSize(category.slug)
                    onSuccess(catPage)
                    return
                }
            }
        }

        // Reached on a cache miss; the parent-category query takes no page, matching the page-less
        // cache key.
        val dataCall = DefaultGraphQlService().sendGraphQl(
            GraphQueries
                .newsParentCategoryQuery(category)
                .build()
        )
        // Delivery happens asynchronously through CategoryCallback, which also fills the cache
        // entry read above.
        dataCall.enqueue(CategoryCallback(
            onFailure, cacheManager, category, onSuccess))
    }

    /**
     * Callback used to parse a collection of Articles
     */
    private class HomepageCallback(private val failure: (String) -> Unit,
                                   private val cache: CacheManager,
                                   private val success: (List<Article>) -> Unit) : Callback<JsonObject> {
        /**
         * Transport-level failures such as no connection arrive here rather than in onResponse.
         */
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // Only a throwable that carries a message is reported; when the message is null,
            // failure is not called at all.
            t.message?.let { failure(it) }
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // Retrofit treats only HTTP 2xx codes as successful, so any other status goes straight
            // to the generic failure message below.
            if (response.isSuccessful) {
                val responseBody = response.body()

                if (responseBody != null) {
                    val homepage: MutableList<Article> = mutableListOf()
                    // The articles are expected at data.homepageArticles; each level is checked
                    // for both a missing key and an explicit JSON null before descending.
                    val data = responseBody.get("data")

                    if (data != null && !data.isJsonNull) {
                        val articles = data.asJsonObject.get("homepageArticles")

                        if (articles != null && !articles.isJsonNull) {
                            val array = articles.asJsonArray

                            if (array != null) {
                                for (i in array) {
                                    // Every array entry must be a JSON object; Gson throws for
                                    // anything else.
                                    val articleObject = i.asJsonObject!!
                                    homepage.add(
                                        Article(
                                            articleObject
                                        )
                                    )
                                }

                                // The cache is written before success is called, so a later call
                                // can be served from the cache; the stored text is the array only,
                                // matching the JsonElement read in loadHomepageArticles.
                                if (cache.isStorageAvailable()) {
                                    // The manager's expiryDate is attached to the entry, and the
                                    // write's completion callback ignores both of its arguments.
                                    cache.writeItem(CacheObject("homepage", cache.expiryDate, array.toString())) { _, _ -> }
                                }
                                success(homepage)
                                return
                            }
                        }
                    }
                }
            }

            // Reached whenever any step above fails, since the only exit before this line is the
            // return after success.
            failure("An error occurred accessing the server. " +
                    "Please try again.")

        }

    }

    /**
     * Callback used to parse a news category page
     */
    private class CategoryCallback(private val failure: (String) -> Unit,
                                   private val cache: CacheManager,
                                   private val category: NewsCategory,
                                   private val success: (NewsCategoryPage) -> Unit) : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // Kotlin's toString on a null message yields the text "null", so this failure callback
            // always receives a non-null string.
            failure(t.message.toString())
        }

        /**
         * Walks data.newsParentPage; each nested branch ends in the same generic message, so
         * callers cannot tell which level was missing.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val data = responseBody.get("data")

                    if (data != null) {
                        if (!data.isJsonNull) {
                            // Only the "newsParentPage" field is read; any other fields under
                            // "data" are ignored.
                            val article = data.asJsonObject.get("newsParentPage")

                            if (article != null && !article.isJsonNull) {
                                val articleObject = article.asJsonObject

                                if (articleObject != null) {
                                    val articleEdition =
                                        NewsCategoryPage(
                                            articleObject
                                        )

                                    // Only the inner page object is cached, under the bare slug,
                                    // which is the form loadCategoryParentPage parses on a cache
                                    // hit.
                                    if (cache.isStorageAvailable()) {
                                        cache.writeItem(
                                            CacheObject(
                                                category.slug,
                                                cache.expiryDate,
                                                articleObject.toString()
                                            )
                                        ) { _, _ -> }
                                    }

                                    // Called after the cache write, so the entry is already
                                    // requested by the time the caller receives the page.
                                    success(articleEdition)
                                    return
                                }

                                failure("An error occurred accessing the server. " +
                                        "Please try again.")
                            } else {
                                failure("An error occurred accessing the server. " +
                                        "Please try again.")
                            }
                        } else {
                            failure("An error occurred accessing the server. " +
                                    "Please try again.")
                        }
                    } else {
                        failure("An error occurred accessing the server. " +
                                "Please try again.")
                    }
                } else {
                    failure("An error occurred accessing the server. " +
                            "Please try again.")
                }
            } else {
                failure("An error occurred accessing the server. " +
                        "Please try again.")
            }

        }

    }

    /**
     * Callback used to parse a news landing page
     */
    private class CategoryLandingCallback(private val failure: (String) -> Unit,
                                          private val cache: CacheManager,
                                          private val category: NewsCategory,
                                          private val page: Int,
                                          private val success: (NewsArticlePage) -> Unit)
        : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // As in CategoryCallback, a null message arrives as the text "null".
            failure(t.message.toString())
        }

        /**
         * Walks data.newsLandingPage, separating the missing-key and JSON-null cases into distinct
         * branches that all report the same message.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val data = responseBody.get("data")

                    if (data != null) {
                        if (!data.isJsonNull) {
                            // Only the "newsLandingPage" field is read from the response data.
                            val article = data.asJsonObject.get("newsLandingPage")

                            if (article != null) {
                                if (!article.isJsonNull) {
                                    val articleObject = article.asJsonObject

                                    if (articleObject != null) {
                                        val articleEdition =
                                            NewsArticlePage(
                                                articleObject
                                            )

                                        // The key repeats the "slug_page" form used by
                                        // loadCategoryPage, so page 2 written here is found there
                                        // on the next call.
                                        if (cache.isStorageAvailable()) {
                                            cache.writeItem(
                                                CacheObject(
                                                    "${category.slug}_$page",
                                                    cache.expiryDate,
                                                    articleObject.toString()
                                                )
                                            ) { _, _ -> }
                                        }

                                        // Success follows the cache write, so both the caller and
                                        // the cache receive the same parsed object.
                                        success(articleEdition)
                                        return
                                    }

                                    failure("An error occurred accessing the server. " +
                                            "Please try again.")
                                } else {
                                    failure("An error occurred accessing the server. " +
                                            "Please try again.")
                                }
                            } else {
                                failure("An error occurred accessing the server. " +
                                        "Please try again.")
                            }
                        } else {
                            failure("An error occurred accessing the server. " +
                                    "Please try again.")
                        }
                    } else {
                        failure("An error occurred accessing the server. " +
                                "Please try again.")
                    }
                } else {
                    failure("An error occurred accessing the server. " +
                            "Please try again.")
                }
            } else {
                failure("An error occurred accessing the server. " +
                        "Please try again.")
            }

        }

    }

    /**
     * Callback used to parse a page of news results
     */
    private class NewsResultsCallback(private val failure: (String) -> Unit,
                                      private val dataKey: String,
                                      private val identifier: String,
                                      private val cache: CacheManager,
                                      private val page: Int,
                                      private val success: (NewsResultsPage) -> Unit)
        : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // A null throwable message is passed on as the text "null".
            failure(t.message.toString())
        }

        /**
         * The field read under "data" is the dataKey given at construction, so one callback class
         * serves both topic and author results.
         */
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    val data = responseBody.get("data")

                    if (data != null) {
                        if (!data.isJsonNull) {
                            // For example, a topic search reads data.newsTopicResults and an
                            // author search reads data.newsAuthorResults.
                            val newsResult = data.asJsonObject.get(dataKey)

                            if (newsResult != null) {
                                if (!newsResult.isJsonNull) {
                                    val resultsObject = newsResult.asJsonObject

                                    if (resultsObject != null) {
                                        // The page keeps the dataKey and identifier so that
                                        // loadNextPage can repeat the same query for the following
                                        // page.
                                        val resultsPage =
                                            NewsResultsPage(
                                                resultsObject,
                                                dataKey,
                                                identifier
                                            )

                                        // Stored under "identifier_page", the same key
                                        // loadQueryResults reads before making a request.
                                        if (cache.isStorageAvailable()) {
                                            cache.writeItem(
                                                CacheObject(
                                                    "${identifier}_$page",
                                                    cache.expiryDate,
                                                    resultsObject.toString()
                                                )
                                            ) { _, _ -> }
                                        }

                                        success(resultsPage)
                                        return
                                    }
                                }

                                // Reached when the result field is present but set to JSON null,
                                // since that branch has no else of its own and falls through to
                                // here.
                                failure("An error occurred accessing the server. " +
                                        "Please try again.")
                            } else {
                                failure("An error occurred accessing the server. " +
                                        "Please try again.")
                            }
                        } else {
                            failure("An error occurred accessing the server. " +
                                    "Please try again.")
                        }
                    } else {
                        failure("An error occurred accessing the server. " +
                                "Please try again.")
                    }
                } else {
                    failure("An error occurred accessing the server. " +
                            "Please try again.")
                }
            } else {
                failure("An error occurred accessing the server. " +
                        "Please try again.")
            }

        }

    }
}
