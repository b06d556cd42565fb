package app.showcase

import au.com.evtevik.model.Listing

/**
 * Implemented by the activity that hosts an OpenHouseFragment: it hands the fragment the listings
 * to show.
 */
interface OpenHouseDelegate {
    fun getListings(): ArrayList<Listing>
}
