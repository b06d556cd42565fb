/*
 * Orders enquiries by date, newest first; the swapped arguments also put null dates last.
 */
package watchlist

import au.com.evtevik.model.PropertyEnquirySent

class PropertyEnquirySentDateComparator : Comparator<PropertyEnquirySent> {
    override fun compare(o1: PropertyEnquirySent, o2: PropertyEnquirySent) =
        compareValues(o2.date, o1.date)
}
