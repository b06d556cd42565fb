/*
 * Writes analytics activity to a private app file and reads it back as display text. Two write
 * paths exist: appendLine prefixes the current UTC time and a provider name to free-form data
 * (reached from appendEvent, logGa4Event, logNetworkFailure and logUnitTest), while appendEntry
 * writes a row built by AnalyticsEvent. Both write the CSV header first when the file does not yet
 * exist, and both write nothing while the ANALYTICS_LOGGING_ENABLED preference is off. readLog
 * reformats each stored row through filterLine, selecting by provider and a text filter; clearLog
 * deletes the file so the next write starts it again with a header.
 */
package analytics2;

import analytics.AppPreferences;
import analytics.PreferenceKey;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;

public class AnalyticsLogger {
    private static final String LOG_TAG = "c";

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final Context context;

    public AnalyticsLogger(Context context) {
        this.context = context;
    }

    /**
     * Checked before each write to decide whether the header is needed, so it must run before
     * openFileOutput creates the file.
     */
    private boolean logFileExists() {
        File file = new File(context.getFilesDir(), "evtevik_analytics.log");
        return file.exists();
    }

    /**
     * Returns "" for rows that are dropped. Rows with fewer than three comma fields are returned
     * untouched, without a trailing newline, skipping both the provider test and the filter.
     * Otherwise, when column 1 equals the provider name ignoring case, or provider is ALL, a row
     * "T,GA4,Event,,x" becomes "T\nGA4 Event\nx, \n\n": time, provider and type, then each
     * non-empty later field followed by ", ". The filter is a case-insensitive substring test on
     * that formatted text; an empty filter keeps every formatted row.
     */
    private String filterLine(String line, AnalyticsProvider provider, String filter) {
        StringBuilder builder = new StringBuilder();
        String[] items = line.split(",");

        if (items.length < 3) {
            return line;
        }

        // Check if provider is correct or ALL, and format line
        boolean isMatch = provider.name().equalsIgnoreCase(items[1]);
        if (isMatch || provider == AnalyticsProvider.ALL) {
            builder.append(items[0]); builder.append("\n");
            builder.append(items[1]);
            builder.append(" ");
            builder.append(items[2]);
            builder.append("\n");
            // Indexes 0 to 2 are skipped because they already went on the first two lines; JSON
            // payloads that contained commas appear here as several separate items.
            for (int i = 0; i < items.length; i++) {
                if (i > 2 && !items[i].isEmpty()) {
                    builder.append(items[i]);
                    builder.append(", ");
                }
            }
            builder.append("\n");
            builder.append("\n");
        }
        String result = builder.toString();

        // Check if result matches the filter
        if (filter.isEmpty() || result.toLowerCase().contains(filter.toLowerCase())) {
            return result;
        }
        return "";
    }

    /**
     * Does not check isEnabled itself, but appendLine does, so nothing is written while logging is
     * disabled.
     */
    public void logEvent(AnalyticsProvider provider, HitType hitType, String category, HashMap<String, Object> parameters) {
        appendEvent(provider, hitType, category, parameters);
    }

    public void logGa4Event(HitType hitType, String category, HashMap<String, Object> parameters) {
        if (isEnabled()) {
            appendEvent(AnalyticsProvider.GA4, hitType, category, parameters);
        }
    }

    public void appendLine(AnalyticsProvider provider, String data) {
        if (!isEnabled()) {
            return;
        }

        // Include file header if the file doesn't exist
        boolean doesLogFileExist = logFileExists();
        // Header is decided before the file is opened in append mode, since opening creates the
        // file.
        String header = !doesLogFileExist ? AnalyticsEvent.csvHeader() + LINE_SEPARATOR : "";

        // Create text content
        String textContent = header +
                (org.joda.time.DateTime.now().withZone(org.joda.time.DateTimeZone.UTC).toString("YYYY-MM-dd HH:mm:ss Z"))+ "," +
                (provider.name()) + "," +
                data + LINE_SEPARATOR;
        // The full text, header included when present, is also sent to the debug log.
        Log.d(LOG_TAG, textContent);

        // Append content to log file
        FileOutputStream outputStream = null;
        try {
            // MODE_APPEND keeps earlier rows; write failures are only logged, so the caller is not
            // told that a row was lost.
            outputStream = context.openFileOutput("evtevik_analytics.log", Context.MODE_APPEND);
            outputStream.write(textContent.getBytes(UTF8_CHARSET));
            outputStream.flush();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to append to the analytics log file.", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to close analytics log file after writing.", e);
                }
            }
        }
    }

    public void appendEvent(AnalyticsProvider provider, HitType hitType, String category, HashMap<String, Object> parameters) {
        // HTML escaping is turned off so characters such as < or = in parameter values are stored
        // as typed instead of as unicode escapes. The JSON may itself contain commas, so it can
        // span several CSV columns.
        String jsonString = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(parameters);
        appendLine(provider, hitType.name() + "," + category + "," + jsonString);
    }

    /**
     * Same header rule and append path as appendLine, but the row comes entirely from
     * entry.toCsvRow, so no extra timestamp or provider is prefixed.
     */
    public void appendEntry(AnalyticsEvent entry) {
        if (!isEnabled()) {
            Log.d(LOG_TAG, "Analytics logging is disabled, entry will not be appended.");
            return;
        }

        // Include file header if the file doesn't exist
        boolean doesLogFileExist = logFileExists();
        String header = !doesLogFileExist ? AnalyticsEvent.csvHeader() + LINE_SEPARATOR : "";

        // Create text content
        String textContent = header + entry.toCsvRow() + LINE_SEPARATOR;

        // Append content to log file
        FileOutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput("evtevik_analytics.log", Context.MODE_APPEND);
            outputStream.write(textContent.getBytes(UTF8_CHARSET));
            outputStream.flush();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to append to the analytics log file.", e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to close analytics log file after writing.", e);
                }
            }
        }
    }

    /**
     * After deletion logFileExists is false, so the next write starts with the header again.
     */
    public void clearLog() {
        context.deleteFile("evtevik_analytics.log");
    }

    public boolean isEnabled() {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Logging stays off until the preference has been set to true.
        return prefs.getBooleanWithDefault(PreferenceKey.ANALYTICS_LOGGING_ENABLED, false);
    }

    /**
     * Returns "" when there is no file. The first line is treated as the header and copied as is
     * with a blank line after it; each later line goes through filterLine. On a read error, the
     * error is logged and whatever was collected so far is returned.
     */
    public String readLog(AnalyticsProvider provider, String filter) {
        if (!logFileExists()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            FileInputStream inputStream = context.openFileInput("evtevik_analytics.log");
            InputStreamReader reader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(reader);
            String line;
            int index = 0;
            while ((line = bufferedReader.readLine()) != null) {
                if (index == 0) {
                    stringBuilder.append(line); stringBuilder.append("\n");
                    stringBuilder.append("\n");
                } else {
                    stringBuilder.append(filterLine(line, provider, filter));
                }
                index++;
            }
            bufferedReader.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to read the analytics log file.", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "Failed to close analytics log file after reading.", e);
                }
            }
        }
        return stringBuilder.toString();
    }

    public void setEnabled(boolean enabled) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.putBoolean(PreferenceKey.ANALYTICS_LOGGING_ENABLED, enabled);
    }

    public void logNetworkFailure(String description) {
        if(isEnabled()) {
            appendLine(AnalyticsProvider.AH, "NetworkingFailure: " + description);
        }
    }

    public void logUnitTest(String message) {
        if (isEnabled()) {
            // The text already starts with "AH, ", so the stored row repeats AH as its third
            // column after the provider column.
            appendLine(AnalyticsProvider.AH, "AH, UnitTest: " + message);
        }
    }
}
