/*
 * A name/value pair from JSON, with name stored in displayName and value in entityId, used as the
 * street and street-number choices in PastSalesSearchParameters. It is Parcelable: displayName
 * then entityId is the order written and read.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Container for a parameter in a PastSalesSearchParameters object.
 */
public class PastSalesParameter implements Parcelable {

    @SerializedName("name")
    private String displayName;
    @SerializedName("value")
    private String entityId;

    public PastSalesParameter(String displayName, String entityId) {
        this.displayName = displayName;
        this.entityId = entityId;
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    private PastSalesParameter(final Parcel in) {
        displayName = in.readString();
        entityId = in.readString();
    }

    public static Parcelable.Creator<PastSalesParameter> getCreator() {
        return CREATOR;
    }

    public static final Parcelable.Creator<PastSalesParameter> CREATOR = new Parcelable.Creator<PastSalesParameter>() {
        public PastSalesParameter createFromParcel(Parcel in) {
            return new PastSalesParameter(in);
        }

        public PastSalesParameter[] newArray(int size) {
            return new PastSalesParameter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEntityId() {
        return entityId;
    }

    /**
     * True only when both displayName and entityId are non-null and non-empty.
     */
    public boolean isValid() {
        return !(displayName == null || displayName.length() <= 0) &&
                !(entityId == null || entityId.length() <= 0);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(displayName);
        out.writeString(entityId);
    }
}
