/*
 * Holds one past sale that Gson fills from fullAddress, contractDate, price, streetAddressId and
 * transferDate. postProcessServerData then derives three things: it parses both date strings into
 * Date fields, falls back to mEarlyDate when a string is null, and splits the address into a
 * numeric street number and the remaining street text. The nested comparators sort on those
 * derived fields, so that processing must run before any sort. When parcelled, a null Integer is
 * stored as 0 and a null Date as 0L.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import au.com.evtevik.activity.common.DateFormats;
import app.logging.ErrorLogger;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

/**
 * This class represents one past sales listing.
 */
public class PastSalesListing implements Parcelable {

    private static final String AMPERSAND = "&";
    private static final String BLANK = " ";
    private static final String COMMA = ",";
    private static final String DASH = "-";
    private static final String EMPTY_STRING = "";
    private static final String EXCEPTION_GETTING_THE_STREET_ADDRESS = "Exception getting the street address ";
    private static final String FORMAT_ERROR_IN_STREET_ADDRESS = "There is a format exception in the street address e: ";
    /**
     * Matches any non-digit character, so replaceAll with it keeps only the digits of the leading
     * token.
     */
    private static final String REG_EX_NUMBERS = "[^0-9]";
    private static final String SINGLE_QUOTE = "'";
    private static final String SLASH = "/";
    /**
     * Parsed with SERVER_DATE_FORMAT in place of a missing date string, so it must fit that format
     * or the parse throws.
     */
    private static final String mEarlyDate = "01/01/1900";
    private static final String TAG = PastSalesListing.class.getSimpleName();

    /**
     * Get the Creator object.
     *
     * @return the Creator object
     */
    public static Parcelable.Creator<PastSalesListing> getCreator() {
        return CREATOR;
    }

    public static final Parcelable.Creator<PastSalesListing> CREATOR = new Parcelable.Creator<PastSalesListing>() {
        public PastSalesListing createFromParcel(Parcel in) {
            return new PastSalesListing(in);
        }

        public PastSalesListing[] newArray(int size) {
            return new PastSalesListing[size];
        }
    };

    @SerializedName("fullAddress")
    private String address;
    @SerializedName("contractDate")
    private String contractDateString;
    /**
     * These m-prefixed fields are derived in postProcessServerData rather than read from a JSON
     * key.
     */
    private Date mContractSignDate;
    @SerializedName("price")
    private Integer price;
    private String mStreetAddress;
    private Integer mStreetNumber;
    @SerializedName("streetAddressId")
    private String streetAddressId;
    private Date mTransferSignDate;
    @SerializedName("transferDate")
    private String transferDateString;

    /**
     * Simple constructor.
     *
     * @param in - The contents of the object as a parcel
     */
    private PastSalesListing(final Parcel in) {
        // Must read in the order writeToParcel writes. A null street number or price comes back as
        // 0, not null.
        streetAddressId = in.readString();
        address = in.readString();
        contractDateString = in.readString();
        transferDateString = in.readString();
        mStreetAddress = in.readString();
        mStreetNumber = in.readInt();
        price = in.readInt();
        Long tmpMContractSignDateLong = in.readLong();
        // 0 is the marker writeToParcel uses for a null Date, so it is turned back into null here.
        if (tmpMContractSignDateLong == 0) {
            mContractSignDate = null;
        } else {
            mContractSignDate = new Date(tmpMContractSignDateLong);
        }
        Long tmpMTransferSignDateLong = in.readLong();
        if (tmpMTransferSignDateLong == 0) {
            mTransferSignDate = null;
        } else {
            mTransferSignDate = new Date(tmpMTransferSignDateLong);
        }
    }

    private Date getContractSignDate() {
        return mContractSignDate;
    }

    private String getStreetAddress() {
        return mStreetAddress;
    }

    private Integer getStreetNumber() {
        return mStreetNumber;
    }

    private Date getTransferSignDate() {
        return mTransferSignDate;
    }

    /**
     * If the address is valid this will attempt to split the the street number off
     * and store as an Integer as well as the rest of the address.
     */
    private void splitAddress() {
        // Defaults to 0 and an empty string, which is what an address of zero or one character
        // keeps. The address must be non-null for the length check.
        mStreetNumber = 0;
        mStreetAddress = EMPTY_STRING;
        if (address.length() > 1) {
            // Strips commas, ampersands, dashes, slashes and apostrophes before finding the first
            // space. For example, "12/3 Smith St, Town" becomes "123 Smith St Town", giving number
            // 123 and street "Smith St Town".
            String cleanAddress = address.replace(COMMA, EMPTY_STRING).replace(AMPERSAND, EMPTY_STRING).
                    replace(DASH, EMPTY_STRING).replace(SLASH, EMPTY_STRING).replace(SINGLE_QUOTE, EMPTY_STRING);
            // With no space, blankIndex is -1, so substring throws StringIndexOutOfBoundsException
            // and the catch keeps the whole cleaned text as the street.
            final int blankIndex = cleanAddress.indexOf(BLANK);
            try {
                // Non-digits are dropped from the leading token, so "12A" gives 12. "Unit" gives
                // an empty string, which makes parseInt throw, so the number becomes 0 and the
                // whole text becomes the street.
                String numberPart = cleanAddress.substring(0, blankIndex).replaceAll(REG_EX_NUMBERS, EMPTY_STRING);
                mStreetNumber = Integer.parseInt(numberPart);
                mStreetAddress = cleanAddress.substring(blankIndex, cleanAddress.length()).trim();
            } catch (final NumberFormatException | StringIndexOutOfBoundsException e) {
                Log.e(TAG, FORMAT_ERROR_IN_STREET_ADDRESS + e);
                mStreetNumber = 0;
                mStreetAddress = cleanAddress.trim();
            } catch (final Exception e) {
                Log.e(TAG, EXCEPTION_GETTING_THE_STREET_ADDRESS + e);
                ErrorLogger.logException(e);
                mStreetNumber = 0;
                mStreetAddress = cleanAddress.trim();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getContractDateString() {
        return contractDateString;
    }

    public Integer getPrice() {
        return price;
    }

    public String getStreetAddressId() {
        return streetAddressId;
    }

    public String getTransferDateString() {
        return transferDateString;
    }

    /**
     * True only for a non-null, non-empty streetAddressId.
     */
    public boolean hasPastSalesData() {
        return streetAddressId != null && streetAddressId.length() > 0;
    }

    /**
     * postProcessServerData. We have to do some post processing on the server data, so we'll do it here.
     */
    public void postProcessServerData() {
        try {
            // A ParseException stops the remaining steps. A bad contractDate leaves both Dates
            // null and the address unsplit, and a bad transferDate still leaves the contract Date
            // set.
            mContractSignDate = (contractDateString != null ?
                    DateFormats.SERVER_DATE_FORMAT.get().parse(contractDateString) :
                    DateFormats.SERVER_DATE_FORMAT.get().parse(mEarlyDate));
            mTransferSignDate = (transferDateString != null ?
                    DateFormats.SERVER_DATE_FORMAT.get().parse(transferDateString) :
                    DateFormats.SERVER_DATE_FORMAT.get().parse(mEarlyDate));
            // Runs only after both dates have parsed.
            splitAddress();
        } catch (ParseException e) {
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(streetAddressId);
        out.writeString(address);
        out.writeString(contractDateString);
        out.writeString(transferDateString);
        out.writeString(mStreetAddress);
        // Mapping null to 0 avoids unboxing a null Integer in writeInt.
        out.writeInt(mStreetNumber == null ? 0 : mStreetNumber);
        out.writeInt(price == null ? 0 : price);
        // 0L marks a null Date; the parcel constructor turns it back into null.
        out.writeLong(mContractSignDate != null ? mContractSignDate.getTime() : 0);
        out.writeLong(mTransferSignDate != null ? mTransferSignDate.getTime() : 0);
    }

    /**
     * Sort by address. If the street addresses are the same, sort by the street numbers.
     */
    public static class AddressComparator implements Comparator<PastSalesListing> {
        @Override
        public int compare(PastSalesListing o1, PastSalesListing o2) {
            // Equality and ordering below both ignore case. Needs splitAddress to have run so
            // both street parts and numbers are set.
            if (o1.getStreetAddress().equalsIgnoreCase(o2.getStreetAddress())) {
                // On the same street, numbers sort in ascending order, so number 4 comes before
                // number 12.
                return (o1.getStreetNumber().compareTo(o2.getStreetNumber()));
            } else {
                return (o1.getStreetAddress().compareToIgnoreCase(o2.getStreetAddress()));
            }
        }
    }

    /**
     * Sorts by reverse transfer date.
     */
    public static class TransferComparator implements Comparator<PastSalesListing> {

        @Override
        public int compare(PastSalesListing o1, PastSalesListing o2) {
            // Both transfer Dates must be set by postProcessServerData, or this call receives a
            // null.
            Date lhsTransferDate = o1.getTransferSignDate();
            // Reverse the rhs to lhs to give a reverse sort.
            return o2.getTransferSignDate().compareTo(lhsTransferDate);
        }
    }

    /**
     * Sorts by reverse contract date.
     */
    public static class ContractComparator implements Comparator<PastSalesListing> {

        @Override
        public int compare(PastSalesListing o1, PastSalesListing o2) {
            // Puts later contract dates first, and both Dates must already be set.
            return (o2.getContractSignDate().compareTo(o1.getContractSignDate()));
        }
    }

    /**
     * Sorts by price.
     */
    public static class ListingPriceComparator implements Comparator<PastSalesListing> {
        @Override
        public int compare(PastSalesListing o1, PastSalesListing o2) {
            // Ascending by price. For example, 350000 - 500000 is negative, so the cheaper sale
            // comes first. Both prices must be non-null to unbox.
            return o1.getPrice() - o2.getPrice();
        }
    }
}
