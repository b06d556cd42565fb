package au.com.evtevik.widget;

import au.com.evtevik.model.SortType;
import au.com.evtevik.model.pastsales.PastSalesListing;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts past sales in place by one of the past-sales sort types. The listings must have been
 * post-processed (dates and street parts set), as the loader does.
 */
public class PastSalesSorter {

    /**
     * Any sort type that is not a past-sales one leaves the order as it is.
     */
    public void sort(SortType sortType, List<PastSalesListing> listings) {
        Comparator<PastSalesListing> comparator = comparatorFor(sortType);
        if (comparator != null) {
            Collections.sort(listings, comparator);
        }
    }

    private static Comparator<PastSalesListing> comparatorFor(SortType sortType) {
        if (sortType == null) {
            return null;
        }
        switch (sortType) {
            case SortTypePastSalesPriceAscending:
                return new PastSalesListing.ListingPriceComparator();
            case SortTypePastSalesPriceDescending:
                return Collections.reverseOrder(new PastSalesListing.ListingPriceComparator());
            case SortTypePastSalesAddressAscending:
                return new PastSalesListing.AddressComparator();
            case SortTypePastSalesAddressDescending:
                return Collections.reverseOrder(new PastSalesListing.AddressComparator());
            // The contract and transfer comparators put the newest first.
            case SortTypePastSalesContractDateDescending:
                return new PastSalesListing.ContractComparator();
            case SortTypePastSalesContractDateAscending:
                return Collections.reverseOrder(new PastSalesListing.ContractComparator());
            case SortTypePastSalesTransferDateDescending:
                return new PastSalesListing.TransferComparator();
            case SortTypePastSalesTransferDateAscending:
                return Collections.reverseOrder(new PastSalesListing.TransferComparator());
            default:
                return null;
        }
    }
}
