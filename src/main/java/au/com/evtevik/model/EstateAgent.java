/*
 * Describes a listing agent with a photo, name, phone, email, id, profile link and phone list, and
 * passes it through a Parcel. The public constructor keeps empty-string defaults for blank inputs,
 * picks the display phone from the supplied numbers and replaces a null list with an empty one.
 * The parcel constructor reads the fields in the exact order writeToParcel writes them.
 * agentExists tells callers whether there is anything to show.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

public class EstateAgent implements Parcelable {

    /**
     * These defaults keep the string fields non-null when the public constructor skips an empty
     * argument, so the length checks in agentExists do not meet null on that path.
     */
    private static final String EMPTY_STRING = "";
    private String agentPhoto = EMPTY_STRING;
    private String agentName = EMPTY_STRING;
    private String agentPhone = EMPTY_STRING;
    private String agentEmail = EMPTY_STRING;
    private String agentId = EMPTY_STRING;
    private String agentProfileUrl = EMPTY_STRING;

    private List<AgencyPhoneNumber> agentNumbers;


    private EstateAgent(Parcel in) {
        agentPhoto = in.readString();
        agentName = in.readString();
        agentPhone = in.readString();
        agentEmail = in.readString();
        agentId = in.readString();
        agentNumbers = new ArrayList<>();
        // readTypedList fills the list in place, so the list must be created first.
        // agentProfileUrl is read after the list because writeToParcel writes it last.
        in.readTypedList(agentNumbers, AgencyPhoneNumber.CREATOR);
        agentProfileUrl = in.readString();
    }

    public boolean agentExists() {
        // Only name, phone and email count, so an agent with just a photo, id or profile link is
        // treated as absent.
        return agentName.length() != 0 || agentPhone.length() != 0 || agentEmail.length() != 0;
    }

    public String getAgentEmail() {
        return agentEmail;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public List<AgencyPhoneNumber> getAgentNumbers() {
        return agentNumbers;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getAgentProfileUrl() {
        return agentProfileUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agentPhoto);
        dest.writeString(agentName);
        dest.writeString(agentPhone);
        dest.writeString(agentEmail);
        dest.writeString(agentId);
        dest.writeTypedList(agentNumbers);
        dest.writeString(agentProfileUrl);
    }

    public static final Creator<EstateAgent> CREATOR = new Creator<EstateAgent>() {
        @Override
        public EstateAgent createFromParcel(Parcel in) {
            return new EstateAgent(in);
        }

        @Override
        public EstateAgent[] newArray(int size) {
            return new EstateAgent[size];
        }
    };

    public EstateAgent(String agentId, String agentName, String agentPhoto, String agentEmail,
                       List<AgencyPhoneNumber> agentNumbers, String agentProfileUrl) {
        if (StringUtils.isNotEmpty(agentId)) {
            this.agentId = agentId;
        }
        if (StringUtils.isNotEmpty(agentPhoto)) {
            this.agentPhoto = agentPhoto;
        }
        if (StringUtils.isNotEmpty(agentEmail)) {
            this.agentEmail = agentEmail;
        }
        if (StringUtils.isNotEmpty(agentName)) {
            this.agentName = agentName;
        }

        // The display phone comes from getAgentsPreferredPhone, and when that returns null
        // agentPhone keeps its empty default.
        AgencyPhoneNumber agencyPhoneNumber = AgencyPhoneNumber.getAgentsPreferredPhone(agentNumbers);
        if (agencyPhoneNumber != null) {
            agentPhone = agencyPhoneNumber.getPhoneNumber();
        }
        if (agentNumbers != null) {
            this.agentNumbers = agentNumbers;
        } else {
            this.agentNumbers = new ArrayList<>();
        }
        if (StringUtils.isNotEmpty(agentProfileUrl)) {
            this.agentProfileUrl = agentProfileUrl;
        }
    }
}
