package watchlist

import au.com.evtevik.model.ViewedListing

class ViewedListingDateComparator : Comparator<ViewedListing> {
    /**
     * Arguments are swapped so the newest date sorts first and null dates sort last.
     */
    override fun compare(p1: ViewedListing, p2: ViewedListing) =
        compareValues(p2.date, p1.date)
}
