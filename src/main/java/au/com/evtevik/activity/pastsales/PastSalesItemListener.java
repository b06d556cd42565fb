package au.com.evtevik.activity.pastsales;

import au.com.evtevik.model.pastsales.PastSalesListing;

/**
 * Host of TopSalesListFragment: receives the sale the user tapped.
 */
public interface PastSalesItemListener {

    void onListingClicked(PastSalesListing listing);

    /**
     * The list's tap, handed on as a click on the sale.
     */
    default void onListingSelected(PastSalesListing listing) {
        onListingClicked(listing);
    }
}
