/*
 * Elements must be HashMaps; entries whose "value" is absent or not a Double compare as null,
 * landing behind all numeric entries.
 */
package app.showcase

import java.util.Comparator
import java.util.HashMap

// Orders maps by their "value" entry, largest first.
class SecondDoubleValueComparator<T> : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: T, o2: T): Int {
        val second = (o2 as HashMap<String, Any?>)["value"] as? Double
        val first = (o1 as HashMap<String, Any?>)["value"] as? Double
        return compareValues(second, first)
    }
}
