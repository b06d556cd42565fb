/*
 * Holds six integer values decoded by Gson from the beds, baths, garage, carport, parking and eer
 * keys. ProfileListing forwards its room and parking getters and getEERrating here. The Parcel
 * constructor reads the six ints in the order writeToParcel writes them.
 */
package au.com.evtevik.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileListingFeatures implements Parcelable {
    /**
     * These are plain int fields, so a key missing from the JSON reads back as 0, the same value
     * as an explicit zero count.
     */
    @SerializedName("beds")
    private int mNoOfBedrooms;
    @SerializedName("baths")
    private int mNoOfBathrooms;
    @SerializedName("garage")
    private int mNoOfGarages;
    @SerializedName("carport")
    private int mNOfCarports;
    @SerializedName("parking")
    private int mNoOfParkings;
    @SerializedName("eer")
    private int eerRating;


    public int getEerRating() {
        return eerRating;
    }

    public int getNOfCarports() {
        return mNOfCarports;
    }

    public int getNoOfBathrooms() {
        return mNoOfBathrooms;
    }

    public int getNoOfBedrooms() {
        return mNoOfBedrooms;
    }

    public int getNoOfGarages() {
        return mNoOfGarages;
    }

    public int getNoOfParkings() {
        return mNoOfParkings;
    }

    /**
     * The order is bedrooms, bathrooms, garages, carports, parkings and then eer, matching
     * writeToParcel rather than the getter order. Swapping two reads would silently exchange those
     * values.
     */
    protected ProfileListingFeatures(Parcel in) {
        mNoOfBedrooms = in.readInt();
        mNoOfBathrooms = in.readInt();
        mNoOfGarages = in.readInt();
        mNOfCarports = in.readInt();
        mNoOfParkings = in.readInt();
        eerRating = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNoOfBedrooms);
        dest.writeInt(mNoOfBathrooms);
        dest.writeInt(mNoOfGarages);
        dest.writeInt(mNOfCarports);
        dest.writeInt(mNoOfParkings);
        dest.writeInt(eerRating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileListingFeatures> CREATOR = new Creator<ProfileListingFeatures>() {
        @Override
        public ProfileListingFeatures createFromParcel(Parcel in) {
            return new ProfileListingFeatures(in);
        }

        @Override
        public ProfileListingFeatures[] newArray(int size) {
            return new ProfileListingFeatures[size];
        }
    };
}
