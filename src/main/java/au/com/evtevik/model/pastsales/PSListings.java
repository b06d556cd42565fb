/*
 * Gson target for the pastSales JSON array. After parsing, postProcessServerData must run so each
 * listing has its dates and split address before it is sorted.
 */
package au.com.evtevik.model.pastsales;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Basic PastSalesListing wrapper class.
 */

public class PSListings {

    @SerializedName("pastSales")
    private ArrayList<PastSalesListing> topPastSalesListings;

    public ArrayList<PastSalesListing> getTopPastSalesListings() {
        return topPastSalesListings;
    }

    /**
     * Expects the list to be non-null, which means the pastSales key was present.
     */
    public void postProcessServerData() {

        for (PastSalesListing listing : topPastSalesListings) {
            listing.postProcessServerData();
        }
    }
}
