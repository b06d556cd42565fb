/*
 * Holds a boundary as an ordered list of map coordinates, built either from a JSON array of
 * coordinate pairs or from a Parcel. The JSON constructor turns each array element into a LatLng
 * and skips any element that is not an array. writeToParcel and the Parcel constructor write and
 * read the same typed list, so CREATOR can rebuild an equal boundary.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SchoolBoundary implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR();

    private ArrayList<LatLng> latLongArray = new ArrayList<>();

    public SchoolBoundary() {
    }

    public SchoolBoundary(JsonArray coordObject) {
        Intrinsics.checkNotNullParameter(coordObject, "coordObject");

        for (JsonElement c : coordObject) {
            Intrinsics.checkNotNullExpressionValue(c, "c");

            // Elements that are not arrays are skipped, and an array element needs at least two
            // entries or get(1) throws.
            if (c.isJsonArray()) {
                // each coordinate pair holds the longitude first, then the latitude
                JsonArray oneCoordObject = c.getAsJsonArray();
                JsonElement latP = oneCoordObject.get(1);
                Intrinsics.checkNotNullExpressionValue(latP, "oneCoordObject[1]");
                double lat = latP.getAsDouble();
                JsonElement lonP = oneCoordObject.get(0);
                Intrinsics.checkNotNullExpressionValue(lonP, "oneCoordObject[0]");
                double lon = lonP.getAsDouble();
                // For example, the pair [151.2, -33.8] becomes LatLng(-33.8, 151.2).
                LatLng latLng = new LatLng(lat, lon);
                latLongArray.add(latLng);
            }
        }
    }

    public SchoolBoundary(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This fills the list created by the field initialiser, and must read exactly what
        // writeTypedList wrote.
        parcel.readTypedList(latLongArray, LatLng.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeTypedList(latLongArray);
    }

    /**
     * Returns the live list, so a caller's changes alter this boundary.
     */
    public final ArrayList<LatLng> getLatLongArray() {
        return latLongArray;
    }

    public final void setLatLongArray(ArrayList<LatLng> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        // Stores the caller's list itself rather than a copy.
        latLongArray = arrayList;
    }

    public static final class CREATOR implements Parcelable.Creator<SchoolBoundary> {
        private CREATOR() {
        }

        public SchoolBoundary createFromParcel(Parcel parcel) {
            return new SchoolBoundary(parcel);
        }

        public SchoolBoundary[] newArray(int size) {
            return new SchoolBoundary[size];
        }
    }
}
