/*
 * Holds the three dropdown choices of a past sales search (division, street and street number),
 * each null until it is set. The isXSet checks report whether a choice has a non-empty identifier.
 * Parcelling writes the three objects as nested Parcelables and reads them back in the same order,
 * each with its own class loader.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.model.Division;

/**
 * This holds the search parameters (ie, the dropdown selections) for the past sales search.
 */
public class PastSalesSearchParameters implements Parcelable {

    private Division division;
    private PastSalesParameter street;
    private PastSalesParameter streetNumber;

    public PastSalesSearchParameters() {
    }

    private PastSalesSearchParameters(final Parcel in) {
        // Each class's loader lets readParcelable find that type's CREATOR. A null written by
        // writeParcelable reads back as null.
        division = in.readParcelable(Division.class.getClassLoader());
        street = in.readParcelable(PastSalesParameter.class.getClassLoader());
        streetNumber = in.readParcelable(PastSalesParameter.class.getClassLoader());
    }

    public static Parcelable.Creator<PastSalesSearchParameters> getCreator() {
        return CREATOR;
    }

    public static final Parcelable.Creator<PastSalesSearchParameters> CREATOR = new Parcelable.Creator<PastSalesSearchParameters>() {
        public PastSalesSearchParameters createFromParcel(Parcel in) {
            return new PastSalesSearchParameters(in);
        }

        public PastSalesSearchParameters[] newArray(int size) {
            return new PastSalesSearchParameters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Division getDivision() {
        return division;
    }

    public PastSalesParameter getStreet() {
        return street;
    }

    public PastSalesParameter getStreetNumber() {
        return streetNumber;
    }

    public boolean isDivisionSet() {
        // Only the outer object is checked for null, so getIdentifier must return non-null.
        return (division != null) && (division.getIdentifier().length() > 0);
    }

    public boolean isNumberSet() {
        // Checks only entityId, unlike PastSalesParameter.isValid, which also needs a displayName.
        // entityId must be non-null.
        return (streetNumber != null) && (streetNumber.getEntityId().length() > 0);
    }

    public boolean isStreetSet() {
        return (street != null) && (street.getEntityId().length() > 0);
    }

    public void setDivision(final Division division) {
        this.division = division;
    }

    public void setStreet(final PastSalesParameter street) {
        this.street = street;
    }

    public void setStreetNumber(final PastSalesParameter streetNumber) {
        this.streetNumber = streetNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order must match the parcel constructor: division, street, street number.
        out.writeParcelable(division, 0);
        out.writeParcelable(street, 0);
        out.writeParcelable(streetNumber, 0);
    }

}
