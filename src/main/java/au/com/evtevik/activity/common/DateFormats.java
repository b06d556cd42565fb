package au.com.evtevik.activity.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of server data, one instance a thread since SimpleDateFormat is not thread-safe.
 */
public final class DateFormats {

    /** Dates as the past-sales service sends them, such as "01/01/1900". */
    public static final ThreadLocal<SimpleDateFormat> SERVER_DATE_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH));

    private DateFormats() {
    }
}
