/*
 * Orders viewed listings by date, newest first, with null dates placed last.
 */
package watchlist

import au.com.evtevik.model.ViewedListing

class ViewedListingDateComparator : Comparator<ViewedListing> {
    override fun compare(o1: ViewedListing, o2: ViewedListing) =
        compareValues(o2.date, o1.date)
}
