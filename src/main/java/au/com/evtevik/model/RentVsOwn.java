/*
 * Carries five optional Double values and moves them between Android components as a Parcelable.
 * Instances come only from CREATOR reading a Parcel, because the one constructor takes a Parcel.
 * writeToParcel writes each field as a presence byte (0 for null, or 1 followed by the double),
 * and the Parcel constructor reads them back in the same order, so the two methods must change
 * together.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RentVsOwn implements Parcelable {
    /**
     * Android calls this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<RentVsOwn> CREATOR = new Creator<RentVsOwn>() {
        @Override
        public RentVsOwn createFromParcel(Parcel in) {
            return new RentVsOwn(in);
        }

        @Override
        public RentVsOwn[] newArray(int size) {
            return new RentVsOwn[size];
        }
    };
    private Double fullyOwn;
    private Double other;
    private Double purchasing;
    private Double rentFromGovernment;
    private Double rentPrivate;

    /**
     * The field order here must match writeToParcel exactly. For example, fullyOwn null and other
     * 2.5 are written as byte 0, then byte 1 and 2.5, and are read back the same way; reading out
     * of order would shift every later value.
     */
    protected RentVsOwn(Parcel in) {
        fullyOwn = in.readByte() == 0 ? null : in.readDouble();
        other = in.readByte() == 0 ? null : in.readDouble();
        purchasing = in.readByte() == 0 ? null : in.readDouble();
        rentFromGovernment = in.readByte() == 0 ? null : in.readDouble();
        rentPrivate = in.readByte() == 0 ? null : in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Double getFullyOwn() {
        return fullyOwn;
    }

    public Double getOther() {
        return other;
    }

    public Double getPurchasing() {
        return purchasing;
    }

    public Double getRentFromGovernment() {
        return rentFromGovernment;
    }

    public Double getRentPrivate() {
        return rentPrivate;
    }

    /**
     * True if any values are available
     */
    public boolean isValid() {
        if (fullyOwn > 0) {
            return true;
        }
        if (other > 0) {
            return true;
        }
        if (purchasing > 0) {
            return true;
        }
        if (rentFromGovernment > 0) {
            return true;
        }
        if (rentPrivate > 0) {
            return true;
        }

        return false;
    }

    public void setOther(Double other) {
        this.other = other;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (fullyOwn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(fullyOwn);
        }
        if (other == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(other);
        }
        if (purchasing == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(purchasing);
        }
        if (rentFromGovernment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rentFromGovernment);
        }
        if (rentPrivate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rentPrivate);
        }
    }
}
