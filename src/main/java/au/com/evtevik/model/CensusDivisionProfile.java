/*
 * Holds a census division's dwelling mix, median age, population and rent-versus-own figures and
 * moves them between Android components as a Parcelable. Fields are filled only by the parcel
 * constructor here, and callers may prune the two nested objects with removeInvalidComponents
 * before reading them through the getters. writeToParcel and the parcel constructor must use the
 * same field order.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model containing Census Division Profile data
 */

public class CensusDivisionProfile implements Parcelable {
    private DwellingAggregates dwellingAggregates;
    private String medianAge;
    private RentVsOwn rentVsOwn;
    private String population;

    public DwellingAggregates getDwellingAggregates() {
        return dwellingAggregates;
    }

    public String getMedianAge() {
        return medianAge;
    }

    public String getPopulation() {
        return population;
    }

    public RentVsOwn getRentVsOwn() {
        return rentVsOwn;
    }

    /**
     * If the Profile doesn't have valid individual components then remove them.
     */
    public void removeInvalidComponents() {
        // Each component failing its own isValid is set to null, so getters return only usable
        // parts. medianAge and population are not checked here.
        if (dwellingAggregates != null) {
            if (!dwellingAggregates.isValid()) {
                dwellingAggregates = null;
            }
        }
        if (rentVsOwn != null) {
            if (!rentVsOwn.isValid()) {
                rentVsOwn = null;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects go through writeValue so that either may be null, and the two strings
        // sit between them in the same order the constructor reads.
        dest.writeValue(dwellingAggregates);
        dest.writeString(medianAge);
        dest.writeString(population);
        dest.writeValue(rentVsOwn);
    }

    protected CensusDivisionProfile(Parcel in) {
        // readValue needs the nested class's loader to rebuild the Parcelable, and a null written
        // by writeValue comes back as null.
        dwellingAggregates = (DwellingAggregates) in.readValue(DwellingAggregates.class.getClassLoader());
        medianAge = in.readString();
        population = in.readString();
        rentVsOwn = (RentVsOwn) in.readValue(RentVsOwn.class.getClassLoader());
    }

    public static final Creator<CensusDivisionProfile> CREATOR = new Creator<CensusDivisionProfile>() {
        @Override
        public CensusDivisionProfile createFromParcel(Parcel in) {
            return new CensusDivisionProfile(in);
        }

        @Override
        public CensusDivisionProfile[] newArray(int size) {
            return new CensusDivisionProfile[size];
        }
    };
}
