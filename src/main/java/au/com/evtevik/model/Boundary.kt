/*
 * Builds a set of polygons from a GeoJSON string held under the "geoJson" key of a JSON object,
 * and carries that set through a Parcel. The JSON constructor parses the string and handles the
 * "Polygon" and "MultiPolygon" types. It turns each coordinate ring into one AHPolygon and appends
 * it to polygonList. latLngBounds folds every coordinate of every polygon into one LatLngBounds
 * each time it is invoked. The Parcel constructor and writeToParcel move only polygonList, in the
 * same order.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Describes a region formed of one or more polygons, built from a geo JSON string
 */
class Boundary() : Parcelable {

    /** List of polygons that make up the boundary */
    var polygonList = ArrayList<AHPolygon>()

    /** Calculated property to quickly calculate LatLngBounds that contains all boundaries */
    val latLngBounds: () -> LatLngBounds = {
        val latLngBounds = LatLngBounds.Builder()

        polygonList
            .flatMap { it.coordinateList }
            .forEach { latLngBounds.include(it) }
        latLngBounds.build()
    }
    /**
     * Restores polygonList in the order writeToParcel wrote it, reading each element with
     * AHPolygon.CREATOR.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readTypedList(polygonList, AHPolygon.CREATOR)
    }

    /* Initializer from a JSONObject. */
    constructor(jsonObject: JsonObject) : this() {
        (jsonObject.get("geoJson"))
            ?.run {
                // The geoJson value must be a JSON string holding the GeoJSON text; an object or
                // array here yields null and leaves polygonList empty.
                if (isJsonPrimitive) {
                    asString
                } else {
                    null
                }
            }
            ?.also {geoJson ->
                runCatching {
                    // Any parse or cast error inside runCatching is swallowed, so malformed text
                    // leaves polygonList empty or holding whatever rings were added before the
                    // error.
                    val jElementGeo = JsonParser().parse(geoJson)
                    if (jElementGeo.isJsonObject) {
                        val readingAsm = jElementGeo.asJsonObject
                        val type = (readingAsm.get("type"))?.run {
                            if (isJsonPrimitive) {
                                asString
                            } else {
                                ""
                            }
                        }
                        // A MultiPolygon nests three arrays deep: polygons, then rings, then
                        // points. Each ring becomes its own AHPolygon, so two polygons of one ring
                        // each give two entries.
                        if (type == "MultiPolygon") {
                            (readingAsm.get("coordinates"))
                                ?.takeIf { it.isJsonArray }
                                ?.run {
                                    asJsonArray.forEach {
                                        if (it.isJsonArray) {
                                            it.asJsonArray.forEach {
                                                if (it.isJsonArray) {
                                                    AHPolygon(coOrdinatesArray = it.asJsonArray)
                                                        .run { polygonList.add(this) }
                                                }
                                            }
                                        }
                                    }
                                }
                        }
                        // A Polygon is one level shallower, an array of rings, and each ring
                        // becomes one AHPolygon. Any other type adds nothing, including the empty
                        // string produced when "type" is not a primitive.
                        if (type == "Polygon") {
                            (readingAsm.get("coordinates"))
                                ?.takeIf { it.isJsonArray }
                                ?.asJsonArray
                                ?.forEach {
                                    if (it.isJsonArray) {
                                        AHPolygon(coOrdinatesArray = it.asJsonArray)
                                            ?.let { polygonList.add(it) }
                                    }
                                }
                        }
                    }
                }


            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(polygonList)
    }

    companion object CREATOR : Parcelable.Creator<Boundary> {
        override fun createFromParcel(parcel: Parcel): Boundary {
            return Boundary(parcel)
        }

        override fun newArray(size: Int): Array<Boundary?> {
            return arrayOfNulls(size)
        }
    }
}
