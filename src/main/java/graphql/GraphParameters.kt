/*
 * Holds one GraphQL operation: its name, optional JSON variables and query text. It can be written
 * to a Parcel and rebuilt from one. It can be shown as styled text with the name in bold. It can
 * also become the JSON request body, with operationName, variables and query keys.
 */
package graphql

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import analytics.SpannableTextBuilder
import app.theme.FontToken

data class GraphParameters(val name: String, val variables: JsonObject?, val query: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraphParameters> = GraphParametersCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // The variables are written as a JSON string, or as null when there are none;
        // createFromParcel reads the three strings back in this same order.
        dest.writeString(variables?.toString())
        dest.writeString(query)
    }

    class GraphParametersCreator : Parcelable.Creator<GraphParameters> {
        override fun createFromParcel(parcel: Parcel): GraphParameters {
            // A null variables string is read back as null; any other string must parse as a JSON
            // object.
            return GraphParameters(
                parcel.readString()!!,
                parcel.readString()?.let { JsonParser().parse(it).asJsonObject },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GraphParameters?> {
            return arrayOfNulls(size)
        }
    }

    fun toSpannableString(): SpannableString {
        return SpannableTextBuilder.createStyledSpannable(
            "$name " + "\nVariables: " + variables, FontToken.StandardTokens.bodyMedium,
            boldStrings = arrayListOf(name)
        )
    }

    fun toJson(): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("operationName", name)
        jsonObject.add("variables", variables)
        jsonObject.addProperty("query", query)
        return jsonObject
    }

    /**
     * The request body under the name that the loaders call; the same as toJson.
     */
    fun build(): JsonObject = toJson()
}
