package au.com.evtevik.model.pastsales;

import android.content.Context;

import au.com.evtevik.R;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Street search results
 */
public class StreetResults {

    @SerializedName("street")
    private ArrayList<PastSalesParameter> streetResults;

    public ArrayList<PastSalesParameter> getStreetResults() { return streetResults; }

    /**
     * Add a specific item to the beginning of the list - or replace an empty list with a default entry
     */
    public void postProcessServerData(Context context) {
        // Server order is kept; only a header entry is prepended. After this call the list is
        // never null or empty. Calling it twice adds a second header.
        PastSalesParameter parameter;
        if (streetResults != null && streetResults.size() > 0) {
            parameter = new PastSalesParameter(context.getResources().getString(R.string.past_sales_any_street), null);
        } else {
            streetResults = new ArrayList<>();
            parameter = new PastSalesParameter(context.getResources().getString(R.string.past_sales_no_street_found), null);
        }
        streetResults.add(0, parameter);
    }

}
