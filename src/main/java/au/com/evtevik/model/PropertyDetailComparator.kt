package au.com.evtevik.model

// Orders history events by date, newest first.
class PropertyDetailComparator<T> : Comparator<T> {

    /**
     * The arguments are swapped so later dates sort first. compareValues puts null dates after all
     * others. Anything other than a HistoryEvent throws ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int {
        val hEvent1 = o1 as HistoryEvent
        val hEvent2 = o2 as HistoryEvent
        return compareValues(hEvent2.date, hEvent1.date)
    }
}
