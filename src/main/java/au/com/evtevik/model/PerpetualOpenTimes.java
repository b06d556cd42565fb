/*
 * One display row of a weekly open time: the day abbreviation, the formatted range text, and the
 * raw start and end strings; only code in the same package can create one.
 */
package au.com.evtevik.model;

public class PerpetualOpenTimes {

    private String mDay;
    private String mTime;
    private String mStart;
    private String mEnd;

    PerpetualOpenTimes(String day, String time, String start, String end) {
        this.mDay = day;
        this.mTime = time;
        this.mStart = start;
        this.mEnd = end;
    }

    public String getDay() {
        return mDay;
    }

    public String getEnd() {
        return mEnd;
    }

    public String getStart() {
        return mStart;
    }

    public String getTime() {
        return mTime;
    }
}
