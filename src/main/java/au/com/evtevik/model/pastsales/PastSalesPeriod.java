package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.model.BarChartable;
import au.com.evtevik.util.AppUtils;

import com.google.gson.annotations.SerializedName;

/**
 *  This class represents one period of past sales data.
 */

public class PastSalesPeriod implements Parcelable, BarChartable {

    public static final Parcelable.Creator<PastSalesPeriod> CREATOR = new Parcelable.Creator<PastSalesPeriod>() {
        public PastSalesPeriod createFromParcel(Parcel in) {
            return new PastSalesPeriod(in);
        }

        public PastSalesPeriod[] newArray(int size) {
            return new PastSalesPeriod[size];
        }
    };

    @SerializedName("medianPrice")
    private String medianPriceString;
    @SerializedName("period")
    private String periodString;
    @SerializedName("samples")
    private Integer numberSamples;

    /**
     * Simple constructor.
     *
     * @param in - The contents of the object as a parcel
     */
    private PastSalesPeriod(final Parcel in) {
        // Read order must match writeToParcel. A null sample count was written as 0 and returns as
        // 0.
        medianPriceString = in.readString();
        periodString = in.readString();
        numberSamples = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter for medianPriceString.
     *
     * @return medianPriceString
     */
    public String getMedianPriceString() {
        return medianPriceString;
    }


    public Integer getNumberSamples() {
        return numberSamples;
    }

    /**
     * Getter for periodDouble. This is parsed from the periodString.
     *
     * @return Double - the numeric part of the period.
     */
    @Override
    public Double getPeriodDouble() {
        // Drop the first two characters before the number.
        final String periodString2 = periodString.substring(2, periodString.length());
        // Now parse to a double.
        return Double.parseDouble(periodString2);
    }


    /**
     * Getter for periodString.
     *
     * @return periodString
     */
    public String getPeriodString() {
        return periodString;
    }


    /**
     * medianPriceString must be numeric. Example: "452500" gives 452.5, floored to 452.0.
     */
    @Override
    public Double getPriceDoubleInThousands() {
        // Get the value in ones so we can divide to get the value in thousands.
        final double priceDouble = Double.parseDouble(medianPriceString) / 1000;
        // Return the price in thousands, rounded down.
        return Math.floor(priceDouble);
    }


    /**
     * Blank means both zero samples and a median that displays as "-". numberSamples must be
     * non-null to unbox.
     */
    public boolean periodIsBlank() {
        return (numberSamples == 0) && AppUtils.getDisplayValue(medianPriceString).equalsIgnoreCase("-");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(medianPriceString);
        out.writeString(periodString);
        out.writeInt(numberSamples == null ? 0 : numberSamples);
    }
}
