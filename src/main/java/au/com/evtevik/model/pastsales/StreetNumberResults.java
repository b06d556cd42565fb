/*
 * Holds the street-number list that Gson builds from the "address" key. postProcessServerData,
 * called once after parsing, turns that list into display entries: a non-empty list is sorted by
 * display name and gets a leading "any number" entry, while a null or empty list becomes a single
 * "no number found" entry. Each call inserts one more leading entry.
 */
package au.com.evtevik.model.pastsales;

import android.content.Context;

import au.com.evtevik.R;
import au.com.evtevik.util.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Street number search results
 */
public class StreetNumberResults {

    @SerializedName("address")
    private ArrayList<PastSalesParameter> numberResults;

    public ArrayList<PastSalesParameter> getNumberResults() { return numberResults; }

    /**
     * Sort the list and add a specific item to its beginning - or replace an empty list with a default entry
     */
    public void postProcessServerData(Context context) {
        PastSalesParameter parameter;
        // Sorting runs before the insert so the added entry stays at index 0 and is not sorted in
        // among the numbers.
        if (numberResults != null && numberResults.size() > 0) {
            Collections.sort(numberResults, new ParameterNumericComparator());
            parameter = new PastSalesParameter(context.getResources().getString(R.string.past_sales_any_number), null);
        } else {
            numberResults = new ArrayList<>();
            parameter = new PastSalesParameter(context.getResources().getString(R.string.past_sales_no_number_found), null);
        }
        numberResults.add(0, parameter);
    }

    /**
     * Orders entries by passing their display names to AppUtils.compareNumerically.
     */
    class ParameterNumericComparator implements Comparator<PastSalesParameter> {
        @Override
        public int compare(PastSalesParameter pastSalesParameter, PastSalesParameter pastSalesParameter2) {
            return AppUtils.compareNumerically(pastSalesParameter.getDisplayName(), pastSalesParameter2.getDisplayName());
        }
    }

}
