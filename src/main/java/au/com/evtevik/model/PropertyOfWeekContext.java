/*
 * Carries two listing flags and a list of division ids, filled by Gson from the SerializedName
 * keys and passed between Android components as a Parcelable. The Parcel constructor reads values
 * in the order writeToParcel writes them: the property-of-the-week flag, then the featured flag,
 * then the string list.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PropertyOfWeekContext implements Parcelable {

    @SerializedName("isPropertyOfTheWeek")
    private boolean isPropertyOfTheWeek;

    @SerializedName("isFeaturedProperty")
    private boolean isFeaturedProperty;

    @SerializedName("divisionIds")
    private ArrayList<String> divisionIds;

    /**
     * Android uses this to rebuild single instances, and arrays of them, from a Parcel.
     */
    public static final Creator<PropertyOfWeekContext> CREATOR = new Creator<PropertyOfWeekContext>() {
        @Override
        public PropertyOfWeekContext createFromParcel(Parcel in) {
            return new PropertyOfWeekContext(in);
        }

        @Override
        public PropertyOfWeekContext[] newArray(int size) {
            return new PropertyOfWeekContext[size];
        }
    };

    protected PropertyOfWeekContext(Parcel in) {
        isPropertyOfTheWeek = in.readByte() == 1;
        isFeaturedProperty = in.readByte() == 1;
        // readStringList fills an existing list rather than returning one, so a list is created
        // before the read.
        if(this.divisionIds == null){
            this.divisionIds = new ArrayList<>();
        }
        in.readStringList(this.divisionIds);
    }

    public PropertyOfWeekContext(boolean isPropertyOfTheWeek, boolean isFeaturedProperty){
        this.isPropertyOfTheWeek = isPropertyOfTheWeek;
        this.isFeaturedProperty = isFeaturedProperty;
        // Starts with an empty division list, so a later writeToParcel writes an empty list rather
        // than nothing.
        this.divisionIds = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isFeaturedProperty() {
        return isFeaturedProperty;
    }

    public boolean isPropertyOfTheWeek() {
        return isPropertyOfTheWeek;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isPropertyOfTheWeek ? 1 : 0);
        dest.writeInt(this.isFeaturedProperty ? 1 : 0);
        dest.writeStringList(this.divisionIds);
    }
}
