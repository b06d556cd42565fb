/*
 * Holds one auction results report, read through Gson names mapped by @SerializedName, and passes
 * it between Android components as a Parcelable. postProcess must run after loading: it puts the
 * results in display order, with suburbs sorted and a header row before each group, and parses
 * auctionDateString into dateOfAuctions, which getAuctionDate needs. The getters turn stored
 * values into display strings with fallbacks for null.
 */
package au.com.evtevik.model;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.evtevik.util.DateSuffixUtils;
import analytics.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AuctionResultsReport implements Parcelable {
    private static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    public static final Parcelable.Creator<AuctionResultsReport> CREATOR = new Parcelable.Creator<AuctionResultsReport>() {
        @Override
        public AuctionResultsReport createFromParcel (Parcel in) {
            return new AuctionResultsReport(in);
        }
        @Override
        public AuctionResultsReport[] newArray (int size) {
            return new AuctionResultsReport[size];
        }
    };
    private Double clearanceRate;
    private Date dateOfAuctions;
    @SerializedName("auctionDate")
    private String auctionDateString;
    private Integer scheduledAuctions;
    @SerializedName("events")
    private ArrayList<AuctionResult> auctionResults;
    @SerializedName("overrideMessage")
    private String overrideMessage;

    public AuctionResultsReport(double clearanceRate) {
        this.clearanceRate = clearanceRate;
    }

    private AuctionResultsReport(Parcel in) {
        this.dateOfAuctions = in.readByte() != 0 ? new Date(in.readLong()) : null;
        this.scheduledAuctions = in.readInt();
        this.clearanceRate = in.readDouble();
        this.auctionResults = new ArrayList<>();
        in.readTypedList(this.auctionResults, AuctionResult.CREATOR);
        this.overrideMessage = in.readString();
    }

    @Override
    public int describeContents () {
        return 0;
    }

    public String getAuctionCount() {
        if (this.scheduledAuctions == null) {
            return "0";
        }

        return this.scheduledAuctions.toString();
    }

    public String getAuctionDate() {
        if (this.dateOfAuctions != null) {
            String formattedDay = DateSuffixUtils.addOrdinalSuffix(DISPLAY_DATE_FORMAT.format(this.dateOfAuctions));
            // The suffixed day is wrapped in single quotes so SimpleDateFormat prints it as
            // literal text instead of reading its letters as pattern letters; a new format is
            // built per call because the pattern changes with each date.
            return new SimpleDateFormat("EEEE, d'" + formattedDay + "' MMMM, yyyy", Locale.ENGLISH).format(this.dateOfAuctions);
        }

        return "";
    }

    /**
     * The rate is a fraction: 0.72 times 100 formats as "72" with no decimals; null and exactly
     * zero both give "N/A".
     */
    public String getClearanceRateString() {
        if (this.clearanceRate == null || this.clearanceRate == 0) {
            return "N/A";
        }

        return String.format(Locale.ENGLISH, "%.0f", this.clearanceRate * 100);
    }

    public String getOverrideMessage() {
        // An empty message is reported as null, so callers need only one check for presence.
        if (overrideMessage != null && overrideMessage.length() > 0) {
            return overrideMessage;
        }
        return null;
    }

    /**
     * Indexes are 1-based: index 1 returns the first entry, an index equal to size() returns the
     * last, and 0, negative or larger indexes return null. After postProcess the list counts
     * header rows too.
     */
    public AuctionResult getResultAtIndex(Integer index) {
        if (this.auctionResults != null && index > 0 && index <= this.auctionResults.size()) {
            return this.auctionResults.get(index - 1);
        }
        return null;
    }

    public List<AuctionResult> getResults() {
        return this.auctionResults;
    }

    public void postProcess() {
        if (this.auctionResults == null) {
            return;
        }

        // Group results by suburb (sorted), each group preceded by a section header entry.
        TreeMap<String, ArrayList> resultsBySuburb = new TreeMap<>();

        // Each result is post-processed before its suburb is read; grouping keys use the suburb as
        // given, while the header built below uppercases it.
        for (AuctionResult result : this.auctionResults) {
            result.postProcess();
            String suburb = result.getSuburb();

            if (resultsBySuburb.containsKey(suburb)) {
                resultsBySuburb.get(suburb).add(result);
            } else {
                ArrayList<AuctionResult> results = new ArrayList<>();
                results.add(result);
                resultsBySuburb.put(suburb, results);
            }
        }

        this.auctionResults.clear();

        for (Map.Entry<String, ArrayList> entry : resultsBySuburb.entrySet()) {
            String suburb = entry.getKey();
            ArrayList<AuctionResult> suburbResults = entry.getValue();

            auctionResults.add(new AuctionResult(suburb));
            auctionResults.addAll(suburbResults);
        }

        try {
            // A string that fails to parse is only logged, and dateOfAuctions keeps its previous
            // value, so getAuctionDate returns an empty string when that was null.
            this.dateOfAuctions = DateUtils.DATE_FORMAT.parse(this.auctionDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public int size() {
        if (this.auctionResults == null) {
            return 0;
        }

        return this.auctionResults.size();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // dateOfAuctions is set only by postProcess or the parcel constructor and may be null, so a
        // presence flag precedes it.
        out.writeByte((byte) (this.dateOfAuctions != null ? 1 : 0));
        if (this.dateOfAuctions != null) {
            out.writeLong(this.dateOfAuctions.getTime());
        }
        // Null count and rate are written as 0; on reading, 0 still yields "0" and "N/A" from the
        // getters, matching their null output.
        out.writeInt(this.scheduledAuctions == null ? 0 : this.scheduledAuctions);
        out.writeDouble(this.clearanceRate == null ? 0 : this.clearanceRate);
        out.writeTypedList(this.auctionResults);
        out.writeString(this.overrideMessage);
    }
}
