/*
 * Holds one open time as raw 24-hour "HH:mm" start and end strings, filled from the JSON keys
 * "start" and "end" or from a Parcel, and renders them as a lower-case 12-hour range for display.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Start and end time ("HH:mm") of a single open time
 */
public class OpenTimeStartAndEnd implements Parcelable {
    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    /**
     * Times are parsed with the first format and printed again with the second, so "13:30" becomes
     * "1:30PM".
     */
    private static final DateFormat INPUT_FORMAT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
    private static final DateFormat OUTPUT_FORMAT = new SimpleDateFormat("h:mma", Locale.ENGLISH);

    private static final String OPEN_TIME_SEPARATOR = " - ";

    /**
     * Reads start then end, the same order writeToParcel writes them; changing one side alone
     * would swap or misread the values.
     */
    protected OpenTimeStartAndEnd(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
    }

    public static final Parcelable.Creator<OpenTimeStartAndEnd> CREATOR = new Parcelable.Creator<OpenTimeStartAndEnd>() {
        @Override
        public OpenTimeStartAndEnd createFromParcel(Parcel source) {
            return new OpenTimeStartAndEnd(source);
        }

        @Override
        public OpenTimeStartAndEnd[] newArray(int size) {
            return new OpenTimeStartAndEnd[size];
        }
    };

    private String getFormattedString(String inspectionTime) {
        String returnTimeStr = inspectionTime;
        Date date;
        try {
            date = INPUT_FORMAT.parse(inspectionTime);
        } catch (ParseException e) {
            // Text that does not parse as hours and minutes is shown as given rather than failing.
            return returnTimeStr;
        }
        returnTimeStr = OUTPUT_FORMAT.format(date);
        return returnTimeStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    @Override
    public String toString() {
     // Example: start "09:00" and end "13:30" give "9:00am - 1:30pm".
     return getFormattedString(this.start).toLowerCase() +OPEN_TIME_SEPARATOR+ getFormattedString(this.end).toLowerCase();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.start);
        dest.writeString(this.end);
    }
}
