package au.com.evtevik.util;

/**
 * Ordinal suffixes of dates.
 */
public final class DateSuffixUtils {

    private DateSuffixUtils() {
    }

    /**
     * The English ordinal suffix of the day of a "yyyyMMdd" date, which follows the day number:
     * "st" for the 1st, 21st and 31st, "nd" for the 2nd and 22nd, "rd" for the 3rd and 23rd, "th"
     * for every other day.
     */
    public static String addOrdinalSuffix(String yearMonthDay) {
        int day = Integer.parseInt(yearMonthDay.substring(yearMonthDay.length() - 2));
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
