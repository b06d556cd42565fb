/*
 * Base for news pages; it reads the "menuItem" object of a page's JSON into the selected category
 * and its siblings. Without a menuItem or slug, selectedCategory stays CANBERRA. A sibling with no
 * "slug", or with an unknown one, makes the constructor throw.
 */
package app.news.model

import com.google.gson.JsonObject

@Suppress("unused")
open class NewsMenuItem {
    var selectedCategory = NewsCategory.CANBERRA
    val siblingCategories = arrayListOf<NewsCategory>()

    constructor()

    constructor(newsPageJsonObject: JsonObject) : this() {
        newsPageJsonObject.get("menuItem")?.takeIf { !it.isJsonNull }?.asJsonObject?.let { menuItem ->
            menuItem.get("slug")?.takeIf { !it.isJsonNull }?.asString?.let {
                selectedCategory = NewsCategory.findBySlug(it)
            }
            menuItem.get("siblings")?.takeIf { !it.isJsonNull }?.asJsonArray?.forEach { sibling ->
                if (!sibling.isJsonNull) {
                    val siblingCategory =
                        NewsCategory.findBySlug(sibling.asJsonObject.get("slug").asString)
                    siblingCategories.add(siblingCategory)
                }
            }
        }
    }
}
