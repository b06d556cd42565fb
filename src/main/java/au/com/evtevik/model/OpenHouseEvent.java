package au.com.evtevik.model;

import analytics.DateUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.logging.ErrorLogger;

/**
 * Each open housing event has a time and date, or type of event
 */
public class OpenHouseEvent implements Parcelable {
    /**
     * Key format for grouping events by calendar day; see getOpenHouseGroupDateKey.
     */
    public static final String OPEN_HOUSE_GROUP_DATE_FORMAT = "yyyy-MM-dd";
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("h:mma", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE d MMM", Locale.ENGLISH);
    private static final SimpleDateFormat START_END_TIME_FORMAT = new SimpleDateFormat("h:mma", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_FORMAT_WITH_COMMA = new SimpleDateFormat(" EEE, d MMM", Locale.ENGLISH);
    private static final SimpleDateFormat FULL_DAY_OF_WEEK = new SimpleDateFormat("EEEE", Locale.ENGLISH);
    // 12 hours after the end of an event during which it still counts as valid
    private static final int BUFFER_PERIOD = 43200000;
    public static final SimpleDateFormat ONLY_DATE_FORMAT_WITH_COMMA = new SimpleDateFormat(", d MMM", Locale.ENGLISH);
    public static final SimpleDateFormat DETAILS_INSPECTION_OPEN_TIMES_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("EEE d MMM h:mma", Locale.ENGLISH);

    @SerializedName("id")
    private Integer eventId;
    @SerializedName("type")
    private String type;

    /**
     * Not mapped by serialized name; set by the factory methods below or read from a parcel.
     */
    private Date startDate;
    private Date endDate;

    public OpenHouseEvent(){

    }

    /**
     * Reads fields in the same order writeToParcel writes them, so the two must change together.
     */
    private OpenHouseEvent(Parcel in) {
        this.eventId = in.readInt();
        this.type = in.readString();
        this.startDate = (Date)in.readSerializable();
        this.endDate = (Date)in.readSerializable();
    }

    /**
     * True when the event starts before 00:00 tomorrow, so earlier and past events qualify too.
     * For example, when called at 3pm Tuesday the cutoff is 00:00 Wednesday.
     */
    private boolean calendarViewToday() {
        Calendar aWeekFromNow = Calendar.getInstance();
        aWeekFromNow.add(Calendar.DATE, 1);
        aWeekFromNow.set(Calendar.HOUR_OF_DAY, 0);
        aWeekFromNow.set(Calendar.MINUTE, 0);
        aWeekFromNow.set(Calendar.SECOND, 0);
        aWeekFromNow.set(Calendar.MILLISECOND, 0);

        return startDate.before(aWeekFromNow.getTime());
    }

    public static long getLocalTimestamp(long cetTime) {
        return cetTime + ((long) TimeZone.getDefault().getOffset(Calendar.getInstance().getTimeInMillis()) -
                TimeZone.getTimeZone("CET").getOffset(Calendar.getInstance().getTimeInMillis()));
    }

    /**
     * Expects "id", "startTime", "endTime" and "type" to all be present. A missing key makes get
     * return null, and the getAs call then throws. Both dates are parsed before any field is set,
     * and on a ParseException null is returned.
     */
    public static OpenHouseEvent getOpenHouseEventFromElasticSearch(JsonObject UIProperty) {
        OpenHouseEvent openHouseEvent = new OpenHouseEvent();

        Integer eventId = UIProperty.get("id").getAsInt();
        String startDateString = UIProperty.get("startTime").getAsString();
        String endDateString = UIProperty.get("endTime").getAsString();
        String type = UIProperty.get("type").getAsString();
        try {
            Date startDate = DateUtils.SEARCH_DATE_FORMAT.parse(startDateString);
            Date endDate = DateUtils.SEARCH_DATE_FORMAT.parse(endDateString);
            openHouseEvent.startDate = startDate;
            openHouseEvent.endDate = endDate;
            openHouseEvent.eventId = eventId;
            openHouseEvent.type = type;
        } catch (ParseException e) {
            e.printStackTrace();
            ErrorLogger.log(e);
            return null;
        }
        return openHouseEvent;
    }

    /***
     *
     * @param UIProperty JSON object containing the details of open house event
     * @return OpenHouseEvent from the JSON object, or null if it has no "id" or its "starttime" fails to parse
     * The JSON object holds "id", "starttime", "endtime" (formatted "yyyy-MM-dd HH:mm:ss") and "type".
     */
    public static OpenHouseEvent getOpenHouseEventFromFeatured(JsonObject UIProperty) {
        OpenHouseEvent openHouseEvent = new OpenHouseEvent();
        if (UIProperty.get("id") != null) {
            openHouseEvent.eventId = UIProperty.get("id").getAsInt();
            // The id is already set here. If "starttime" fails to parse, null is returned.
            // If only "endtime" fails, the start date is kept.
            try {
                if (UIProperty.get("starttime") != null) {
                    Date startDate = DETAILS_INSPECTION_OPEN_TIMES_DATE_FORMAT.parse(UIProperty.get("starttime").getAsString());
                    openHouseEvent.startDate = startDate;
                }
                if (UIProperty.get("endtime") != null) {
                    Date endDate = DETAILS_INSPECTION_OPEN_TIMES_DATE_FORMAT.parse(UIProperty.get("endtime").getAsString());
                    openHouseEvent.endDate = endDate;
                }
                if (UIProperty.get("type") != null) {
                    openHouseEvent.type = UIProperty.get("type").getAsString();
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ErrorLogger.log(e);
                if (openHouseEvent.startDate == null) {
                    return null;
                }
            }
            return openHouseEvent;
        }
        return null;
    }

    /**
     * Orders listings by the key set in getOpenTimesListingsInTheWeek or
     * getOpenTimesListingsToday. Both keys must be set before sorting. The fixed-width
     * "yyyyMMddHHmmss" key makes string order equal time order.
     */
    public static class OpenTimesComparator implements Comparator<Listing> {
        public OpenTimesComparator() {
        }

        @Override
        public int compare(Listing object1, Listing object2) {
            String object1OpenHouseSortDate = object1.getSortingDateKey();
            String object2OpenHouseSortDate = object2.getSortingDateKey();
            return object1OpenHouseSortDate.compareTo(object2OpenHouseSortDate);
        }
    }

    /**
     * Search through the list of Listings and retrieve those which have an open time starting before midnight seven days from now.
     * A listing with multiple open time events is included once per matching event, as a copy holding only that event.
     * @param listings that may have open time events
     * @return ArrayList of the matching listings, each with its sorting date key set
     */
    public static ArrayList<Listing> getOpenTimesListingsInTheWeek(ArrayList<Listing> listings){
        ArrayList<Listing> result = new ArrayList<>();

        if(null != listings){
            for (Listing listing : listings) {
                // A single-event listing is added itself rather than copied, and its sorting key
                // is overwritten in place.
                if(null != listing.getOpenHouseEvents() && 1 == listing.getOpenHouseEvents().size()) {
                    OpenHouseEvent openHouseEvent = listing.getOpenHouseEvents().get(0);
                    if(openHouseEvent.includeInCalendarView()){
                        String sortingDate = openHouseEvent.getSortStartString();
                        listing.setSortingDateKey(sortingDate);
                        result.add(listing);
                    }
                } else if (null != listing.getOpenHouseEvents() && listing.getOpenHouseEvents().size() > 1) {
                    // Each matching event yields a separate clone holding only that event, so one
                    // listing can appear once per time slot. Listings with null or empty event
                    // lists are skipped.
                    for(int i = 0;i < listing.getOpenHouseEvents().size();i++) {
                        OpenHouseEvent openHouseEvent = listing.getOpenHouseEvents().get(i);
                        if (openHouseEvent.includeInCalendarView()) {
                            try {
                                Listing clone = (Listing) listing.clone();
                                ArrayList<OpenHouseEvent> openHouseEvents = new ArrayList<>();
                                openHouseEvents.add(openHouseEvent);
                                clone.setOpenHouseEvents(openHouseEvents);

                                String sortingDate = openHouseEvent.getSortStartString();
                                clone.setSortingDateKey(sortingDate);

                                result.add(clone);
                            } catch (CloneNotSupportedException e) {
                                ErrorLogger.log(e);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Search through the list of Listings and retrieve those which have an open time starting before midnight tonight
     * @param listings that may have open time events
     * @return ArrayList of the matching listings, each with its sorting date key set
     */
    public static ArrayList<Listing> getOpenTimesListingsToday(ArrayList<Listing> listings){
        ArrayList<Listing> result = new ArrayList<>();

        if(null != listings){
            for (Listing listing : listings) {
                // Same split as getOpenTimesListingsInTheWeek between single events and per-event
                // clones, filtered by calendarViewToday instead.
                if(null != listing.getOpenHouseEvents() && 1 == listing.getOpenHouseEvents().size()) {
                    OpenHouseEvent openHouseEvent = listing.getOpenHouseEvents().get(0);
                    if(openHouseEvent.calendarViewToday()){
                        String sortingDate = openHouseEvent.getSortStartString();
                        listing.setSortingDateKey(sortingDate);
                        result.add(listing);
                    }
                } else if (null != listing.getOpenHouseEvents() && listing.getOpenHouseEvents().size() > 1) {
                    for(int i = 0;i < listing.getOpenHouseEvents().size();i++) {
                        OpenHouseEvent openHouseEvent = listing.getOpenHouseEvents().get(i);
                        if (openHouseEvent.calendarViewToday()) {
                            try {
                                Listing clone = (Listing) listing.clone();
                                ArrayList<OpenHouseEvent> openHouseEvents = new ArrayList<>();
                                openHouseEvents.add(openHouseEvent);
                                clone.setOpenHouseEvents(openHouseEvents);

                                String sortingDate = openHouseEvent.getSortStartString();
                                clone.setSortingDateKey(sortingDate);

                                result.add(clone);
                            } catch (CloneNotSupportedException e) {
                                ErrorLogger.log(e);
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Take a Date and convert it to a String SimpleDateFormat("yyyyMMddHHmmss")
     * @return Date as a String
     */
    private String getSortStartString() {
        // The key is zero-padded and fixed-width, so a 9am start sorts before a 10am start on the
        // same day ("…090000" < "…100000").
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return sdf.format(startDate);
    }

    /**
     * Determine whether this OpenHouseEvent starts before midnight seven days from now
     * @return boolean
     */
    private boolean includeInCalendarView() {
        // Adding seven days and then truncating to midnight covers the rest of today plus six full
        // days. For example, when called at 3pm Monday the cutoff is 00:00 the following Monday.
        // Past events also qualify.
        Calendar aWeekFromNow = Calendar.getInstance();
        aWeekFromNow.add(Calendar.DATE, 7);
        aWeekFromNow.set(Calendar.HOUR_OF_DAY, 0);
        aWeekFromNow.set(Calendar.MINUTE, 0);
        aWeekFromNow.set(Calendar.SECOND, 0);
        aWeekFromNow.set(Calendar.MILLISECOND, 0);

        return startDate.before(aWeekFromNow.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeInt(this.eventId != null ? this.eventId : 0);
        dest.writeString(this.type);
        dest.writeSerializable(this.startDate);
        dest.writeSerializable(this.endDate);
    }

    public static final Creator<OpenHouseEvent> CREATOR = new Creator<OpenHouseEvent>() {
        @Override
        public OpenHouseEvent createFromParcel(Parcel source) {
            return new OpenHouseEvent(source);
        }

        @Override
        public OpenHouseEvent[] newArray(int size) {
            return new OpenHouseEvent[size];
        }
    };

    public int getEventId() {
        return eventId;
    }

    public long getStartInspectionTime() {
        return startDate.getTime();
    }

    public long getEndInspectionTime() {
        return endDate.getTime();
    }

    public String getFormattedStartTime() {
        return DateUtils.START_TIME_FORMAT.format(startDate);
    }

    public String getType() {
        return type;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getAbbreviatedOpenHouseListingDetails() {
        return DATE_TIME_FORMAT.format(startDate);
    }

    public String getAbbreviatedOpenHouseDetails() {
        StringBuilder openTimeDetails = new StringBuilder();
        // Example output: "10:00AM - 10:30AM  •  Saturday". "Today" replaces the day name when the
        // start falls on the current day.
        openTimeDetails.append(START_END_TIME_FORMAT.format(startDate));
        openTimeDetails.append(" - ");
        openTimeDetails.append(START_END_TIME_FORMAT.format(endDate));

        Date today = DateUtils.truncateToDay(new Date());
        Date openTimeDate = DateUtils.truncateToDay(startDate);
        openTimeDetails.append("  ");
        openTimeDetails.append("\u2022");
        openTimeDetails.append("  ");
        if (today.equals(openTimeDate)) {
            openTimeDetails.append("Today");
        } else {
            openTimeDetails.append(FULL_DAY_OF_WEEK.format(startDate));
        }
        return openTimeDetails.toString();
    }

    public boolean isValidOpenHouseEvent() {
        // An event ending at 2:00pm stays valid until 2:00am the next day.
        Date openHouseExpiryDate = new Date(endDate.getTime() + BUFFER_PERIOD);
        return openHouseExpiryDate.after(new Date());
    }

    public String getOpenHouseGroupDateKey() {
        // All events on the same calendar day share one key.
        SimpleDateFormat sdf = new SimpleDateFormat(OPEN_HOUSE_GROUP_DATE_FORMAT, Locale.ENGLISH);
        return sdf.format(startDate);
    }

    public long getOpenTimesLength(){
       // In milliseconds; a 30-minute open time gives 1800000.
       return endDate.getTime() - startDate.getTime();
    }

    public Date getEndDate() {
        return endDate;
    }
}
