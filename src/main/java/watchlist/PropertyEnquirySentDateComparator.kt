package watchlist

import au.com.evtevik.model.PropertyEnquirySent

class PropertyEnquirySentDateComparator : Comparator<PropertyEnquirySent> {
    /**
     * Arguments are swapped so the newest date sorts first and null dates sort last.
     */
    override fun compare(p1: PropertyEnquirySent, p2: PropertyEnquirySent) =
        compareValues(p2.date, p1.date)
}
