package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One contact number of an agency or agent: the number, whether it is the rentals line, and
 * whether it is the preferred number.
 */
public class AgencyPhoneNumber implements Parcelable {

    public static final Creator<AgencyPhoneNumber> CREATOR = new Creator<AgencyPhoneNumber>() {
        @Override
        public AgencyPhoneNumber createFromParcel(Parcel in) {
            return new AgencyPhoneNumber(in);
        }

        @Override
        public AgencyPhoneNumber[] newArray(int size) {
            return new AgencyPhoneNumber[size];
        }
    };

    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("type")
    private String type;
    @SerializedName("preferred")
    private boolean preferred;

    protected AgencyPhoneNumber(Parcel in) {
        phoneNumber = in.readString();
        type = in.readString();
        preferred = in.readByte() != 0;
    }

    /**
     * The first number marked preferred, or null when there is none or no list.
     */
    public static AgencyPhoneNumber getAgentsPreferredPhone(List<AgencyPhoneNumber> numbers) {
        if (numbers == null) {
            return null;
        }
        for (AgencyPhoneNumber number : numbers) {
            if (number.preferred) {
                return number;
            }
        }
        return null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** True for the rentals line, whose type is "RENTAL" in any case. */
    public boolean isRentalPhone() {
        return "RENTAL".equalsIgnoreCase(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(type);
        dest.writeByte((byte) (preferred ? 1 : 0));
    }
}
