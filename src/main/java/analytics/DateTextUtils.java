/*
 * Small string and date helpers: the current year, a yyyyMMddHHmmss timestamp in the default time
 * zone, an integer check, a blank check, HTML tag stripping, newline removal and title casing.
 */
package analytics;

import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DateTextUtils {

    /**
     * Non-greedy, so each match ends at the first ">". "<b>hi</b>" becomes "hi", while a lone "<"
     * with no closing ">" is kept.
     */
    private static final Pattern htmlTagPattern = Pattern.compile("<.+?>");
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

    public static String currentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String currentTimestamp() {
        Date currentDate = Calendar.getInstance().getTime();
        // The shared formatter gets the current default zone on every call, so a time zone change
        // on the device is picked up.
        timestampFormat.setTimeZone(TimeZone.getDefault());
        return timestampFormat.format(currentDate);
    }

    /**
     * A null input or a value outside the int range throws NumberFormatException, so it gives
     * false.
     */
    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isValidInput(String input) {
        // A null input throws at trim().
        String inputTrimmed = input.trim();
        return (StringUtils.isNotEmpty(inputTrimmed));
    }


    /**
     * Clean up a string of HTML tags.
     *
     * @param html the html to cleanup
     * @return a string of the original html with tags removed
     */
    public static String stripHtmlTags(String html) {
        return htmlTagPattern.matcher(html).replaceAll("");
    }

    public static String stripNewlines(String inString) {
        if (inString == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r\n" becomes "\r ".
        return inString.replaceAll("\n", " ");
    }

    public static String toTitleCase(String input) {
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;

        // The text is lower-cased first, then each character after a space character is
        // upper-cased. "hELLO wORLD" gives "Hello World". Hyphens and apostrophes don't start a
        // new word, so "o'neil-smith" gives "O'neil-smith".
        for (char c : input.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }

            titleCase.append(c);
        }

        return titleCase.toString();
    }
}
