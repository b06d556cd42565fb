/*
 * Holds one address decoded by Gson from the JSON keys street, suburb, state, postcode, lat, lng,
 * zoomLevel and divisionId, and copies all eight fields through an Android Parcel. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them, so the two methods
 * must change together. ProfileListing embeds an instance and forwards its getVisibleAddress call
 * here.
 */
package au.com.evtevik.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileAddress implements Parcelable {
    private static final String SPACE = " ";
    private static final String COMMA = ",";
    @SerializedName("street")
    private String street;
    @SerializedName("suburb")
    private String suburb;
    @SerializedName("state")
    private String state;
    @SerializedName("postcode")
    private String postcode;
    /**
     * Boxed Double, so a missing "lat" key stays null instead of 0.0; the parcel methods use
     * writeValue and readValue so that a null survives a round trip.
     */
    @SerializedName("lat")
    private Double latitude;
    @SerializedName("lng")
    private Double longitude;
    @SerializedName("zoomLevel")
    private int zoomLevel;
    @SerializedName("divisionId")
    private int divisionId;


    /**
     * The boxed latitude is unboxed here, so a response without "lat" makes this throw
     * NullPointerException. The same holds for longitude.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getSuburb() {
        return suburb;
    }

    /**
     * Built by string concatenation, so a null part shows up as the text null. For street S,
     * suburb B, state T and postcode P the result is "S, B T P", with no comma before the
     * postcode.
     */
    public String getVisibleAddress() {
        return street + COMMA + SPACE + suburb + COMMA + SPACE + state + SPACE + postcode;
    }


    public int getZoomLevel() {
        return zoomLevel;
    }

    protected ProfileAddress(Parcel in) {
        street = in.readString();
        suburb = in.readString();
        state = in.readString();
        postcode = in.readString();
        // readValue gives back the Double or the null that writeValue stored, hence the cast.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        zoomLevel = in.readInt();
        divisionId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(street);
        dest.writeString(suburb);
        dest.writeString(state);
        dest.writeString(postcode);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeInt(zoomLevel);
        dest.writeInt(divisionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileAddress> CREATOR = new Creator<ProfileAddress>() {
        @Override
        public ProfileAddress createFromParcel(Parcel in) {
            return new ProfileAddress(in);
        }

        @Override
        public ProfileAddress[] newArray(int size) {
            return new ProfileAddress[size];
        }
    };
}
