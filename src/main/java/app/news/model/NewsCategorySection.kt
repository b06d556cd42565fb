/*
 * Pairs one news category with its articles, for display as a section of a category page. The JSON
 * constructor resolves the category from the nested "category.slug" through
 * NewsCategory.findBySlug, so an unknown slug throws rather than leaving category null. It then
 * collects the non-null entries of "articles" in array order.
 */
package app.news.model

import android.os.Parcel
import android.os.Parcelable
import app.editorial.Article
import com.google.gson.JsonObject

@Suppress("unused")
class NewsCategorySection() : Parcelable {

    val articles = arrayListOf<Article>()

    var category: NewsCategory? = null
        private set

    constructor(jsonObject: JsonObject) : this() {

        // category stays null when "category" or its "slug" is absent or JSON null.
        jsonObject.get("category")?.takeIf { !it.isJsonNull }?.asJsonObject?.get("slug")?.takeIf { !it.isJsonNull }?.asString?.let {
            category = NewsCategory.findBySlug(it)
        }

        jsonObject.get("articles")?.takeIf { !it.isJsonNull }?.asJsonArray?.forEach { uj ->
            if (!uj.isJsonNull) {
                val js = uj.asJsonObject
                js?.let {
                    articles.add(Article(js))
                }
            }
        }
    }

    // Only the category is parcelled; articles are not restored.
    constructor(parcel: Parcel) : this() {
        // The cast is nullable because writeToParcel writes category as is, including null.
        category = parcel.readSerializable() as NewsCategory?
    }

    companion object {
        @JvmField
        val CREATOR = NewsCategorySectionCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(category)
    }


    class NewsCategorySectionCreator : Parcelable.Creator<NewsCategorySection> {
        override fun createFromParcel(parcel: Parcel): NewsCategorySection {
            return NewsCategorySection(parcel)
        }

        override fun newArray(size: Int): Array<NewsCategorySection?> {
            return arrayOfNulls(size)
        }
    }
}
