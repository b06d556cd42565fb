package au.com.evtevik.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Display helpers of the past-sales models.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The value as it is shown: "-" when it is missing, blank or a zero number, else the value.
     */
    public static String getDisplayValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            return "-";
        }
        try {
            if (Double.parseDouble(value) == 0) {
                return "-";
            }
        } catch (NumberFormatException e) {
            // Not a number: shown as it is.
        }
        return value;
    }

    /**
     * A price as it is shown: "452500" as "$452,500"; "-" when it is missing or zero; other text as it
     * is.
     */
    public static String formatPrice(String price) {
        String value = getDisplayValue(price);
        try {
            return "$" + NumberFormat.getIntegerInstance(Locale.ENGLISH).format(Math.round(Double.parseDouble(value)));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Today's date, as the data-source disclaimers show it, e.g. "5 May 2025".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH).format(new Date());
    }

    /**
     * Orders street numbers by their leading number ("2" before "10"), then as text ("3" before
     * "3A"). Names without a leading number come last.
     */
    public static int compareNumerically(String first, String second) {
        int byNumber = Long.compare(leadingNumber(first), leadingNumber(second));
        return byNumber != 0 ? byNumber : first.compareTo(second);
    }

    private static long leadingNumber(String text) {
        int end = 0;
        while (end < text.length() && end < 18 && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return end == 0 ? Long.MAX_VALUE : Long.parseLong(text.substring(0, end));
    }
}
