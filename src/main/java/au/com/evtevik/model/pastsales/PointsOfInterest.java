/*
 * Holds the names and distances of the nearest college, high school, hospital, primary school,
 * shopping centre and university, plus a CBD distance. Each getter returns "name - distancekm"
 * only when that distance is non-null and positive, and an empty string otherwise. Only the
 * private parcel constructor assigns the fields here. A null distance is parcelled as 0, so after
 * a round trip the getters still return an empty string for it.
 */
package au.com.evtevik.model.pastsales;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents points of interest (POI) information: names and distances
 * of nearby colleges, schools, hospitals, shopping centres and universities, and the CBD distance.
 */
public class PointsOfInterest implements Parcelable {

    public static Parcelable.Creator<PointsOfInterest> getCreator() {
        return CREATOR;
    }

    public static final Parcelable.Creator<PointsOfInterest> CREATOR
            = new Parcelable.Creator<PointsOfInterest>() {
        public PointsOfInterest createFromParcel(Parcel in) {
            return new PointsOfInterest(in);
        }

        public PointsOfInterest[] newArray(int size) {
            return new PointsOfInterest[size];
        }
    };

    private Double cbdDistance;
    private String collegeName;
    private Double collegeDistance;
    private String highSchoolName;
    private Double highSchoolDistance;
    private String hospitalName;
    private Double hospitalDistance;
    private String primaySchoolName;
    private Double primaySchoolDistance;
    private String shoppingCentreName;
    private Double shoppingCentreDistance;
    private String universityName;
    private Double universityDistance;

    /**
     * Private constructor for re-creating our object from a parcel.
     *
     * @param in - the parcel.
     */
    private PointsOfInterest(final Parcel in) {
        // Must read in the order writeToParcel writes: each name with its distance, from college
        // to university, and then the CBD distance last.
        collegeName = in.readString();
        collegeDistance = in.readDouble();
        highSchoolName = in.readString();
        highSchoolDistance = in.readDouble();
        hospitalName = in.readString();
        hospitalDistance = in.readDouble();
        primaySchoolName = in.readString();
        primaySchoolDistance = in.readDouble();
        shoppingCentreName = in.readString();
        shoppingCentreDistance = in.readDouble();
        universityName = in.readString();
        universityDistance = in.readDouble();
        cbdDistance = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getCollegeString() {
        // The distance is joined to the text with Java's Double formatting, so collegeName "X" at
        // 2.5 gives "X - 2.5km" and 3 gives "X - 3.0km". A zero or negative distance gives an
        // empty string.
        return (collegeDistance != null && collegeDistance > 0 ? collegeName + " - " + collegeDistance + "km" : "");
    }

    public String getGPOString() {
        // Unlike the other getters, this one has no name part, so a distance of 12.5 gives just
        // "12.5km".
        return (cbdDistance != null && cbdDistance > 0 ? cbdDistance + "km" : "");
    }

    public String getHighSchoolString() {
        return (highSchoolDistance != null && highSchoolDistance > 0 ? highSchoolName + " - " + highSchoolDistance + "km" : "");
    }

    public String getHospitalString() {
        return (hospitalDistance != null && hospitalDistance > 0 ? hospitalName + " - " + hospitalDistance + "km" : "");
    }

    public String getPrimarySchoolString() {
        return (primaySchoolDistance != null && primaySchoolDistance > 0 ? primaySchoolName + " - " + primaySchoolDistance + "km" : "");
    }

    public String getShoppingString() {
        return (shoppingCentreDistance != null && shoppingCentreDistance > 0 ? shoppingCentreName + " - " + shoppingCentreDistance + "km" : "");
    }

    public String getUniString() {
        return (universityDistance != null && universityDistance > 0 ? universityName + " - " + universityDistance + "km" : "");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(collegeName);
        // Writing 0 for a null distance avoids unboxing null; on reading it back, the matching
        // getter treats 0 as absent.
        out.writeDouble(collegeDistance == null ? 0 : collegeDistance);
        out.writeString(highSchoolName);
        out.writeDouble(highSchoolDistance == null ? 0 : highSchoolDistance);
        out.writeString(hospitalName);
        out.writeDouble(hospitalDistance == null ? 0 : hospitalDistance);
        out.writeString(primaySchoolName);
        out.writeDouble(primaySchoolDistance == null ? 0 : primaySchoolDistance);
        out.writeString(shoppingCentreName);
        out.writeDouble(shoppingCentreDistance == null ? 0 : shoppingCentreDistance);
        out.writeString(universityName);
        out.writeDouble(universityDistance == null ? 0 : universityDistance);
        // The CBD distance is written last, matching the final read in the parcel constructor.
        out.writeDouble(cbdDistance == null ? 0 : cbdDistance);
    }
}
