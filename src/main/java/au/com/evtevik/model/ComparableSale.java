/*
 * Holds one comparable sale's formatted price, formatted address and sale timestamp, and passes
 * them through a Parcel. Only the three source fields are parcelled. The Date is rebuilt from the
 * timestamp on read or on the first getSaleDate call.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class ComparableSale implements Parcelable {
    private String formattedSoldPrice;
    private String formattedAddress;
    private long dateOfSale;

    // Used during runtime
    private Date saleDate;

    public String getAddress() {
        return formattedAddress;
    }

    public Date getSaleDate() {
        // A timestamp of zero or less counts as no date, so the getter returns null in that case.
        // Otherwise the Date is made once and cached.
        if (saleDate == null && dateOfSale > 0) {
            saleDate = new Date(dateOfSale);
        }
        return saleDate;
    }

    public String getSoldPrice() {
        // Prefixes a dollar sign, so "450,000" becomes "$450,000", and a null price gives "$null".
        return String.format(Locale.ENGLISH, "$%s", formattedSoldPrice);
    }

    protected ComparableSale(Parcel in) {
        formattedSoldPrice = in.readString();
        formattedAddress = in.readString();
        dateOfSale = in.readLong();

        if (dateOfSale > 0) {
            saleDate = new Date(dateOfSale);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formattedSoldPrice);
        dest.writeString(formattedAddress);
        dest.writeLong(dateOfSale);
    }

    @SuppressWarnings("unused")
    public static final Creator<ComparableSale> CREATOR = new Creator<ComparableSale>() {
        @Override
        public ComparableSale createFromParcel(Parcel in) {
            return new ComparableSale(in);
        }

        @Override
        public ComparableSale[] newArray(int size) {
            return new ComparableSale[size];
        }
    };
}
