/*
 * Describes a development: id, name, texts, links, images, colours, its developer and builder,
 * child entries and a type. It is built from a JSON object or restored from a Parcel. The JSON
 * constructor reads each key only when it is present and of the expected JSON kind, so missing,
 * null or mistyped values leave the defaults in place. Nested objects are handed to the Developer
 * and GraphDevelopmentChild constructors. writeToParcel and the Parcel constructor must keep the
 * same field order, so a new field goes at the same position in both.
 */
package au.com.evtevik.model

import analytics.BitmapColorHelper
import android.graphics.Color
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidext.getString
import com.google.gson.JsonObject

class Development() : Parcelable {

    var id: String = ""

    /**
     * Default colours; each is replaced only when the nested logo object supplies a colour that
     * parses to something other than -1.
     */
    var developmentForegroundColor: Int = Color.parseColor("#3C475B")
    var developmentBackgroundColor: Int = Color.parseColor("#FFFFFF")

    var name: String? = null
    var tagline: String? = null
    var summary: String? = null
    var developmentUrl: Uri? = null
    var developmentWebsite: Uri? = null
    var builder: Developer? = null
    var developer: Developer? = null
    var coverImage: Uri? = null
    var thumbNail: Uri? = null
    var developmentImage: Uri? = null
    /**
     * Declared val and filled in place by both constructors, so the list object itself is never
     * replaced.
     */
    val developmentChildren: ArrayList<GraphDevelopmentChild> = arrayListOf()
    var type: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        name = parcel.readString()
        tagline = parcel.readString()
        summary = parcel.readString()
        developmentUrl = parcel.readParcelable(Uri::class.java.classLoader)
        developmentWebsite = parcel.readParcelable(Uri::class.java.classLoader)
        // Developer's class loader lets its CREATOR be found when the nested builder and developer
        // are rebuilt.
        builder = parcel.readParcelable(Developer::class.java.classLoader)
        developer = parcel.readParcelable(Developer::class.java.classLoader)
        coverImage = parcel.readParcelable(Uri::class.java.classLoader)
        thumbNail = parcel.readParcelable(Uri::class.java.classLoader)
        developmentImage = parcel.readParcelable(Uri::class.java.classLoader)
        // The colours come after all the parcelables and before the child list, matching the write
        // order.
        developmentForegroundColor = parcel.readInt()
        developmentBackgroundColor = parcel.readInt()
        parcel.readTypedList(developmentChildren, GraphDevelopmentChild.CREATOR)
        type = parcel.readString()
    }

    constructor(developmentObject: JsonObject) : this() {
        if (developmentObject.isJsonObject) {
            developmentObject.get("id")?.let {
                // A JSON null is not a primitive, so "id": null leaves id as "".
                if (it.isJsonPrimitive) {
                    id = it.getAsString()
                }
            }
            developmentObject.get("name")?.let {
                if (it.isJsonPrimitive) {
                    name = it.getAsString()
                }
            }
            developmentObject.get("tagline")?.let {
                if (it.isJsonPrimitive) {
                    tagline = it.asString
                }
            }

            developmentObject.get("summary")?.let {
                if (it.isJsonPrimitive) {
                    summary = it.getAsString()
                }
            }
            developmentObject.get("url")?.let {
                if (it.isJsonPrimitive) {
                    // Uri.parse does no validation, so any string becomes a Uri.
                    developmentUrl = Uri.parse(it.asString)
                }
            }
            developmentObject.get("website")?.let {
                if (it.isJsonPrimitive) {
                    developmentWebsite = Uri.parse(it.asString)
                }
            }
            developmentObject.get("coverImage")?.let {
                if (it.isJsonPrimitive) {
                    coverImage = Uri.parse(it.asString)
                }
            }
            developmentObject.get("thumbnail")?.let {
                if (it.isJsonPrimitive) {
                    thumbNail = Uri.parse(it.asString)
                }
            }

            // Developer and builder both become Developer objects; a value that is not an object
            // leaves them null.
            developmentObject.get("developer")?.let {
                if (it.isJsonObject) {
                    developer = Developer(it.asJsonObject)
                }
            }

            developmentObject.get("builder")?.let { builder ->
                if (builder.isJsonObject) {
                    Developer(builder.asJsonObject).let {
                        this.builder = it
                    }
                }
            }

            // The image and both colours live inside the nested "logo" object, not at the top
            // level, and the image is stored as developmentImage.
            developmentObject.get("logo")?.let { logo ->
                if (logo.isJsonObject) {
                    logo.asJsonObject.run {
                        get("image")?.let { embeddedImage ->
                            if (embeddedImage.isJsonPrimitive) {
                                developmentImage = Uri.parse(embeddedImage.asString)
                            }
                        }

                        get("foregroundColour")?.let { fColour ->
                            if (fColour.isJsonPrimitive) {
                                BitmapColorHelper.parseHexColor(fColour.asString).let {
                                    if (it != -1) { //if we fail to parse the colour, keep the default
                                        developmentForegroundColor = it
                                    }
                                }
                            }
                        }

                        get("backgroundColour")?.let { bColour ->
                            if (bColour.isJsonPrimitive) {
                                BitmapColorHelper.parseHexColor(bColour.asString).let {
                                    if (it != -1) { //if we fail to parse the colour, default back to white
                                        developmentBackgroundColor = it
                                    }
                                }
                            }
                        }
                    }
                }
            }

            developmentObject.get("children")?.let { childArray ->
                if (childArray.isJsonArray) {
                    // Each element is read with asJsonObject, which in Gson throws
                    // IllegalStateException for any element that is not a JSON object.
                    childArray.getAsJsonArray().forEach { childObjectElement ->
                        developmentChildren.add(GraphDevelopmentChild(childObjectElement.asJsonObject))
                    }
                }
            }

            // Unlike the other fields, type is read through the getString extension instead of a
            // primitive check.
            type = developmentObject.getString("type")
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(tagline)
        parcel.writeString(summary)
        parcel.writeParcelable(developmentUrl, flags)
        parcel.writeParcelable(developmentWebsite, flags)
        parcel.writeParcelable(builder, flags)
        parcel.writeParcelable(developer, flags)
        parcel.writeParcelable(coverImage, flags)
        parcel.writeParcelable(thumbNail, flags)
        parcel.writeParcelable(developmentImage, flags)
        parcel.writeInt(developmentForegroundColor)
        parcel.writeInt(developmentBackgroundColor)
        parcel.writeTypedList(developmentChildren)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Development> {
        override fun createFromParcel(parcel: Parcel): Development {
            return Development(parcel)
        }

        override fun newArray(size: Int): Array<Development?> {
            return arrayOfNulls(size)
        }
    }
}
