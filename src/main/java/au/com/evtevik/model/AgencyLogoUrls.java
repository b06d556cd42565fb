/*
 * Holds two logo URL strings and carries them through a Parcel. The parcel constructor reads tiny
 * then normal, the same order writeToParcel writes them.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An agency's logo in its sizes. Built from one logo URL, which serves as the tiny logo.
 */
public class AgencyLogoUrls implements Parcelable {

    public static final Creator<AgencyLogoUrls> CREATOR = new Creator<AgencyLogoUrls>() {
        @Override
        public AgencyLogoUrls createFromParcel(Parcel in) {
            return new AgencyLogoUrls(in);
        }

        @Override
        public AgencyLogoUrls[] newArray(int size) {
            return new AgencyLogoUrls[size];
        }
    };

    private String tiny;
    /**
     * Set only from a parcel; the public constructor leaves it null.
     */
    private String normal;

    public AgencyLogoUrls(String tiny) {
        this.tiny = tiny;
    }

    /**
     * Fields must be read in writeToParcel's order, or the two URLs swap.
     */
    protected AgencyLogoUrls(Parcel in) {
        tiny = in.readString();
        normal = in.readString();
    }

    public String getTiny() {
        return tiny;
    }

    public String getNormal() {
        return normal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tiny);
        dest.writeString(normal);
    }
}
