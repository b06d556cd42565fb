package au.com.evtevik.activity.pastsales;

import au.com.evtevik.model.pastsales.PastSalesListing;

/**
 * Host of TopSalesListFragment: receives the sale the user tapped.
 */
public interface PastSalesItemListener {

    void onListingSelected(PastSalesListing listing);
}
