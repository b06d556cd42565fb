/*
 * Sends metric events to the analytics web service and also writes each one to a local event log.
 * logAnalytic drops an event when its data is null or when GDPRManager reports an EU user.
 * Otherwise it appends a local entry, wraps the data in a JSON envelope with the creation time and
 * metric type, URL-encodes it into the query of a GET request and enqueues that request. Failures
 * are only logged. userAgent builds the pipe-separated device string that goes into both the
 * envelope and the local log.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import au.com.evtevik.AppContext;
import au.com.evtevik.model.GDPRManager;

import com.google.gson.JsonObject;

import analytics2.AnalyticsEvent;
import analytics2.AnalyticsProvider;
import analytics2.HitType;

import app.logging.ErrorLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsLogger {
    private static final String logTag = "g";
    /**
     * The pattern gives millisecond precision followed by an RFC 822 zone offset such as +1000.
     */
    public static final DateFormat isoFormatWithMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
    public static final DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    /** Dates as the search service sends them, such as an alert's sentDate. */
    public static final DateFormat ELASTIC_SEARCH_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    /**
     * One client instance, shared by every call.
     */
    private static final AnalyticsClient apiService = new AnalyticsClient();

    /**
     * Does nothing beyond delegating to logAnalytic.
     */
    public static void logEvent(@NonNull Context context, String metricType, JsonObject data) {
        logAnalytic(context, metricType, data);
    }

    public static void logAnalytic(@NonNull Context context, String metricType, JsonObject data) {
        //check to see if data is null. If it is then don't save
        if (data == null) {
            return;
        }
        // The EU check returns before anything is recorded, so the local log gets no entry either.
        if (GDPRManager.getInstance().getIsEu()) {
            return;
        }

        // AH analytics
        String url = AppContext.getBaseUrl() + "/wsvc/analytics/metricsu?j=";
        // Computed once and used in both the local entry and the JSON payload.
        String agent = userAgent(context);

        // local analytics event log
        new analytics2.AnalyticsLogger(context).appendEntry(new AnalyticsEvent()
                .setTimestamp(DateTime.now())
                .setDestination(AnalyticsProvider.AH)
                .setHitType(HitType.METRIC)
                .setMetric(metricType)
                .setUserAgent(agent));

        // build the json.
        JsonObject dataMain = new JsonObject();
        Date now = new Date();
        dataMain.addProperty("dateCreated", isoFormatWithMillis.format(now));
        dataMain.addProperty("analyticMetricType", metricType);
        // This adds userAgent to the caller's own JsonObject, so the caller sees the extra
        // property afterwards.
        data.addProperty("userAgent", agent);
        dataMain.add("data", data);

        String json = dataMain.toString();
        Log.d(logTag, "Analytic: " + metricType + " JSON: " + json);
        // the query json must be in a get string parameter.
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run. If it did, the unencoded JSON would be sent.
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorLogger.logError(e);
        }

        String requestUrl = url + json;
        // The callback captures requestUrl only so it can appear in error messages. It doesn't
        // retry and doesn't report anything back to the caller.
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (!response.isSuccessful()) {
                    ErrorLogger.logMessage("Log to AhAnalytics has failed " +
                            "Url:" + requestUrl +
                            "Message: Call failed" +
                            "Error Code" + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ErrorLogger.logMessage("Log to AhAnalytics has failed " +
                        "Url:" + requestUrl +
                        "Message: " + t.getMessage() +
                        "Error Code" + "NA");
            }

        };


        // enqueue runs the request asynchronously, so logAnalytic returns before any response
        // arrives.
        apiService.sendAnalyticsEvent(requestUrl).enqueue(callback);
    }

    /**
     * Returns an empty string when the context or its package manager is null, or when the package
     * lookup fails.
     */
    private static String appVersionName(Context context) {
        String versionName = "";
        if (context != null && context.getPackageManager() != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.logError(e);
                e.printStackTrace();
            }
        }
        return versionName;
    }

    private static String deviceModel() {
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // A manufacturer M and a model X give "M_X".
        return manufacturer + "_" + model;
    }

    public static String deviceToken(Context context) {
        final AppPreferences preferenceStore = AppPreferences.getInstance(AppContext.getInstance());
        // The token is read through the application instance, not through the context passed in,
        // which is used only for the user agent.
        return userAgent(context) + "|Device Token: " + preferenceStore.getString(PreferenceKey.FIREBASE_TOKEN);
    }

    /**
     * ahmob|phone|manufacturer_model|AndroidRelease|app vVersionName
     */
    public static String userAgent(Context context) {
        // Yields, for example, "ahmob|tablet|M_X|Android" followed by the release string and then
        // "|app v" followed by the version name. The version part is empty when appVersionName
        // returns "".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ahmob");
        stringBuilder.append("|").append(UiUtils.isTablet() ? "tablet" : "phone");
        stringBuilder.append("|").append(deviceModel());
        stringBuilder.append("|Android").append(Build.VERSION.RELEASE);
        stringBuilder.append("|").append("app v").append(appVersionName(context));
        return stringBuilder.toString();
    }
}
