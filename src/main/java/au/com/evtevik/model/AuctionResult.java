/*
 * Holds one row of an auction results list, either a property result or a suburb section header,
 * and passes it between Android components as a Parcelable. A result row copies its price prefix,
 * suffix and sold flag out of the nested FormattedAuctionPrice in postProcess, which must run
 * before those getters mean anything. formattedPrice is not written to the Parcel, so postProcess
 * has to run before the row is parceled.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AuctionResult implements Parcelable {
    public static final Parcelable.Creator<AuctionResult> CREATOR = new Parcelable.Creator<AuctionResult>() {
        @Override
        public AuctionResult createFromParcel(Parcel in) {
            return new AuctionResult(in);
        }

        @Override
        public AuctionResult[] newArray(int size) {
            return new AuctionResult[size];
        }
    };
    private String address;
    private String agent;
    private Integer bedrooms;
    private FormattedAuctionPrice formattedPrice;
    private String imageUrl;
    private boolean isSectionHeader;
    private boolean isSold;
    private String listingUrl;
    private String priceSuffix;
    private String pricePrefix;
    private String suburb;
    private String type;

    // Creates a section header row for the given suburb.
    public AuctionResult(String suburb) {
        // Uppercases the name, so a header for a suburb given in mixed case carries it all in
        // capitals.
        this.suburb = suburb.toUpperCase();
        this.isSectionHeader = true;
        // Bedrooms is 0 rather than null, so getBedroomString returns "0" and hasBedrooms returns
        // false for a header.
        this.bedrooms = 0;
        this.isSold = false;
    }

    private AuctionResult(Parcel in) {
        this.suburb = in.readString();
        this.address = in.readString();
        this.type = in.readString();
        this.agent = in.readString();
        this.listingUrl = in.readString();
        this.imageUrl = in.readString();
        this.priceSuffix = in.readString();
        this.pricePrefix = in.readString();
        this.isSold = in.readByte() == 1;
        this.isSectionHeader = in.readByte() == 1;
        this.bedrooms = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getAgent() {
        return agent;
    }

    /**
     * Throws NullPointerException when bedrooms is null; only the header constructor and the
     * Parcel constructor guarantee a value here.
     */
    public String getBedroomString() {
        return bedrooms.toString();
    }

    public Integer getBedrooms() {
        return bedrooms;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getListingUrl() {
        return listingUrl;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public String getSuburb() {
        return suburb;
    }

    public String getType() {
        return type;
    }

    /**
     * Treats null and zero alike, so a row with 0 bedrooms and one with none recorded both report
     * false.
     */
    public boolean hasBedrooms() {
        return bedrooms != null && bedrooms > 0;
    }

    public boolean isSectionHeader() {
        return isSectionHeader;
    }

    public boolean isSold() {
        return isSold;
    }

    /**
     * No constructor here sets formattedPrice, so it must be filled by other means first or this
     * throws NullPointerException; clearing isSectionHeader marks the row as a property result.
     */
    public void postProcess() {
        this.pricePrefix = this.formattedPrice.prefix;
        this.priceSuffix = this.formattedPrice.suffix;
        this.isSold = this.formattedPrice.sold;
        isSectionHeader = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.suburb);
        dest.writeString(this.address);
        dest.writeString(this.type);
        dest.writeString(this.agent);
        dest.writeString(this.listingUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.priceSuffix);
        dest.writeString(this.pricePrefix);
        dest.writeInt(isSold ? 1 : 0);
        dest.writeInt(isSectionHeader ? 1 : 0);
        // A null bedroom count is written as 0, so after a Parcel round trip it reads back as 0
        // and hasBedrooms stays false.
        dest.writeInt(this.bedrooms == null ? 0 : this.bedrooms);
    }

    private class FormattedAuctionPrice {
        private String prefix;
        private boolean sold;
        private String suffix;
    }
}
