/*
 * Orders LocationInfo values by shortName, so locations can be sorted alphabetically by their
 * short name.
 */
package au.com.evtevik.activity.search

import au.com.evtevik.model.LocationInfo
import java.util.Comparator

class LocationNameComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Both arguments are cast first, so anything that is not a LocationInfo throws
        // ClassCastException; compareValues then puts a null shortName before any non-null one.
        return compareValues((o1 as LocationInfo).shortName, (o2 as LocationInfo).shortName)
    }
}
