/*
 * Pairs a price label shown to the user with a numeric price string derived from it. The label
 * constructor strips "$" and commas and expands an "m" suffix to whole dollars.
 * getPriceRangeForObdaVik goes the other way, building such a label from an int and feeding it
 * back through that constructor. A price value of "0" means no limit, and equality and hashing use
 * both fields.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Price range which stores the price value and displayLabel value of the price.
 */
public class PriceRange implements Parcelable {
    public static final String ANY_DISPLAY_LABEL = "Any";
    private static final String DOLLAR_SIGN = "$";
    private static final String EMPTY_STRING = "";
    private String displayLabel;
    private String priceValue;

    private PriceRange(Parcel in){
        this.displayLabel = in.readString();
        this.priceValue = in.readString();
    }

    /**
     * Null, "Any" in any case, or any label containing "+" all get price "0", which isAnyPrice
     * treats as no limit.
     */
    public PriceRange(String displayLabel) {
        this.displayLabel = displayLabel;
        if(displayLabel != null && !displayLabel.equalsIgnoreCase(ANY_DISPLAY_LABEL)) {
            if(displayLabel.contains("+")) {
                priceValue = "0";
            } else {
                String priceValueStr = displayLabel.replace(DOLLAR_SIGN, EMPTY_STRING).replace(",",EMPTY_STRING);
                if(priceValueStr.contains("m")) {
                    // parseDouble throws NumberFormatException if what is left after removing "$",
                    // commas and "m" is not a number.
                    double price = Double.parseDouble(priceValueStr.replace("m",EMPTY_STRING));
                    // Example: "$1.5m" leaves "1.5", times 1000000 is 1500000.0, and intValue
                    // keeps the whole part, giving "1500000".
                    Double priceDbl = Double.valueOf(price * 1000000);
                    priceValue = String.valueOf(priceDbl.intValue());
                } else {
                    priceValue = priceValueStr;
                }
            }
        } else {
            this.priceValue = "0";
        }
    }

    public static Parcelable.Creator<PriceRange> getCreator() {
        return CREATOR;
    }

    public static PriceRange getPriceRangeForObdaVik(int price) {
        PriceRange priceRange;
        // Zero or negative prices map to the "Any" label with price "0".
        if(price <= 0) {
            priceRange = new PriceRange("Any");
            return priceRange;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String priceDisplayStr;
        if(price >= 1000000) {
            // Example: 1500000 formats as "1.5", giving label "$1.5m"; at most two decimals are
            // kept, so 1250000 shows as "$1.25m".
            priceDisplayStr = DOLLAR_SIGN + decimalFormat.format(((double)price / 1000000)) + "m";
            priceRange = new PriceRange(priceDisplayStr);
        } else {
            // Uses comma grouping, e.g. "$750,000"; the constructor strips the commas.
            priceDisplayStr = NumberFormat.getNumberInstance(Locale.US).format(price);
            priceRange = new PriceRange(DOLLAR_SIGN + priceDisplayStr);
        }
        return priceRange;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PriceRange)) {
            return false;
        }
        PriceRange priceRange = ((PriceRange) o);
        return util.StringUtils.areEqual(priceValue, priceRange.priceValue) && util.StringUtils.areEqual(displayLabel, priceRange.displayLabel);
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    /**
     * Drops only the dollar sign, so "$1.5m" becomes "1.5m"; a null label gives an empty string.
     */
    public String getGaFormattedPriceValue() {
        return getDisplayLabel() != null ? getDisplayLabel().replace(DOLLAR_SIGN, EMPTY_STRING) : EMPTY_STRING;
    }

    public String getPriceValue() {
        return priceValue;
    }

    @Override
    public int hashCode() {
        int result = (displayLabel != null ? displayLabel.hashCode() : 0);
        // With a null price value the hash is just the label's; otherwise it is the usual 31-based
        // combination of both.
        return priceValue != null ? 31 * result + priceValue.hashCode() : result;
    }

    public boolean isAnyPrice() {
        return priceValue.equalsIgnoreCase("0");
    }

    /**
     * Keeps the given label but sets price "0", so isAnyPrice becomes true whatever the label
     * says.
     */
    public void reset(String displayLabel) {
        this.displayLabel = displayLabel;
        this.priceValue = "0";
    }

    @Override
    public String toString() {
        return displayLabel + " " + priceValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Label then price, the order the Parcel constructor reads them.
        dest.writeString(this.displayLabel);
        dest.writeString(this.priceValue);
    }

    public static final Parcelable.Creator<PriceRange> CREATOR = new Parcelable.Creator<PriceRange>() {
        @Override
        public PriceRange createFromParcel(Parcel source) {
            return new PriceRange(source);
        }

        @Override
        public PriceRange[] newArray(int size) {
            return new PriceRange[size];
        }
    };
}
