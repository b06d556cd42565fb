/*
 * Contract for a place shown in a browse list: a read-only cell label and a mutable name.
 */
package au.com.evtevik.model

interface BrowseLocation {
    val browseCellLabel: String
    var name: String
}
