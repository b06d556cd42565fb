/*
 * Holds one past-sale transaction, with contract and transfer dates kept as strings and a price,
 * read from JSON by Gson through the SerializedName keys and passed between Android components as
 * a Parcelable. Fields are read from the parcel in the same order writeToParcel writes them.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Transaction on a single past sale
 */
public class SalesEvent implements Parcelable {

    @SerializedName("contractDate")
    private String contractDateString;
    @SerializedName("transferDate")
    private String transferDateString;
    @SerializedName("price")
    private Integer price;

    /**
     * The order is contract date, transfer date, then price, the same as in writeToParcel. A null
     * price is written as 0 and so reads back as 0 rather than null.
     */
    private SalesEvent(Parcel parcel) {
        contractDateString = parcel.readString();
        transferDateString = parcel.readString();
        price = parcel.readInt();
    }

    public static final Parcelable.Creator<SalesEvent> CREATOR
            = new Parcelable.Creator<SalesEvent>() {
        public SalesEvent createFromParcel(Parcel in) {
            return new SalesEvent(in);
        }

        public SalesEvent[] newArray(int size) {
            return new SalesEvent[size];
        }
    };

    public static Creator<SalesEvent> getCreator() { return CREATOR; }
    public int describeContents() { return 0; }

    public String getContractDateString() { return contractDateString; }
    public Integer getPrice() {
        return price;
    }
    public String getTransferDateString() {
        return transferDateString;
    }
    /**
     * Lets the price be replaced after Gson has filled the object.
     */
    public void setPrice(Integer price) { this.price = price; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(contractDateString);
        out.writeString(transferDateString);
        out.writeInt(price == null ? 0 : price);
    }
}
