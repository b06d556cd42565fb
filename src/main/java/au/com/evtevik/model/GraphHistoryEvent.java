/*
 * Represents one past sale event of a property: its date, sale method, listing id, agency name,
 * days on market, relist date and media items, plus a transfer record, property features and
 * address. The JSON constructor walks nested "agents", "listing", "transfer", "features" and
 * "address" values and fills fields through the setters. Date parse failures are rethrown
 * unchecked. A Parcel round trip carries the date, agency name, days on market, relist date, media
 * items, sale method and listing id in a fixed order. Helper methods derive a sale label and test
 * for photos and for an event with nothing to show.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import analytics.DateUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public final class GraphHistoryEvent implements Parcelable {

    private Date date;
    private GraphSalesMethodType salesMethod;
    private String listingID;
    private String agencyName;
    /**
     * -1 marks days on market as not supplied; noDetailsInformation treats any negative value as
     * missing.
     */
    private int daysOnMarket = -1;
    private Date relistedDate;
    /**
     * The field is not final, and setMediaItems can replace the list. Both constructors add to
     * whatever list is current when they run.
     */
    private ArrayList<GraphMediaItem> mediaItems = new ArrayList<>();

    private Address address;
    private GovernmentTransfer governmentTransfer;
    private GraphPropertyFeatures propertyFeatures;

    /**
     * constructor
     */
    public GraphHistoryEvent() {
    }

    /**
     * @return Date
     */
    public final Date getDate() {
        return date;
    }

    /**
     * @return GraphSalesMethodType
     */
    public final GraphSalesMethodType getSalesMethod() {
        return salesMethod;
    }

    /**
     * @return string
     */
    public final String getListingID() {
        return listingID;
    }

    /**
     * @return string
     */
    public final String getAgencyName() {
        return agencyName;
    }

    /**
     * @return int
     */
    public final int getDaysOnMarket() {
        return daysOnMarket;
    }

    /**
     * @return Date
     */
    public final Date getRelistedDate() {
        return relistedDate;
    }

    /**
     * @return java.util.ArrayList<GraphMediaItem>
     */
    public final java.util.ArrayList<GraphMediaItem> getMediaItems() {
        return mediaItems;
    }

    /**
     * @return GovernmentTransfer
     */
    public final GovernmentTransfer getGovernmentTransfer() {
        return governmentTransfer;
    }

    /**
     * @return GraphPropertyFeatures
     */
    public final GraphPropertyFeatures getPropertyFeatures() {
        return propertyFeatures;
    }


    /**
     * @return GraphPropertyAddress
     */
    public final Address getAddress() {
        return address;
    }

    /**
     * @return string
     */
    public final String getSalesMethodTypeString() {
        // A null method and every method other than AUCTION give "Sold"; only AUCTION gives "Sold
        // by auction".
        return salesMethod == null ? "Sold" : salesMethod == GraphSalesMethodType.AUCTION ? "Sold by auction" : "Sold";
    }

    /**
     * @return boolean
     */
    public final boolean hasPhotoOrFloorPlan() {
        // True as soon as one item's isPhotoOrFloorPlanCount returns true; an empty list gives
        // false.
        return this.mediaItems.stream().filter(i -> i.isPhotoOrFloorPlanCount()).findFirst().orElse(null) != null;
    }

    /**
     * @param date Date
     */
    public final void setDate(Date date) {
        this.date = date;
    }

    /**
     * @param salesMethod GraphSalesMethodType
     */
    public final void setSalesMethod(GraphSalesMethodType salesMethod) {
        this.salesMethod = salesMethod;
    }

    /**
     * @param listingID string
     */
    public final void setListingID(String listingID) {
        this.listingID = listingID;
    }

    /**
     * @param agencyName string
     */
    public final void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    /**
     * @param daysOnMarket int
     */
    public final void setDaysOnMarket(int daysOnMarket) {
        this.daysOnMarket = daysOnMarket;
    }

    /**
     * @param relistedDate Date
     */
    public final void setRelistedDate(Date relistedDate) {
        this.relistedDate = relistedDate;
    }

    /**
     * @param mediaItems java.util.ArrayList<GraphMediaItem>
     */
    public final void setMediaItems(@NonNull java.util.ArrayList<GraphMediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }

    /**
     * @param governmentTransfer GovernmentTransfer
     */
    public final void setGovernmentTransfer(GovernmentTransfer governmentTransfer) {
        this.governmentTransfer = governmentTransfer;
    }

    /**
     * @param address GraphPropertyAddress
     */
    public final void setAddress(Address address) {
        this.address = address;
    }

    /**
     * @param propertyFeatures GraphPropertyFeatures
     */
    public final void setPropertyFeatures(GraphPropertyFeatures propertyFeatures) {
        this.propertyFeatures = propertyFeatures;
    }

    public GraphHistoryEvent(@NonNull JsonObject jsonObject) {
        JsonElement el;

        // Dates are parsed with DateUtils.dateFormat. One catch covers the whole body, so a bad
        // date stops every key after it from being read. The ParseException is then rethrown
        // unchecked, so the constructor declares no throws clause.
        try {
            if (((el = jsonObject.get("date")) != null && el.isJsonPrimitive())) {
                this.setDate(DateUtils.dateFormat.parse(el.getAsString()));
            }
            // Only the first agent's agency name is used; any other agents are ignored.
            if (((el = jsonObject.get("agents")) != null && el.isJsonArray())) {
                final JsonArray jsonArray = el.getAsJsonArray();
                if (jsonArray.size() > 0 && jsonArray.get(0).isJsonObject()) {
                    final com.google.gson.JsonObject jsonObjectAgent = jsonArray.get(0).getAsJsonObject();
                    if (jsonObjectAgent.get("agency") != null && jsonObjectAgent.get("agency").isJsonObject()) {
                        // A missing or JSON-null name is stored as "", so agencyName is non-null
                        // whenever the first agent has an agency object. This matters to
                        // noDetailsInformation, which tests for null.
                        final String name = ((el = jsonObjectAgent.get("agency").getAsJsonObject().get("name")) == null || el.isJsonNull()) ? null : el.getAsString();
                        this.setAgencyName(name == null ? "" : name);
                    }
                }
            }
            if (((el = jsonObject.get("listing")) != null && el.isJsonObject())) {
                final com.google.gson.JsonObject listingObject = el.getAsJsonObject();
                if (((el = listingObject.get("id")) != null && el.isJsonPrimitive())) {
                    this.setListingID(listingObject.get("id").getAsString());
                }
                if (((el = listingObject.get("daysOnMarket")) != null && el.isJsonPrimitive())) {
                    // A listing without daysOnMarket keeps the -1 default.
                    this.setDaysOnMarket(listingObject.get("daysOnMarket").getAsInt());
                }
                if (((el = listingObject.get("relistedDate")) != null && el.isJsonPrimitive())) {
                    this.setRelistedDate(DateUtils.dateFormat.parse(listingObject.get("relistedDate").getAsString()));
                }
                if (((el = listingObject.get("media")) != null && el.isJsonObject())) {
                    final com.google.gson.JsonObject mediaObject = el.getAsJsonObject();
                    if (((el = mediaObject.get("items")) != null && el.isJsonArray())) {
                        final JsonArray itemsArray = el.getAsJsonArray();
                        // Items that are not JSON objects are skipped; each object becomes one
                        // GraphMediaItem, in array order.
                        itemsArray.forEach(eachItem -> {
                            if (eachItem.isJsonObject()) {
                                final com.google.gson.JsonObject item = eachItem.getAsJsonObject();
                                this.getMediaItems().add(new GraphMediaItem(item));
                            }
                        });
                    }
                }
                if (((el = listingObject.get("saleMethod")) != null && el.isJsonPrimitive())) {
                    final String method = el.getAsString();
                    // The text is mapped by the GraphSalesMethodType companion lookup, and the
                    // result drives getSalesMethodTypeString.
                    this.setSalesMethod(GraphSalesMethodType.Companion.getSalesMethodFromString(method));
                }
            }
            // Transfer, features and address are each built by their own JSON constructor from the
            // nested object.
            if (((el = jsonObject.get("transfer")) != null && el.isJsonObject())) {
                this.setGovernmentTransfer(new GovernmentTransfer(el.getAsJsonObject()));
            }
            if (((el = jsonObject.get("features")) != null && el.isJsonObject())) {
                this.setPropertyFeatures(new GraphPropertyFeatures(el.getAsJsonObject()));
            }
            if (((el = jsonObject.get("address")) != null && el.isJsonObject())) {
                this.setAddress(new Address(el.getAsJsonObject()));
            }
        } catch (ParseException e) {
            // sneakyThrow throws itself; the leading throw only tells the compiler that this path
            // ends here.
            throw sneakyThrow(e);
        }
    }

    /**
     * @param parcel source parcel
     */
    public GraphHistoryEvent(@NonNull Parcel parcel) {
        // Reads must follow writeToParcel's order. Dates and the sale method travel as
        // Serializable values, so a null written comes back as null.
        this.date = (Date) parcel.readSerializable();
        this.agencyName = parcel.readString();
        this.daysOnMarket = parcel.readInt();
        this.relistedDate = (Date) parcel.readSerializable();
        // readTypedList fills the current media list in place, using GraphMediaItem.CREATOR.
        parcel.readTypedList(this.getMediaItems(), GraphMediaItem.CREATOR);
        this.salesMethod = (GraphSalesMethodType) parcel.readSerializable();
        this.listingID = parcel.readString();
    }

    public static final CREATOR CREATOR = new CREATOR();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeSerializable(this.date);
        parcel.writeString(this.agencyName);
        parcel.writeInt(this.daysOnMarket);
        parcel.writeSerializable(this.relistedDate);
        parcel.writeTypedList(this.getMediaItems());
        parcel.writeSerializable(this.salesMethod);
        parcel.writeString(this.listingID);
    }

    /**
     * @return boolean
     */
    public final boolean noDetailsInformation() {
        // Price stays -1 when there is no transfer or no price. intValue truncates, so a price of
        // 0.5 becomes 0, which is below 1 and counts as no price. The method returns true only
        // when all four checks hold: for example, a null agency, daysOnMarket -1, price 250000 and
        // no media give false because the price is set.
        int price = -1;
        if (this.governmentTransfer != null && this.governmentTransfer.getPrice() != null) {
            price = this.governmentTransfer.getPrice().intValue();
        }
        return this.agencyName == null && this.daysOnMarket < 0 && price < 1 && this.mediaItems.size() == 0;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no checked exception needs
        // declaring. Because generics are erased, the cast does nothing at run time and the
        // original ParseException itself is thrown.
        throw (T) thrown;
    }

    /**
     * Private constructor; the static CREATOR field above is the only instance Android uses to
     * rebuild events from a Parcel.
     */
    public static final class CREATOR implements Parcelable.Creator<GraphHistoryEvent> {
        private CREATOR() {
        }

        @Override
        public GraphHistoryEvent createFromParcel(Parcel in) {
            return new GraphHistoryEvent(in);
        }

        @Override
        public GraphHistoryEvent[] newArray(int size) {
            return new GraphHistoryEvent[size];
        }
    }
}
