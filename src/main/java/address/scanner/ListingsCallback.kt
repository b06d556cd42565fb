/*
 * Single callback that receives the listings parsed from a street search reply.
 */
package address.scanner

import au.com.evtevik.model.Listing

interface ListingsCallback {
   fun onListingsReceived(listingsReceived: ArrayList<Listing>)
}
