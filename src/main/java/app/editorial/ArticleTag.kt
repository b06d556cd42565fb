/*
 * Holds one article tag, a label and a slug, built from a JSON object or restored from a Parcel.
 * Both strings default to "" and stay at "" when their JSON key is missing or null.
 */
package app.editorial

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject

class ArticleTag() : Parcelable {

    var label: String = ""
        private set
    /**
     * Private, so outside this class it is seen only through toString and the parcel.
     */
    private var slug: String = ""

    constructor(jsonObject: JsonObject) : this() {
        jsonObject.get("label")?.let { labelElement ->
            if(!labelElement.isJsonNull) {
                this.label = labelElement.asString
            }
        }
        jsonObject.get("slug")?.let { slugElement ->
            if(!slugElement.isJsonNull) {
                this.slug = slugElement.asString
            }
        }
    }

    /**
     * Reads label, then slug, the same order writeToParcel uses. A null string becomes "" so both
     * fields stay non-null.
     */
    constructor(parcel: Parcel) : this() {
        this.label = parcel.readString() ?: ""
        this.slug = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.label)
        parcel.writeString(this.slug)
    }

    override fun toString(): String {
        return """
            label: $label
            slug: $slug
        """.trimIndent()
    }

    companion object CREATOR : Parcelable.Creator<ArticleTag> {
        override fun createFromParcel(parcel: Parcel): ArticleTag {
            return ArticleTag(parcel)
        }

        override fun newArray(size: Int): Array<ArticleTag?> {
            return arrayOfNulls(size)
        }
    }
}
