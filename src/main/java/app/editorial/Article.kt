/*
 * Builds a parcelable article record from a JSON object: each field is read only when its key
 * exists and is not JSON null, so missing keys keep the defaults of null, an empty id and no tags.
 * The JSON constructor turns each object in the "tags" array into an ArticleTag. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel writes them.
 * buildTrackedUrl uses none of the stored fields; it appends tracking parameters to the url string
 * it is given.
 */
package app.editorial

import analytics.DateUtils
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import java.util.Date

class Article() : Parcelable {

    var author: String? = null
        private set
    /**
     * Non-null with an empty default, so the Parcel constructor maps a null string to "" to keep
     * this property non-null.
     */
    var articleId: String = ""
        private set
    var image: Uri? = null
        private set
    /**
     * A val that both constructors fill in place: the JSON constructor appends to it, and
     * readTypedList fills the same list.
     */
    val tags = arrayListOf<ArticleTag>()
    var title: String? = null
        private set
    var excerpt: String? = null
        private set
    var url: Uri? = null
        private set
    var date: Date? = null
        private set

    constructor(jsonObject: JsonObject) : this() {

        jsonObject.get("author")?.let { authorElement ->
            if(!authorElement.isJsonNull) {
                this.author = authorElement.asString
            }
        }
        jsonObject.get("date")?.let { dateElement ->
            if(!dateElement.isJsonNull) {
                // The string is parsed with the shared format from DateUtils, so the JSON date
                // must match that format.
                this.date = DateUtils.dateFormat.parse(dateElement.asString)
            }
        }
        jsonObject.get("id")?.let { idElement ->
            if(!idElement.isJsonNull) {
                this.articleId = idElement.asString
            }
        }
        jsonObject.get("image")?.let { imageElement ->
            if(!imageElement.isJsonNull) {
                this.image = Uri.parse(imageElement.asString)
            }
        }
        // Tags are read only when the value is a JSON array; any other value leaves tags empty.
        // Null array elements are skipped by the safe call.
        jsonObject.get("tags")?.let { tagsElement ->
            if (tagsElement.isJsonArray) {
                val jsonTags = tagsElement.asJsonArray

                for (jsonTag in jsonTags) {
                    jsonTag?.asJsonObject?.let { tagObject ->
                        val tag = ArticleTag(tagObject)
                        this.tags.add(tag)
                    }
                }
            }
        }
        jsonObject.get("title")?.let { titleElement ->
            if(!titleElement.isJsonNull) {
                this.title = titleElement.asString
            }
        }
        jsonObject.get("url")?.let { urlElement ->
            if(!urlElement.isJsonNull) {
                this.url = Uri.parse(urlElement.asString)
            }
        }
        jsonObject.get("excerpt")?.let { titleElement ->
            if(!titleElement.isJsonNull) {
                this.excerpt = titleElement.asString
            }
        }
    }

    /**
     * Each read must match the type and position of the write in writeToParcel, because a Parcel
     * carries no field names.
     */
    constructor(parcel: Parcel) : this() {
        this.author = parcel.readString()
        this.articleId = parcel.readString() ?: ""
        this.image = parcel.readParcelable(Uri::class.java.classLoader)
        parcel.readTypedList(this.tags, ArticleTag.CREATOR)
        this.title = parcel.readString()
        this.excerpt = parcel.readString()
        this.url = parcel.readParcelable(Uri::class.java.classLoader)
        // The safe cast gives null when the stored value was null or is not a Date.
        this.date = parcel.readSerializable() as? Date
    }

    // Appends the tracking query, using "&" when the url already has a query part
    fun buildTrackedUrl(content: ArticleSection, url: String): Uri {
        val trackingParams: String = if (url.contains("?")) "&" else "?"
        // For url "/a" this gives "/a?utm_source=...&embedded". For "/a?b=1" it gives
        // "/a?b=1&utm_source=...". The section title is encoded before it is inserted into the query.
        val trackingQuery: String = trackingParams +
            "utm_source=sampleapp&utm_medium=app&utm_campaign=editorial-widget&utm_content=${Uri.encode(content.title)}&embedded"
        return Uri.parse(url + trackingQuery)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Adding, removing or reordering a write here needs the same change in the Parcel constructor,
     * or every later field reads the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.author)
        parcel.writeString(this.articleId)
        parcel.writeParcelable(image, flags)
        parcel.writeTypedList(this.tags)
        parcel.writeString(this.title)
        parcel.writeString(this.excerpt)
        parcel.writeParcelable(this.url, flags)
        parcel.writeSerializable(this.date)
    }

    override fun toString(): String {
        return """
            author: $author
            date: $date
            id: $articleId
            image: $image
            tags: $tags
        """.trimIndent()
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            return Article(parcel)
        }

        /**
         * Gives a null-filled array of the requested size, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
