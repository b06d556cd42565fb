/*
 * Holds the shares of houses, townhouses, units and other dwellings, each of which may be absent,
 * and passes them through a Parcel. isValid lets a holder drop a breakdown with no positive share.
 * Parcelling writes a presence byte before each value so that null survives the round trip, and
 * the constructor reads the four fields back in the same order.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DwellingAggregates implements Parcelable {
    private Double housePercent;
    private Double otherPercent;
    private Double townhousePercent;
    private Double unitPercent;

    public Double getHousePercent() {
        return housePercent;
    }

    public Double getOtherPercent() {
        return otherPercent;
    }

    public Double getTownhousePercent() {
        return townhousePercent;
    }

    public Double getUnitPercent() {
        return unitPercent;
    }

    /**
     * Base logic to determine if this is a valid object. At least one of the percentage fields needs to be not 0
     *
     * @return Whether this object is valid
     */
    public boolean isValid() {
        // Checks the fields one by one and returns on the first positive share. For example, with
        // house 0.0, other null and townhouse 12.5, the result is true at the townhouse check. If
        // every share is null, zero or negative, the result is false.
        if (housePercent != null && housePercent > 0.0d) {
            return true;
        }
        if (otherPercent != null && otherPercent > 0.0d) {
            return true;
        }
        if (townhousePercent != null && townhousePercent > 0.0d) {
            return true;
        }
        //noinspection RedundantIfStatement
        if (unitPercent != null && unitPercent > 0.0d) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Byte 0 marks a null with nothing after it, and byte 1 is followed by the double, so the
        // parcel length depends on how many shares are present.
        if (housePercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(housePercent);
        }
        if (otherPercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(otherPercent);
        }
        if (townhousePercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(townhousePercent);
        }
        if (unitPercent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(unitPercent);
        }
    }

    protected DwellingAggregates(Parcel in) {
        // Each read checks the presence byte first, because reading a double where only a byte was
        // written would shift every later field.
        housePercent = in.readByte() == 0 ? null : in.readDouble();
        otherPercent = in.readByte() == 0 ? null : in.readDouble();
        townhousePercent = in.readByte() == 0 ? null : in.readDouble();
        unitPercent = in.readByte() == 0 ? null : in.readDouble();
    }

    public static final Creator<DwellingAggregates> CREATOR = new Creator<DwellingAggregates>() {
        @Override
        public DwellingAggregates createFromParcel(Parcel in) {
            return new DwellingAggregates(in);
        }

        @Override
        public DwellingAggregates[] newArray(int size) {
            return new DwellingAggregates[size];
        }
    };
}
