/*
 * Holds a mutable list of listings, empty until filled or replaced.
 */
package au.com.evtevik

import au.com.evtevik.model.Listing

class ListingsHolder {
    var listings = ArrayList<Listing>()
}
