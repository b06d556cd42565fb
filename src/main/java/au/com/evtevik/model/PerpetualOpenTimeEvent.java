/*
 * Holds a weekly schedule of recurring open times as one list of start/end pairs per weekday,
 * filled from JSON day keys or a Parcel. toString turns it into one text line per pair, and
 * getList turns it into a flat list of PerpetualOpenTimes rows. Both walk the days Monday to
 * Sunday and keep each day's stored order. The parcel constructor and writeToParcel must handle
 * the seven lists in that same order, since the lists carry no day labels in the parcel.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Perpetual Open Time Event supports defining a list of perpetual
 * open events that can occur on a weekly basis - This results in 7 separate arrays with a fixed start and
 * end time for the event
 */
public class PerpetualOpenTimeEvent implements Parcelable {
    /**
     * Day lists are final and start empty; the parcel constructor fills them rather than replacing
     * them.
     */
    @SerializedName("mondays")
    private final List<OpenTimeStartAndEnd> mondays = new ArrayList<>();

    @SerializedName("tuesdays")
    private final List<OpenTimeStartAndEnd> tuesdays = new ArrayList<>();

    @SerializedName("wednesdays")
    private final List<OpenTimeStartAndEnd> wednesdays = new ArrayList<>();

    @SerializedName("thursdays")
    private final List<OpenTimeStartAndEnd> thursdays = new ArrayList<>();

    @SerializedName("fridays")
    private final List<OpenTimeStartAndEnd> fridays = new ArrayList<>();

    @SerializedName("saturdays")
    private final List<OpenTimeStartAndEnd> saturdays = new ArrayList<>();

    @SerializedName("sundays")
    private final List<OpenTimeStartAndEnd> sundays = new ArrayList<>();

    private static final String NEW_LINE = "\n";

    /**
     * These abbreviations prefix each line in toString and become the day of each
     * PerpetualOpenTimes row.
     */
    public static final String MONDAY = "Mon";
    public static final String TUESDAY = "Tue";
    public static final String WEDNESDAY = "Wed";
    public static final String THURSDAY = "Thu";
    public static final String FRIDAY = "Fri";
    public static final String SATURDAY = "Sat";
    public static final String SUNDAY = "Sun";


    /**
     * readTypedList fills each existing list in place, Monday to Sunday, matching writeToParcel.
     */
    private PerpetualOpenTimeEvent(Parcel in) {
        in.readTypedList(this.mondays, OpenTimeStartAndEnd.CREATOR);
        in.readTypedList(this.tuesdays, OpenTimeStartAndEnd.CREATOR);
        in.readTypedList(this.wednesdays, OpenTimeStartAndEnd.CREATOR);
        in.readTypedList(this.thursdays, OpenTimeStartAndEnd.CREATOR);
        in.readTypedList(this.fridays, OpenTimeStartAndEnd.CREATOR);
        in.readTypedList(this.saturdays, OpenTimeStartAndEnd.CREATOR);
        in.readTypedList(this.sundays, OpenTimeStartAndEnd.CREATOR);
    }

    public static final Creator<PerpetualOpenTimeEvent> CREATOR = new Creator<PerpetualOpenTimeEvent>() {
        @Override
        public PerpetualOpenTimeEvent createFromParcel(Parcel source) {
            return new PerpetualOpenTimeEvent(source);
        }

        @Override
        public PerpetualOpenTimeEvent[] newArray(int size) {
            return new PerpetualOpenTimeEvent[size];
        }
    };

    /**
     * Appends one line per pair, such as "Mon 9:00am - 10:00am" followed by a newline; a null list
     * adds nothing.
     */
    private void addOpenTimesToBuffer(StringBuffer buffer, List<OpenTimeStartAndEnd> times, String day) {
        if (null != times) {
            for (OpenTimeStartAndEnd time : times) {
                buffer.append(day).append(" ").append(time.toString()).append(NEW_LINE);
            }
        }
    }

    /**
     * Each row keeps both the formatted range from toString and the raw start and end strings, so
     * callers can show text or work with the original "HH:mm" values.
     */
    private void addOpenTimesToArray(ArrayList<PerpetualOpenTimes> openTimesList, List<OpenTimeStartAndEnd> olist, String day) {
        if (null != olist) {
            for (OpenTimeStartAndEnd oItem : olist) {
                PerpetualOpenTimes ots =
                        new PerpetualOpenTimes(day, oItem.toString(), oItem.getStart(), oItem.getEnd());
                openTimesList.add(ots);
            }
        }
    }

    /**
     * Example: one Monday pair and two Saturday pairs give three rows, Monday first, then the
     * Saturday pairs in stored order.
     */
    public ArrayList<PerpetualOpenTimes> getList() {
        ArrayList<PerpetualOpenTimes> otList = new ArrayList<>();
        addOpenTimesToArray(otList, mondays, MONDAY);
        addOpenTimesToArray(otList, tuesdays, TUESDAY);
        addOpenTimesToArray(otList, wednesdays, WEDNESDAY);
        addOpenTimesToArray(otList, thursdays, THURSDAY);
        addOpenTimesToArray(otList, fridays, FRIDAY);
        addOpenTimesToArray(otList, saturdays, SATURDAY);
        addOpenTimesToArray(otList, sundays, SUNDAY);

        return otList;
    }

    /**
     * True as soon as any day list is non-null and non-empty; all seven empty or null gives false.
     */
    public boolean hasOpenTimes() {
        return (mondays != null && mondays.size() > 0) || (tuesdays != null && tuesdays.size() > 0) ||
                (wednesdays != null && wednesdays.size() > 0) || (thursdays != null && thursdays.size() > 0) ||
                (fridays != null && fridays.size() > 0) || (saturdays != null && saturdays.size() > 0) ||
                (sundays != null && sundays.size() > 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        addOpenTimesToBuffer(result, mondays, MONDAY);
        addOpenTimesToBuffer(result, tuesdays, TUESDAY);
        addOpenTimesToBuffer(result, wednesdays, WEDNESDAY);
        addOpenTimesToBuffer(result, thursdays, THURSDAY);
        addOpenTimesToBuffer(result, fridays, FRIDAY);
        addOpenTimesToBuffer(result, saturdays, SATURDAY);
        addOpenTimesToBuffer(result, sundays, SUNDAY);

        // trim drops the newline after the last line; with no open times at all the result is an
        // empty string.
        return result.toString().trim();
    }

    /**
     * Writes the lists Monday to Sunday; the parcel constructor reads them back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mondays);
        dest.writeTypedList(this.tuesdays);
        dest.writeTypedList(this.wednesdays);
        dest.writeTypedList(this.thursdays);
        dest.writeTypedList(this.fridays);
        dest.writeTypedList(this.saturdays);
        dest.writeTypedList(this.sundays);
    }
}
