/*
 * Carries fourteen boolean flags decoded by Gson from the JSON keys on the fields, each exposed
 * through its own getter, and parcels them as one byte per flag. Reading and writing visit the
 * flags in the same fixed order, which differs from the order of the getters. A new flag must be
 * added at the same position in both methods. A flag whose key is absent from the JSON stays
 * false.
 */
package au.com.evtevik.model.profiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProfileListingBadges implements Parcelable {

    @SerializedName("development")
    private boolean mIsDevelopment;
    @SerializedName("priceReduced")
    private boolean mIsPriceReduced;
    @SerializedName("underOffer")
    private boolean mIsUnderOffer;
    @SerializedName("sold")
    private boolean mIsSold;
    @SerializedName("featuredProperty")
    private boolean mIsFeatuesProperty;
    /**
     * The JSON key "new" maps to mIsNew and is read through ismIsNew. It is separate from
     * "newLand", which maps to isNewLand.
     */
    @SerializedName("new")
    private boolean mIsNew;
    @SerializedName("overFiftyFiveEnabled")
    private boolean overFiftyFiveEnabled;
    @SerializedName("fullyFurnished")
    private boolean fullyFurnishedEnabled;
    @SerializedName("overSixtyEnabled")
    private boolean overSixtyEnabled;
    @SerializedName("propertyOfTheWeek")
    private boolean isPotw;
    @SerializedName("underApplication")
    private boolean isUnderApplication;
    @SerializedName("rented")
    private boolean isRented;
    @SerializedName("topSpot")
    private boolean isTopSpot;
    @SerializedName("newLand")
    private boolean isNewLand;

    public boolean isFullyFurnishedEnabled() {
        return fullyFurnishedEnabled;
    }

    public boolean isNewLand() {
        return isNewLand;
    }

    public boolean isOverFiftyFiveEnabled() {
        return overFiftyFiveEnabled;
    }

    public boolean isOverSixtyEnabled() {
        return overSixtyEnabled;
    }

    public boolean isPotw() {
        return isPotw;
    }

    public boolean isRented() {
        return isRented;
    }

    public boolean isTopSpot() {
        return isTopSpot;
    }

    public boolean isUnderApplication() {
        return isUnderApplication;
    }

    public boolean ismIsDevelopment() {
        return mIsDevelopment;
    }

    public boolean ismIsFeatuesProperty() {
        return mIsFeatuesProperty;
    }

    public boolean ismIsNew() {
        return mIsNew;
    }

    public boolean ismIsPriceReduced() {
        return mIsPriceReduced;
    }

    public boolean ismIsSold() {
        return mIsSold;
    }

    public boolean ismIsUnderOffer() {
        return mIsUnderOffer;
    }

    /**
     * Each byte is tested against zero rather than one, so any nonzero byte reads as true. Bytes
     * are taken in the order writeToParcel emits them. For example, a parcel starting 0, 1 gives
     * mIsDevelopment false and mIsPriceReduced true.
     */
    protected ProfileListingBadges(Parcel in) {
        mIsDevelopment = in.readByte() != 0;
        mIsPriceReduced = in.readByte() != 0;
        mIsUnderOffer = in.readByte() != 0;
        mIsSold = in.readByte() != 0;
        mIsFeatuesProperty = in.readByte() != 0;
        mIsNew = in.readByte() != 0;
        overFiftyFiveEnabled = in.readByte() != 0;
        fullyFurnishedEnabled = in.readByte() != 0;
        overSixtyEnabled = in.readByte() != 0;
        isPotw = in.readByte() != 0;
        isUnderApplication = in.readByte() != 0;
        isRented = in.readByte() != 0;
        isTopSpot = in.readByte() != 0;
        isNewLand = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, one writeByte per flag and fourteen in all. The
        // Parcel constructor reads them back in this same order.
        dest.writeByte((byte) (mIsDevelopment ? 1 : 0));
        dest.writeByte((byte) (mIsPriceReduced ? 1 : 0));
        dest.writeByte((byte) (mIsUnderOffer ? 1 : 0));
        dest.writeByte((byte) (mIsSold ? 1 : 0));
        dest.writeByte((byte) (mIsFeatuesProperty ? 1 : 0));
        dest.writeByte((byte) (mIsNew ? 1 : 0));
        dest.writeByte((byte) (overFiftyFiveEnabled ? 1 : 0));
        dest.writeByte((byte) (fullyFurnishedEnabled ? 1 : 0));
        dest.writeByte((byte) (overSixtyEnabled ? 1 : 0));
        dest.writeByte((byte) (isPotw ? 1 : 0));
        dest.writeByte((byte) (isUnderApplication ? 1 : 0));
        dest.writeByte((byte) (isRented ? 1 : 0));
        dest.writeByte((byte) (isTopSpot ? 1 : 0));
        dest.writeByte((byte) (isNewLand ? 1 : 0));
    }

    /**
     * Returns 0 because the object holds no file descriptors for the Parcel to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR by reflection when ProfileListing's
     * readParcelable rebuilds the badges object.
     */
    public static final Creator<ProfileListingBadges> CREATOR = new Creator<ProfileListingBadges>() {
        @Override
        public ProfileListingBadges createFromParcel(Parcel in) {
            return new ProfileListingBadges(in);
        }

        @Override
        public ProfileListingBadges[] newArray(int size) {
            return new ProfileListingBadges[size];
        }
    };
}
