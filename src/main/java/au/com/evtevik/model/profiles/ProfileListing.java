/*
 * Represents one listing decoded by Gson from JSON, with the address, images, badges and features
 * held in nested ProfileAddress, ProfileListingImage, ProfileListingBadges and
 * ProfileListingFeatures objects. Most getters reach through to one of these nested objects, so a
 * listing whose JSON lacked that section throws NullPointerException on those calls. Parceling
 * writes the three strings and then each nested object through its own CREATOR, in one fixed order
 * that the Parcel constructor repeats.
 */
package au.com.evtevik.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileListing implements Parcelable {

    @SerializedName("url")
    private String mListingUrl;
    @SerializedName("price")
    private String mPrice;
    @SerializedName("images")
    private ProfileListingImage mListingImages;
    @SerializedName("address")
    private ProfileAddress mListingAddress;
    @SerializedName("listingBadges")
    private ProfileListingBadges mBadges;
    @SerializedName("features")
    private ProfileListingFeatures mFeatures;
    @SerializedName("id")
    private String mListingId;

    public int getEERrating() {
        return mFeatures.getEerRating();
    }

    public ProfileListingBadges getListingBadges() {
        return mBadges;
    }

    public String getListingId() {
        return mListingId;
    }

    /**
     * Returns the listingImage value of the nested images object, not its low-resolution variant.
     */
    public String getListingImage() {
        return mListingImages.getListingImage();
    }

    public String getListingPrice() {
        return mPrice;
    }

    public int getNoOfBathrooms() {
        return mFeatures.getNoOfBathrooms();
    }

    public int getNoOfBedrooms() {
        return mFeatures.getNoOfBedrooms();
    }

    public int getNoOfCarports() {
        return mFeatures.getNOfCarports();
    }

    public int getNoOfGarages() {
        return mFeatures.getNoOfGarages();
    }

    public int getNoOfParkings() {
        return mFeatures.getNoOfParkings();
    }

    public String getVisibleAddress() {
        return mListingAddress.getVisibleAddress();
    }

    /**
     * Reads mListingId first although it is declared last, to match writeToParcel. readParcelable
     * uses each class's loader to find its CREATOR, and returns null where a null was written.
     */
    protected ProfileListing(Parcel in) {
        mListingId = in.readString();
        mListingUrl = in.readString();
        mPrice = in.readString();
        mListingImages = in.readParcelable(ProfileListingImage.class.getClassLoader());
        mListingAddress = in.readParcelable(ProfileAddress.class.getClassLoader());
        mBadges = in.readParcelable(ProfileListingBadges.class.getClassLoader());
        mFeatures = in.readParcelable(ProfileListingFeatures.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mListingId);
        dest.writeString(mListingUrl);
        dest.writeString(mPrice);
        // writeParcelable records the nested class name before its contents, so a null nested
        // object is written and then read back as null.
        dest.writeParcelable(mListingImages, flags);
        dest.writeParcelable(mListingAddress, flags);
        dest.writeParcelable(mBadges, flags);
        dest.writeParcelable(mFeatures, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileListing> CREATOR = new Creator<ProfileListing>() {
        @Override
        public ProfileListing createFromParcel(Parcel in) {
            return new ProfileListing(in);
        }

        @Override
        public ProfileListing[] newArray(int size) {
            return new ProfileListing[size];
        }
    };
}
