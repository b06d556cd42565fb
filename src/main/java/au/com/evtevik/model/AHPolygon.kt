/*
 * Builds a polygon as a list of LatLng points from a JSON array of coordinate pairs, and passes it
 * between Android components as a Parcelable. Each pair is read as longitude first and latitude
 * second. Parcel reading and writing both use a typed LatLng list, so they stay symmetric.
 */
package au.com.evtevik.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray

class AHPolygon : Parcelable {

    var coordinateList = arrayListOf<LatLng>()

    constructor() {

    }

    constructor(coOrdinatesArray: JsonArray) {
        coOrdinatesArray.forEach {
            // Entries that are not arrays are skipped without error. For example, [144.96, -37.81]
            // becomes LatLng(-37.81, 144.96).
            if (it.isJsonArray) {
                val coOrdinate = it.asJsonArray;
                val coords = LatLng(coOrdinate[1].asDouble, coOrdinate[0].asDouble)
                coordinateList.add(coords)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AHPolygon> {
        override fun createFromParcel(parcel: Parcel): AHPolygon {
            return AHPolygon(parcel)
        }

        override fun newArray(size: Int): Array<AHPolygon?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) {
        parcel.readTypedList(coordinateList, LatLng.CREATOR);
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(coordinateList)
    }
}
