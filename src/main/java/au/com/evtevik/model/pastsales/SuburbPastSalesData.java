/*
 * Holds past-sales figures for one division: its name, state, postcodes, id, coordinates, and
 * three yearly median series for non-unit, total and unit sales. Gson fills it from JSON, and it
 * is passed between components as a Parcelable. The parcel holds the four strings first, then the
 * total, unit and non-unit lists, then longitude and latitude. The has-methods report whether a
 * series has any non-blank period by counting with numberNonZeroEntities.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Suburb pastsales data
 */
public class SuburbPastSalesData implements Parcelable {

    @SerializedName("divisionName")
    private String divisionName;
    @SerializedName("stateAbbreviation")
    private String stateAbbreviation;
    @SerializedName("postcodes")
    private String postcodes;
    @SerializedName("divisionId")
    private String divisionId;
    @SerializedName("medianNonUnitSalesByYear")
    private List<PastSalesPeriod> medianNonUnitSalesByYearArray;
    @SerializedName("medianTotalSalesByYear")
    private List<PastSalesPeriod> medianTotalSalesByYearArray;
    @SerializedName("medianUnitSalesByYear")
    private List<PastSalesPeriod> medianUnitSalesByYearArray;
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;

    /**
     * Used by getDivisionTitle as its separator and as its result when the division name is empty.
     */
    private static final String EMPTY_STRING = "";
    private static final String COMMA_SPACE = ", ";

    /**
     * The list fields are always null at this point, so each null check creates an empty ArrayList
     * for readList to fill. The read order is total, unit, non-unit, which differs from the field
     * declaration order but matches writeToParcel.
     */
    private SuburbPastSalesData(Parcel parcel) {
        divisionName = parcel.readString();
        stateAbbreviation = parcel.readString();
        postcodes = parcel.readString();
        divisionId = parcel.readString();
        if (medianTotalSalesByYearArray == null) {
            medianTotalSalesByYearArray = new ArrayList<>();
        }
        parcel.readList(medianTotalSalesByYearArray, PastSalesPeriod.class.getClassLoader());
        if (medianUnitSalesByYearArray == null) {
            medianUnitSalesByYearArray = new ArrayList<>();
        }
        parcel.readList(medianUnitSalesByYearArray, PastSalesPeriod.class.getClassLoader());
        if (medianNonUnitSalesByYearArray == null) {
            medianNonUnitSalesByYearArray = new ArrayList<>();
        }
        parcel.readList(medianNonUnitSalesByYearArray, PastSalesPeriod.class.getClassLoader());
        longitude = parcel.readString();
        latitude = parcel.readString();
    }

    public static final Parcelable.Creator<SuburbPastSalesData> CREATOR
            = new Parcelable.Creator<SuburbPastSalesData>() {
        public SuburbPastSalesData createFromParcel(Parcel in) {
            return new SuburbPastSalesData(in);
        }

        public SuburbPastSalesData[] newArray(int size) {
            return new SuburbPastSalesData[size];
        }
    };

    public int describeContents() { return 0; }

    public String getDivisionId() { return divisionId; }
    public String getDivisionName() { return divisionName; }
    /**
     * divisionName must be non-null. For example, name "Carlton", state "VIC" and postcodes "3053"
     * give "Carlton, VIC, 3053", and an empty name gives "".
     */
    public String getDivisionTitle() {
        return divisionName.length() > 0 ? (divisionName + COMMA_SPACE + stateAbbreviation + COMMA_SPACE + postcodes) : EMPTY_STRING;
    }
    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public List<PastSalesPeriod> getMedianNonUnitSalesByYearArray() {
        return medianNonUnitSalesByYearArray;
    }
    public List<PastSalesPeriod> getMedianTotalSalesByYearArray() {
        return medianTotalSalesByYearArray;
    }
    public List<PastSalesPeriod> getMedianUnitSalesByYearArray() {
        return medianUnitSalesByYearArray;
    }
    public String getStateAbbreviation() { return stateAbbreviation; }

    /**
     * Returns true as soon as the non-unit, total or unit series, checked in that order, has one
     * non-blank period. It returns false only when all three have none.
     */
    public boolean hasData() {
        if (numberNonZeroEntities(medianNonUnitSalesByYearArray) > 0) { return true; }
        if (numberNonZeroEntities(medianTotalSalesByYearArray) > 0) { return true; }
        return numberNonZeroEntities(medianUnitSalesByYearArray) > 0;
    }
    public boolean hasMedianNonUnitSales() {
        return  numberNonZeroEntities(medianNonUnitSalesByYearArray) > 0;
    }
    public boolean hasMedianTotalSales() {
        return  numberNonZeroEntities(medianTotalSalesByYearArray) > 0;
    }
    public boolean hasMedianUnitSales() {
        return  numberNonZeroEntities(medianUnitSalesByYearArray) > 0;
    }
    /**
     * Counts the entries for which periodIsBlank() is false. The list must be non-null; an empty
     * list gives 0.
     */
    private int numberNonZeroEntities(List<PastSalesPeriod> array) {
        int count = 0;
        for (PastSalesPeriod period:array) {
            if (!period.periodIsBlank()) {count++;}
        }
        return count;
    }

    public void setStateAbbreviation(String stateAbbreviation) { this.stateAbbreviation = stateAbbreviation; }

    /**
     * The order here must match the reading constructor. Each list is written with writeList, and
     * its elements are rebuilt with PastSalesPeriod's class loader on the way back in.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(divisionName);
        out.writeString(stateAbbreviation);
        out.writeString(postcodes);
        out.writeString(divisionId);
        out.writeList(medianTotalSalesByYearArray);
        out.writeList(medianUnitSalesByYearArray);
        out.writeList(medianNonUnitSalesByYearArray);
        out.writeString(longitude);
        out.writeString(latitude);
    }

}
