/*
 * Holds one period's median unimproved value and growth rate, passed as a Parcelable and exposed
 * for bar charts through BarChartable. getPeriodDouble and getPriceDoubleInThousands turn the
 * period label and the value into numbers for plotting. Null values are written to the parcel as
 * 0.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.model.BarChartable;

/**
 * Unimproved median values
 */
public class UnimprovedData implements Parcelable, BarChartable {

    private String period;
    private Double unimprovedValue;
    private Double growthRate;

    private UnimprovedData(Parcel parcel) {
        period = parcel.readString();
        unimprovedValue = parcel.readDouble();
        growthRate = parcel.readDouble();
    }

    public static final Parcelable.Creator<UnimprovedData> CREATOR
            = new Parcelable.Creator<UnimprovedData>() {
        public UnimprovedData createFromParcel(Parcel in) {
            return new UnimprovedData(in);
        }

        public UnimprovedData[] newArray(int size) {
            return new UnimprovedData[size];
        }
    };

    public static Creator<UnimprovedData> getCreator() { return CREATOR; }
    public int describeContents() { return 0; }

    public Double getGrowthRate() {
        return growthRate;
    }
    public String getPeriod() {
        return period;
    }
    /**
     * Splits the label on "-", keeps the first part and drops its first two characters. For
     * example, "2015-2016" gives "2015", then "15", then 15.0.
     */
    public Double getPeriodDouble() {
        String[] periodParts = period.split("-");
        return Double.parseDouble(periodParts.length > 0 ? periodParts[0].substring(2, periodParts[0].length()) : period);
    }
    /**
     * Rounds down to whole thousands: 452,750 gives 452.0.
     */
    public Double getPriceDoubleInThousands() {
        return  Math.floor(unimprovedValue / 1000d);
    }
    public Double getUnimprovedValue() {
        return unimprovedValue;
    }

    /**
     * The order is period, value, growth rate, matching the reading constructor. writeDouble needs
     * a primitive, so null becomes 0.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(period);
        out.writeDouble(unimprovedValue == null ? 0 : unimprovedValue);
        out.writeDouble(growthRate == null ? 0 : growthRate);
    }
}
