/*
 * Holds one span of years, from startYear to endYear, with rate and land-tax figures for
 * residential, rural and commercial property, and carries them between Android components as a
 * Parcelable. The private constructor reads fields in the same order that writeToParcel writes
 * them, and CREATOR is how the framework reaches that constructor. Null fields are written as
 * zero, so a copy read back from a parcel holds 0 where the source held null.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Historical property tax rates
 */
public class PropertyTax implements Parcelable {

    private Integer startYear;
    private Integer endYear;
    private Double residentialRates;
    private Double residentialLandTax;
    private Double ruralRates;
    private Double ruralLandTax;
    private Double commercialRates;
    private Double commercialLandTax;

    /**
     * Reads must match writeToParcel's order exactly: two ints, then six doubles. Any change to
     * one method has to be made in the other.
     */
    private PropertyTax(Parcel parcel) {
        startYear = parcel.readInt();
        endYear = parcel.readInt();
        residentialRates = parcel.readDouble();
        residentialLandTax = parcel.readDouble();
        ruralRates = parcel.readDouble();
        ruralLandTax = parcel.readDouble();
        commercialRates = parcel.readDouble();
        commercialLandTax = parcel.readDouble();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it is also exposed through
     * getCreator.
     */
    public static final Parcelable.Creator<PropertyTax> CREATOR
            = new Parcelable.Creator<PropertyTax>() {
        public PropertyTax createFromParcel(Parcel in) {
            return new PropertyTax(in);
        }

        public PropertyTax[] newArray(int size) {
            return new PropertyTax[size];
        }
    };

    public static Creator<PropertyTax> getCreator() { return CREATOR; }
    public int describeContents() { return 0; }

    public Double getCommercialLandTax() {
        return commercialLandTax;
    }
    public Double getCommercialRates() {
        return commercialRates;
    }
    public Integer getEndYear() {
        return endYear;
    }
    public Double getResidentialLandTax() {
        return residentialLandTax;
    }
    public Double getResidentialRates() {
        return residentialRates;
    }
    public Double getRuralLandTax() {
        return ruralLandTax;
    }
    public Double getRuralRates() {
        return ruralRates;
    }
    public Integer getStartYear() {
        return startYear;
    }

    /**
     * Each null is written as 0 because writeInt and writeDouble take primitives and cannot store
     * null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(startYear == null ? 0 : startYear);
        out.writeInt(endYear == null ? 0 : endYear);
        out.writeDouble(residentialRates == null ? 0 : residentialRates);
        out.writeDouble(residentialLandTax == null ? 0 : residentialLandTax);
        out.writeDouble(ruralRates == null ? 0 : ruralRates);
        out.writeDouble(ruralLandTax == null ? 0 : ruralLandTax);
        out.writeDouble(commercialRates == null ? 0 : commercialRates);
        out.writeDouble(commercialLandTax == null ? 0 : commercialLandTax);
    }
}
