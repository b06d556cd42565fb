/*
 * Options for a date filter, each paired with its display label.
 */
package au.com.evtevik.activity.search

enum class AvailableDateType(val label: String) {
    ANY_DATE("Any date"),
    BEFORE("Before"),
    AFTER("After"),
}
