/*
 * Holds one page of articles in a news category, built from a JSON page object or from a Parcel.
 * The JSON constructor first lets NewsMenuItem read the selected and sibling categories. It then
 * fills articles from "nodes" and copies the category title, total pages and page number, keeping
 * the defaults where a key is missing or JSON null. writeToParcel and the Parcel constructor must
 * use the same field order: selected category, total pages, page, category title, articles,
 * siblings.
 */
package app.news.model

import android.os.Parcel
import android.os.Parcelable
import app.editorial.Article
import com.google.gson.JsonObject

@Suppress("unused")
class NewsArticlePage : NewsMenuItem, Parcelable {
    val articles = arrayListOf<Article>()

    var totalPages: Int = 0
        private set
    var page: Int = 0
    var categoryTitle: String? = null
        private set

    constructor()

    constructor(articleObject: JsonObject) : super(articleObject) {
        // Articles are appended in the order of the nodes array.
        articleObject.get("nodes")?.takeIf { !it.isJsonNull }?.asJsonArray?.forEach { js ->
            js.asJsonObject?.let { articleObject ->
                articles.add(Article(articleObject))
            }
        }
        articleObject.get("category")?.takeIf { !it.isJsonNull }?.asJsonObject?.get("title")?.takeIf { !it.isJsonNull }?.asString?.let {
            categoryTitle = it
        }
        articleObject.get("totalPages")?.takeIf { !it.isJsonNull }?.asInt?.let {
            totalPages = it
        }
        articleObject.get("page")?.takeIf { !it.isJsonNull }?.asInt?.let {
            page = it
        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads must follow the write order in writeToParcel exactly, or every later field is read
        // from the wrong bytes.
        selectedCategory = parcel.readSerializable() as NewsCategory
        totalPages = parcel.readInt()
        page = parcel.readInt()
        categoryTitle = parcel.readString()
        parcel.readTypedList(articles, Article.CREATOR)
        siblingCategories.clear()
        siblingCategories.addAll(parcel.readSerializable() as ArrayList<NewsCategory>)
    }


    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(selectedCategory)
        parcel.writeInt(totalPages)
        parcel.writeInt(page)
        parcel.writeString(categoryTitle)
        parcel.writeTypedList(articles)
        parcel.writeSerializable(siblingCategories)
    }

    companion object {
        @JvmField
        val CREATOR = NewsArticlePageCreator()
    }

    class NewsArticlePageCreator : Parcelable.Creator<NewsArticlePage> {
        override fun createFromParcel(parcel: Parcel) =
            NewsArticlePage(parcel)

        override fun newArray(size: Int) =
            arrayOfNulls<NewsArticlePage>(size)
    }
}
