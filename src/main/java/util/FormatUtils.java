package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats values for the local database. */
public final class FormatUtils {
    private FormatUtils() {
    }

    /** Today's date as yyyy-MM-dd, which sorts in date order as text. */
    public static String getTodayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** A note as it is stored: a missing note is stored empty. */
    public static String formatForStorage(String note) {
        return note == null ? "" : note;
    }
}
