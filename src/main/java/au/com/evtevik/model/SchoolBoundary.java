package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import d.c.d.i_2;
import d.c.d.l_2;

import h.z.c.j_2;

import java.util.ArrayList;

public final class SchoolBoundary implements Parcelable {

    public static final CREATOR CREATOR = new CREATOR();

    private ArrayList<LatLng> latLongArray = new ArrayList<>();

    public SchoolBoundary() {
    }

    public SchoolBoundary(i_2 coordObject) {
        j_2.g(coordObject, "coordObject");

        for (l_2 c : coordObject) {
            j_2.c(c, "c");

            // Elements that fail this check are skipped without error, so the boundary can hold
            // fewer points than the input, or none.
            if (c.y()) {
                // each coordinate pair holds the longitude first, then the latitude
                i_2 oneCoordObject = c.q();
                l_2 latP = oneCoordObject.K(1);
                j_2.c(latP, "oneCoordObject[1]");
                double lat = latP.f();
                l_2 lonP = oneCoordObject.K(0);
                j_2.c(lonP, "oneCoordObject[0]");
                double lon = lonP.f();
                // LatLng takes latitude first, which is why index 1 is read before index 0.
                LatLng latLng = new LatLng(lat, lon);
                latLongArray.add(latLng);
            }
        }
    }

    public SchoolBoundary(Parcel parcel) {
        j_2.g(parcel, "parcel");
        // Fills the list created at the field declaration, so it must keep reading the same
        // typed-list layout that writeToParcel writes.
        parcel.readTypedList(latLongArray, LatLng.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        j_2.g(parcel, "parcel");
        parcel.writeTypedList(latLongArray);
    }

    public final ArrayList<LatLng> getLatLongArray() {
        // Returns the live list, so changes made by callers alter this boundary.
        return latLongArray;
    }

    public final void setLatLongArray(ArrayList<LatLng> arrayList) {
        j_2.g(arrayList, "<set-?>");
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
