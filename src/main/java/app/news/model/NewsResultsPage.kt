/*
 * Holds one page of article results with its paging state, title and subtitle, and the dataKey and
 * identifier that the caller passes in. The JSON constructor overrides the defaults only for keys
 * that are present and not JSON null, so a response without paging fields counts as page 1 of 1.
 * Unlike the other news pages, it carries no menu category data. The Parcel constructor reads
 * title, subtitle, totalPages, page, dataKey, identifier and articles in exactly the order
 * writeToParcel writes them.
 */
package app.news.model

import android.os.Parcel
import android.os.Parcelable
import app.editorial.Article
import com.google.gson.JsonObject

@Suppress("unused")
class NewsResultsPage() : Parcelable {

    val articles = arrayListOf<Article>()
    /**
     * The default of 1 differs from NewsArticlePage's 0, so a response that lacks totalPages still
     * reads as one page.
     */
    var totalPages: Int = 1
        private set
    var page: Int = 1
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    var dataKey: String? = null
        private set
    var identifier: String? = null
        private set

    constructor(resultNewsPageJsonObject: JsonObject, dataKey: String, identifier: String) : this() {
        resultNewsPageJsonObject.get("totalPages")?.takeIf { !it.isJsonNull }?.asInt?.let {
            totalPages = it
        }
        resultNewsPageJsonObject.get("page")?.takeIf { !it.isJsonNull }?.asInt?.let {
            page = it
        }
        resultNewsPageJsonObject.get("title")?.takeIf { !it.isJsonNull }?.asString?.let {
            title = it
        }
        resultNewsPageJsonObject.get("subtitle")?.takeIf { !it.isJsonNull }?.asString?.let {
            subtitle = it
        }
        // Each node becomes an Article in array order; every node is expected to be a JSON object.
        resultNewsPageJsonObject.get("nodes")?.takeIf { !it.isJsonNull }?.asJsonArray?.forEach { js ->
            js.asJsonObject?.let {
                articles.add(Article(it))
            }
        }
        this.dataKey = dataKey
        this.identifier = identifier
    }

    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subtitle = parcel.readString()
        totalPages = parcel.readInt()
        page = parcel.readInt()
        dataKey = parcel.readString()
        identifier = parcel.readString()
        parcel.readTypedList(articles, Article.CREATOR)
    }

    companion object {
        @JvmField
        val CREATOR = NewsResultsPageCreator()
    }

    override fun describeContents() = 0

    /**
     * Returns true only when the caller passed "newsAuthorResults" as dataKey. Because dataKey is
     * parcelled, this result survives a round trip through a Parcel.
     */
    fun isNewsAuthorResults() = dataKey == "newsAuthorResults"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(totalPages)
        parcel.writeInt(page)
        parcel.writeString(dataKey)
        parcel.writeString(identifier)
        parcel.writeTypedList(articles)
    }


    class NewsResultsPageCreator : Parcelable.Creator<NewsResultsPage> {
        override fun createFromParcel(parcel: Parcel): NewsResultsPage {
            return NewsResultsPage(parcel)
        }

        override fun newArray(size: Int): Array<NewsResultsPage?> {
            return arrayOfNulls(size)
        }
    }
}
