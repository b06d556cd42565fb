/*
 * Lists the search sort choices; each pairs a display title with an allLocations flag and a type
 * string, and every type appears twice, once for each flag value.
 */
package agentsearch

enum class SortOption(val title: String, val allLocations: Boolean, val type: String) {
    SOLD("Sold", allLocations = false, type = "SELL"),
    SOLDTOTAL("Sold (total sales)", allLocations = true, type = "SELL"),
    RENTED("Rented", allLocations = false, type = "RENT"),
    RENTEDTOTAL("Rented (total rentals)", allLocations = true, type = "RENT"),
    NEWHOMESSOLD("New homes sold", allLocations = false, type = "DEVELOPMENT"),
    NEWHOMESTOTAL("New homes (total sales)", allLocations = true, type = "DEVELOPMENT")
}
