/*
 * Holds a header's background and foreground values, filled by Gson from the "bg" and "fg" keys,
 * and passes them through a Parcel as two strings.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue"})
public class HeaderStyle implements Parcelable {

    @SerializedName("bg")
    private String bg;

    @SerializedName("fg")
    private String fg;

    public String getBg() {
        return bg;
    }

    public String getFg() {
        return fg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Background is written before foreground and the parcel constructor reads them in that
        // order, so swapping one side alone would swap the two values.
        dest.writeString(this.bg);
        dest.writeString(this.fg);
    }

    protected HeaderStyle(Parcel in) {
        this.bg = in.readString();
        this.fg = in.readString();
    }

    public static final Parcelable.Creator<HeaderStyle> CREATOR = new Parcelable.Creator<HeaderStyle>() {
        @Override
        public HeaderStyle createFromParcel(Parcel source) {
            return new HeaderStyle(source);
        }

        @Override
        public HeaderStyle[] newArray(int size) {
            return new HeaderStyle[size];
        }
    };
}
