/*
 * Contract for holding the chosen result filters and locations as mutable lists.
 */
package auction.results

import java.util.ArrayList
import au.com.evtevik.model.LocationInfo

interface AuctionFilterState {
    var options: ArrayList<AuctionResultFilter>
    var locations: ArrayList<LocationInfo>
}
