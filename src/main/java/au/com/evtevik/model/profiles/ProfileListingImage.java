/*
 * Holds two string values decoded by Gson from listingImage and listingImageLowResolution, and
 * parcels them as two strings. ProfileListing.getListingImage reads only the first of them.
 */
package au.com.evtevik.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileListingImage implements Parcelable {
    @SerializedName("listingImage")
    private String mListingImage;
    @SerializedName("listingImageLowResolution")
    private String mListingImageLowResolution;

    public String getListingImage() {
        return mListingImage;
    }

    public String getListingImageLowResolution() {
        return mListingImageLowResolution;
    }

    /**
     * Reads the full value first and then the low-resolution one, which is the order writeToParcel
     * uses. writeString keeps a null, so an absent JSON key stays null after a round trip.
     */
    protected ProfileListingImage(Parcel in) {
        mListingImage = in.readString();
        mListingImageLowResolution = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mListingImage);
        dest.writeString(mListingImageLowResolution);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfileListingImage> CREATOR = new Creator<ProfileListingImage>() {
        @Override
        public ProfileListingImage createFromParcel(Parcel in) {
            return new ProfileListingImage(in);
        }

        @Override
        public ProfileListingImage[] newArray(int size) {
            return new ProfileListingImage[size];
        }
    };
}
