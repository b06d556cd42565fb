/*
 * Holds the statement-of-information pricing details for a property and carries them between
 * Android components as a Parcelable. The CREATOR reads a parcel through the protected
 * constructor, and writeToParcel writes the same fields in the same order, so the two must change
 * together. Getters turn the stored pre-formatted price strings into display text with a dollar
 * sign, or return null when a price is unusable. sourceDate is never written to the parcel; it is
 * rebuilt from the millisecond timestamp each time a parcel is read.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import util.StringUtils;

public class SoiInformation implements Parcelable {
    /**
     * Android uses this to rebuild instances from a parcel; newArray only sizes an empty array for
     * typed-array reads.
     */
    public static final Parcelable.Creator<SoiInformation> CREATOR = new Parcelable.Creator<SoiInformation>() {
        @Override
        public SoiInformation createFromParcel(Parcel in) {
            return new SoiInformation(in);
        }

        @Override
        public SoiInformation[] newArray(int size) {
            return new SoiInformation[size];
        }
    };

    private String formattedEstimatedPriceFrom;
    private String formattedEstimatedPriceTo;
    private String formattedMedianPrice;
    private String documentationUrl;
    private ArrayList<ComparableSale> comparableSales;
    private boolean showToPublic;
    private String medianPriceSource;
    private long medianPriceSourceDateTo;
    private Date sourceDate;

    /**
     * Reads fields in exactly the order writeToParcel writes them: four strings, the typed list,
     * the flag byte, the source string, then the timestamp. Reordering either side shifts every
     * later read.
     */
    protected SoiInformation(Parcel in) {
        formattedEstimatedPriceFrom = in.readString();
        formattedEstimatedPriceTo = in.readString();
        formattedMedianPrice = in.readString();
        documentationUrl = in.readString();
        // The list is created before readTypedList fills it, so comparableSales is non-null after
        // unparcelling even when the written list held no items.
        comparableSales = new ArrayList<>();
        in.readTypedList(comparableSales, ComparableSale.CREATOR);
        // Only a byte of 1 counts as true, which matches the 1/0 encoding in writeToParcel.
        showToPublic = in.readByte() == 1;
        medianPriceSource = in.readString();
        medianPriceSourceDateTo = in.readLong();
        // A timestamp of zero or below leaves sourceDate null, so getSourceDate returns null
        // rather than a date at or before the epoch.
        if (medianPriceSourceDateTo > 0) {
            sourceDate = new Date(medianPriceSourceDateTo);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.formattedEstimatedPriceFrom);
        dest.writeString(this.formattedEstimatedPriceTo);
        dest.writeString(this.formattedMedianPrice);
        dest.writeString(this.documentationUrl);
        dest.writeTypedList(comparableSales);
        // A boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (showToPublic ? 1 : 0));
        dest.writeString(this.medianPriceSource);
        // Only the raw timestamp travels; sourceDate is derived from it again on the reading side.
        dest.writeLong(this.medianPriceSourceDateTo);
    }

    /**
     * Both ends of the range must be non-null and non-empty, and neither may trim to "-1" or "0".
     * For example, a "From" value of " 0 " is rejected after trimming, so the whole range is
     * treated as absent.
     */
    private boolean isValidIndicativeSellingPrice () {
        return !StringUtils.isNullOrEmpty(this.formattedEstimatedPriceFrom) && !StringUtils.isNullOrEmpty(this.formattedEstimatedPriceTo) &&
                !this.formattedEstimatedPriceFrom.trim().equals("-1") && !this.formattedEstimatedPriceFrom.trim().equals("0") &&
                !this.formattedEstimatedPriceTo.trim().equals("-1") && !this.formattedEstimatedPriceTo.trim().equals("0");
    }

    public ArrayList<ComparableSale> getComparableSales() {
        return this.comparableSales;
    }

    public String getDocumentationUrl() {
        return documentationUrl;
    }

    /**
     * When valid, the two stored strings are wrapped as-is. For example, "500,000" and "550,000"
     * give "$500,000 - $550,000". Otherwise the result is null. Locale.ENGLISH fixes the format
     * rather than following the device locale.
     */
    public String getIndicativeSellingPrice() {
        return (this.isValidIndicativeSellingPrice()) ? String.format(Locale.ENGLISH, "$%s - $%s", this.formattedEstimatedPriceFrom, this.formattedEstimatedPriceTo) : null;
    }

    public String getMedianPrice() {
        // Only null or empty gives null. Unlike the price range, a value of "0" or "-1" still
        // comes back as "$0" or "$-1".
        return (StringUtils.isNullOrEmpty(formattedMedianPrice)) ? null : String.format(Locale.ENGLISH, "$%s", this.formattedMedianPrice);
    }

    public String getMedianPriceSource() {
        return medianPriceSource;
    }

    public Date getSourceDate() {
        return sourceDate;
    }

    public boolean isShowToPublic() {
        return showToPublic;
    }
}
