/*
 * Models a division's profile: text about it, a link, median sale price data, census data and
 * related articles. It can be built from a JSON object or from a Parcel. JSON fields are set only
 * when their values have the expected kind (primitive or object), and absent fields keep their
 * defaults. The Parcel layout puts the articles list last, and both sides must keep the same
 * order.
 */
package au.com.evtevik.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.editorial.Article
import com.google.gson.JsonObject

class GraphDivisionProfile() : Parcelable {

    var history: String? = null
    var namingTheme: String? = null
    var url: Uri? = null
    /**
     * -1.0 is used when JSON gives no primitive value. writeDouble and readDouble carry it through
     * a Parcel unchanged.
     */
    var currentMedianSalePrice = -1.0
    var medianSalePrices: GraphMedianPriceHistory? = null
    val articles = ArrayList<Article>()
    var census: CensusData? = null

    /**
     * True when at least one article was loaded, from JSON or from a Parcel.
     */
    fun getHasArticles(): Boolean {
        return articles.size > 0
    }

    constructor(parcel: Parcel) : this() {
        history = parcel.readString()
        namingTheme = parcel.readString()
        url = parcel.readParcelable(Uri::class.java.classLoader)
        currentMedianSalePrice = parcel.readDouble()
        medianSalePrices = parcel.readParcelable(GraphMedianPriceHistory::class.java.classLoader)
        census = parcel.readParcelable(CensusData::class.java.classLoader)
        // Reads into the existing empty list, as the last item to mirror writeTypedList at the end
        // of writeToParcel.
        parcel.readTypedList(articles, Article.CREATOR)
    }


    constructor(jsonObject: JsonObject) : this() {
        if (jsonObject["history"] != null && jsonObject["history"].isJsonPrimitive) {
            history = jsonObject["history"].asString
        }
        if (jsonObject["namingTheme"] != null && jsonObject["namingTheme"].isJsonPrimitive) {
            namingTheme = jsonObject["namingTheme"].asString
        }
        if (jsonObject["url"] != null && jsonObject["url"].isJsonPrimitive) {
            url = Uri.parse(jsonObject["url"].asString)
        }
        if (jsonObject["currentMedianSalePrice"] != null && jsonObject["currentMedianSalePrice"].isJsonPrimitive) {
            currentMedianSalePrice = jsonObject["currentMedianSalePrice"].asDouble
        }
        // Nested objects are parsed only when the value is a JSON object, so a null or scalar
        // value leaves the field null.
        if (jsonObject["medianSalePrices"] != null && jsonObject["medianSalePrices"].isJsonObject) {
            medianSalePrices = GraphMedianPriceHistory(jsonObject["medianSalePrices"].asJsonObject)
        }
        if (jsonObject["census"] != null && jsonObject["census"].isJsonObject) {
            census = CensusData(jsonObject["census"].asJsonObject)
        }
        jsonObject["articles"]?.let {
            if (it.isJsonArray) {
                for (articleJson in it.asJsonArray) {
                    // Each array element must be a JSON object. asJsonObject throws
                    // IllegalStateException for any other element, which aborts the whole
                    // constructor.
                    articles.add(Article(articleJson.asJsonObject))
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null url, medianSalePrices or census is written as a null Parcelable and read back as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(history)
        parcel.writeString(namingTheme)
        parcel.writeParcelable(url, flags)
        parcel.writeDouble(currentMedianSalePrice)
        parcel.writeParcelable(medianSalePrices, flags)
        parcel.writeParcelable(census, flags)
        parcel.writeTypedList(articles)
    }

    companion object CREATOR : Parcelable.Creator<GraphDivisionProfile> {
        override fun createFromParcel(parcel: Parcel): GraphDivisionProfile {
            return GraphDivisionProfile(parcel)
        }

        override fun newArray(size: Int): Array<GraphDivisionProfile?> {
            return arrayOfNulls(size)
        }
    }
}
