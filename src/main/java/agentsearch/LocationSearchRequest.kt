/*
 * Holds the search input of locations and sort, with an offset of 0 and a limit of 100 by default.
 */
package agentsearch

import au.com.evtevik.model.LocationInfo

class LocationSearchRequest(val locations: ArrayList<LocationInfo>, val sort: SortOption,
                            val offSet: Int = 0, private val limit: Int = 100)
