/*
 * Declares a callback that receives loaded listings, which may be null.
 */
package au.com.evtevik.inspectionplanner

import au.com.evtevik.model.Listing

interface ListingsListener {
    fun onListingsLoaded(listings: ArrayList<Listing>?)
}
