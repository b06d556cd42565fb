package au.com.evtevik.model.pastsales;

import android.content.Context;

import au.com.evtevik.R;
import au.com.evtevik.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * This class can be used to get the correct disclaimer/attribution string for the different locations.
 */

public class PastSalesDisclaimers {

    /**
     * A private method to obtain Monday's date.
     * @return Date String formatted as required.
     */
    private static String getMondayDate() {
        // Uses the default time zone. Setting only DAY_OF_WEEK keeps the current week, so the
        // result is that week's Monday, which can fall before or after today depending on the
        // locale's first day of week.
        final Calendar calendar = Calendar.getInstance();
        // Note Sunday = 1 not 0.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Locale.ENGLISH keeps the digits and separators fixed whatever the device language.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return formatter.format(calendar.getTime());

    }

    /**
     * Provide the correct disclaimer for the state.
     * @param state - The state string.
     * @param context - A context.
     * @return - The correct full disclaimer.
     */
    public static String getPastSalesDetailDisclaimerForState(final String state, final Context context) {
        if (state == null) {
            return "";
        } else if (state.equalsIgnoreCase("NSW")) {
            // The NSW full text takes the Monday date as its format argument; the TAS text takes
            // none.
            return context.getResources().getString(R.string.nsw_dept_finance_full_disclaimer, getMondayDate());
        } else if (state.equalsIgnoreCase("TAS")) {
            return context.getResources().getString(R.string.tas_crown_full_disclaimer);
        } else {
            return "";
        }
    }

    /**
     * Return the correct bottom disclaimer for the state on the suburb past sales screen.
     * @param state - The state string.
     * @param context - A context.
     * @return - The full disclaimer.
     */
    public static String getPastSalesSuburbBottomDisclaimerForState(final String state, final Context context) {
        if (state == null) {
            return "";
        } else if (state.equalsIgnoreCase("NSW")) {
            return context.getResources().getString(R.string.nsw_dept_finance_full_disclaimer, getMondayDate());
        } else if (state.equalsIgnoreCase("TAS")) {
            return context.getResources().getString(R.string.tas_crown_full_disclaimer);
        } else {
            return "";
        }
    }

    /**
     * Return the correct top disclaimer for the state on the suburb past sales screen.
     * @param state - The state string.
     * @param context - A context.
     * @return - The short disclaimer.
     */
    public static String getPastSalesSuburbTopDisclaimerForState(final String state, final Context context) {
        if (state == null) {
            return "";
        } else  if (state.equalsIgnoreCase("ACT")) {
            return context.getResources().getString(R.string.act_gov_short_disclaimer);
        } else if (state.equalsIgnoreCase("NSW")) {
            return context.getResources().getString(R.string.nsw_dept_finance_short_disclaimer, AppUtils.getCurrentDate());
        } else if (state.equalsIgnoreCase("TAS")) {
            return context.getResources().getString(R.string.tas_crown_short_disclaimer, AppUtils.getCurrentDate());
        } else {
            return "";
        }
    }

    /**
     * Return a full disclaimer for the top sales.
     * @param state - The state string.
     * @param context - A context.
     * @return - The longest disclaimer.
     */
    public static String getTopSalesDisclaimerForState(final String state, final Context context) {
        if (state == null) {
            return "";
        } else if (state.equalsIgnoreCase("ACT")) {
            return context.getResources().getString(R.string.act_gov_full_disclaimer);
        } else if (state.equalsIgnoreCase("NSW")) {
            return context.getResources().getString(R.string.nsw_dept_finance_full_disclaimer, getMondayDate());
        } else if (state.equalsIgnoreCase("TAS")) {
            return context.getResources().getString(R.string.tas_crown_full_disclaimer);
        } else {
            return "";
        }
    }
}
