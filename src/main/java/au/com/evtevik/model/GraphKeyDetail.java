/*
 * Holds one labelled detail: a type, a label, a value, an optional link and note, and an
 * approximate flag. It is built either from a Gson JsonObject, where each key is copied only if
 * present and not JSON null, or from a Parcel written by writeToParcel in a fixed field order.
 */
package au.com.evtevik.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

@SuppressWarnings("WeakerAccess")
public final class GraphKeyDetail implements Parcelable {
    private GraphKeyDetailType type;
    private String label;
    private String value;
    private Uri link;
    private String note;
    private boolean approximate;

    /**
     * constructor
     */
    public GraphKeyDetail() {

    }

    /**
     * @return true if approximate
     */
    public final boolean getApproximate() {
        return approximate;
    }

    /**
     * @return label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * @return link
     */
    public final Uri getLink() {
        return link;
    }

    /**
     * @return note
     */
    public final String getNote() {
        return note;
    }

    /**
     * @return type
     */
    public final GraphKeyDetailType getType() {
        return type;
    }

    /**
     * @return value
     */
    public final String getValue() {
        return value;
    }

    /**
     * @param approximate boolean
     */
    public final void setApproximate(boolean approximate) {
        this.approximate = approximate;
    }

    /**
     * @param label string
     */
    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param link uri
     */
    public final void setLink(Uri link) {
        this.link = link;
    }

    /**
     * @param note string
     */
    public final void setNote(String note) {
        this.note = note;
    }

    /**
     * @param type GraphKeyDetailType
     */
    public final void setType(GraphKeyDetailType type) {
        this.type = type;
    }

    /**
     * @param value string
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Unlike the other models here, keys are accepted whenever they are not JSON null, so
     * getAsString or getAsBoolean runs on whatever value is present.
     */
    public GraphKeyDetail(@NonNull JsonObject jsonObject) {
        JsonElement el;
        if (((el = jsonObject.get("type")) != null) && (!el.isJsonNull())) {
            // The type string is mapped by the GraphKeyDetailType companion lookup rather than
            // stored as text.
            this.setType(GraphKeyDetailType.Companion.getKeyDetailsTypeFrom(el.getAsString()));
        }

        if (((el = jsonObject.get("label")) != null) && (!el.isJsonNull())) {
            this.setLabel(el.getAsString());
        }

        if (((el = jsonObject.get("value")) != null) && (!el.isJsonNull())) {
            this.setValue(el.getAsString());
        }

        if (((el = jsonObject.get("link")) != null) && (!el.isJsonNull())) {
            this.setLink(Uri.parse(el.getAsString()));
        }

        if (((el = jsonObject.get("note")) != null) && (!el.isJsonNull())) {
            this.setNote(el.getAsString());
        }

        if (((el = jsonObject.get("approximate")) != null) && (!el.isJsonNull())) {
            // For a string primitive, Gson's getAsBoolean uses Boolean.parseBoolean, so "true" in
            // any case gives true and any other text gives false.
            this.setApproximate(el.getAsBoolean());
        }
    }

    /**
     * @param parcelable source parcel
     */
    public GraphKeyDetail(@NonNull Parcel parcelable) {
        // The read order is label, value, link, note, approximate, type. It matches writeToParcel,
        // not the order in which the fields are declared.
        this.label = parcelable.readString();
        this.value = parcelable.readString();
        this.link = parcelable.readParcelable(Uri.class.getClassLoader());
        this.note = parcelable.readString();
        // The flag travels as one byte; any non-zero byte reads back as true.
        this.approximate = parcelable.readByte() != 0;
        this.type = (GraphKeyDetailType) parcelable.readSerializable();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances; it holds the only
     * CREATOR instance.
     */
    public static final CREATOR CREATOR = new CREATOR();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(this.label);
        parcel.writeString(this.value);
        parcel.writeParcelable(this.link, i);
        parcel.writeString(this.note);
        // Parcel has no boolean writer used here, so true is written as 1 and false as 0.
        parcel.writeByte((byte) (this.approximate ? 1 : 0));
        // The type is sent with writeSerializable and cast back on read, so GraphKeyDetailType
        // must be Serializable.
        parcel.writeSerializable(this.type);
    }

    public static final class CREATOR implements Parcelable.Creator<GraphKeyDetail> {
        private CREATOR() {
        }

        @Override
        public GraphKeyDetail createFromParcel(Parcel in) {
            return new GraphKeyDetail(in);
        }

        @Override
        public GraphKeyDetail[] newArray(int size) {
            return new GraphKeyDetail[size];
        }
    }
}
