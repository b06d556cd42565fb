/*
 * Holds an agency and two staff slots, filled by Gson and passed between components as a
 * Parcelable. After deserialization, postProcessServerData must run to derive primaryPhone,
 * secondaryPhone and the two EstateAgent objects from the raw number lists and staff fields. Only
 * those derived values, the agency details and the flags go into a Parcel; the raw lists and staff
 * fields do not. After restoring from a Parcel, the derived values are all that remain.
 */
package au.com.evtevik.model;

import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Model object for storing Real Estate Agency information.
 */
public class RealEstateAgency implements Parcelable {

    @SerializedName("agentId")
    private String agentId;

    @SerializedName("agentName")
    private String agentName;

    @SerializedName("agentLogoFullUrl")
    private String agentLogo;

    @SerializedName("agentContactNumbers")
    private List<AgencyPhoneNumber> agencyNumbers;

    /**
     * Set by postProcessServerData from agencyNumbers and carried in the Parcel.
     */
    private String primaryPhone;
    private String secondaryPhone;

    @SerializedName("agentType")
    private String agentType;

    @SerializedName("agentAddress")
    private String agentAddress;

    @SerializedName("agentSuburb")
    private String agentSuburb;

    @SerializedName("agentState")
    private String agentState;

    @SerializedName("agentPostCode")
    private String agentPostalCode;

    @SerializedName("agentEmail")
    private String agentEmail;

    @SerializedName("agentStaffId")
    private String agent1Id;

    @SerializedName("agentStaffName")
    private String agent1Name;

    @SerializedName("agentStaffPhotoFullUrl")
    private String agent1Photo;

    @SerializedName("agentStaffEmail")
    private String agent1Email;

    @SerializedName("agentStaffContactNumbers")
    private List<AgencyPhoneNumber> agent1Numbers;

    @SerializedName("agentStaffProfileUrl")
    private String agent1ProfileUrl;

    @SerializedName("agentStaff2Id")
    private String agent2Id;

    @SerializedName("agentStaff2Name")
    private String agent2Name;

    @SerializedName("agentStaff2PhotoFullUrl")
    private String agent2Photo;

    @SerializedName("agentStaff2Email")
    private String agent2Email;

    @SerializedName("agentStaff2ContactNumbers")
    private List<AgencyPhoneNumber> agent2Numbers;

    @SerializedName("agentStaff2ProfileUrl")
    private String agent2ProfileUrl;

    @SerializedName("agentWebAddress")
    private String agentWebAddress;

    @SerializedName("agentFlags")
    private ArrayList<String> mAgentFlags;

    /**
     * Built by postProcessServerData from the agentStaff and agentStaff2 fields; null on a
     * Gson-built object until then.
     */
    private EstateAgent agent1;

    private EstateAgent agent2;

    private static final String EMPTY_STRING = "";
    private static final String HOME_PASS_ENABLED = "HOMEPASS_BOOKING_FORM_ENABLED";
    private static final String COMMA_SPACE = ", ";

    public static final Creator<RealEstateAgency> CREATOR = new Creator<RealEstateAgency>() {
        @Override
        public RealEstateAgency createFromParcel(Parcel in) {
            return new RealEstateAgency(in);
        }

        @Override
        public RealEstateAgency[] newArray(int size) {
            return new RealEstateAgency[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them. Moving a read or a write on one
     * side alone shifts every later value into the wrong field.
     */
    private RealEstateAgency( Parcel in){

        this.agentLogo = in.readString();
        this.agentName= in.readString();
        this.primaryPhone= in.readString();
        this.secondaryPhone = in.readString();
        this.agentType = in.readString();
        this.agentAddress =in.readString();
        this.agentSuburb = in.readString();
        this.agentState =in.readString();
        this.agentPostalCode = in.readString();
        this.agentEmail = in.readString();
        this.agentId = in.readString();
        this.agentWebAddress = in.readString();
        // readStringList fills a given list, so one is created first.
        mAgentFlags = new ArrayList<>();
        in.readStringList(this.mAgentFlags);
        // Passing EstateAgent's class loader lets the Parcel find that class when recreating the
        // nested objects.
        this.agent1 = in.readParcelable(EstateAgent.class.getClassLoader());
        this.agent2 = in.readParcelable(EstateAgent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAgencyAddressWithSuburb(){
        // Null parts print as "null" through String.format; for example, a null suburb gives
        // "addr, null".
        return String.format("%s, %s",agentAddress,agentSuburb);
    }

    public EstateAgent getAgent1() {
        return agent1;
    }

    public EstateAgent getAgent2() {
        return agent2;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentLogo() {
        return agentLogo;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentWebAddress() {
        return this.agentWebAddress;
    }

    public String getPrimaryPhone() {
        return primaryPhone;
    }

    public String getSecondaryPhone() {
        return secondaryPhone;
    }
    public boolean hasHomepassEnabled() {
        // Null or empty flags give false. The match is exact and case-sensitive.
        if (mAgentFlags != null && !mAgentFlags.isEmpty()) {
            for (String flag : mAgentFlags) {
                if(flag.equals(HOME_PASS_ENABLED)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPrivateLister(){
        // Case is ignored, but a null agentType throws NullPointerException.
        return agentType.equalsIgnoreCase("PrivateLister");
    }


    /**
     * Performs processing of data streamed from server.
     */
    public void postProcessServerData(SearchType searchType) {
        // Phone numbers.
        // Only one of each.
        String rentPrimaryPhone = EMPTY_STRING;
        String buyPrimaryPhone = EMPTY_STRING;

        // Process list into something we can use.
        if(agencyNumbers != null) {
            for (AgencyPhoneNumber number : agencyNumbers) {
                if (number.isRentalPhone()) {
                    rentPrimaryPhone = number.getPhoneNumber();
                } else {
                    buyPrimaryPhone = number.getPhoneNumber();
                }
            }
        }
        // For a rent search, the rental number leads and a different buy number becomes secondary.
        // Any other search, or a rent search with no rental number, falls to the else branch,
        // where the buy number leads. For example, with rent "111" and buy "222", a rent search
        // gives 111 then 222 and a buy search gives 222 then 111. Equal numbers leave
        // secondaryPhone unchanged.
        if(BaseSearchParameters.isRentSearchType(searchType) && StringUtils.isNotEmpty(rentPrimaryPhone)){
            primaryPhone = rentPrimaryPhone;
            if(StringUtils.isNotEmpty(buyPrimaryPhone) && !buyPrimaryPhone.equalsIgnoreCase(rentPrimaryPhone)) {
                secondaryPhone = buyPrimaryPhone;
            }
        } else {
            if(StringUtils.isNotEmpty(buyPrimaryPhone)){
                primaryPhone = buyPrimaryPhone;
                if(StringUtils.isNotEmpty(rentPrimaryPhone) && !buyPrimaryPhone.equalsIgnoreCase(rentPrimaryPhone)) {
                    secondaryPhone = rentPrimaryPhone;
                }
            } else if(StringUtils.isNotEmpty(rentPrimaryPhone)){
                primaryPhone = rentPrimaryPhone;
            }
        }


        // Staff members.
        agent1 = new EstateAgent(agent1Id,agent1Name,agent1Photo,agent1Email,agent1Numbers,agent1ProfileUrl);
        agent2 = new EstateAgent(agent2Id,agent2Name,agent2Photo,agent2Email,agent2Numbers,agent2ProfileUrl);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agentLogo);
        dest.writeString(agentName);
        dest.writeString(this.primaryPhone);
        dest.writeString(this.secondaryPhone);
        dest.writeString(this.agentType);
        dest.writeString(this.agentAddress);
        dest.writeString(this.agentSuburb);
        dest.writeString(this.agentState);
        dest.writeString(this.agentPostalCode);
        dest.writeString(this.agentEmail);
        dest.writeString(this.agentId);
        dest.writeString(this.agentWebAddress);
        // Flags are written as a list, and the agent objects follow as nested Parcelables with no
        // flags.
        dest.writeStringList(this.mAgentFlags);
        dest.writeParcelable(this.agent1,0);
        dest.writeParcelable(this.agent2,0);
    }
}
