/*
 * A land value and its year, either of which may be absent, made Parcelable so it can be passed
 * between Android components. Each field is written as a presence byte followed by the value only
 * when present, and the protected constructor reads them back in the same order: value, then year.
 * Outside its package and subclasses, instances come only from CREATOR. Only the value can be
 * changed afterwards.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnimprovedValue implements Parcelable {
    public static final Creator<UnimprovedValue> CREATOR = new Creator<UnimprovedValue>() {
        @Override
        public UnimprovedValue createFromParcel(Parcel in) {
            return new UnimprovedValue(in);
        }

        @Override
        public UnimprovedValue[] newArray(int size) {
            return new UnimprovedValue[size];
        }
    };

    private Double value;
    private Integer year;

    /**
     * Each field is preceded by a presence byte. The order, value then year, must match
     * writeToParcel, or the year would be read from the value's bytes.
     */
    protected UnimprovedValue(Parcel in) {
        // Only 0 means absent; any other byte means a value follows.
        if (in.readByte() == 0) {
            value = null;
        } else {
            value = in.readDouble();
        }
        if (in.readByte() == 0) {
            year = null;
        } else {
            year = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field writes just the 0 byte and no payload, so the reader must skip the read
        // entirely.
        if (value == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(value);
        }
        if (year == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(year);
        }
    }


    public Double getValue() {
        return value;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * There is no setter for year; it is set only when reading from a parcel.
     */
    public void setValue(Double value) {
        this.value = value;
    }

}
