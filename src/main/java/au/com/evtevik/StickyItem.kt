/*
 * One row of a sectioned listing list: its section type, a header title and that day's listings;
 * hasContent also needs at least one listing.
 */
package au.com.evtevik

import au.com.evtevik.model.Listing
import app.showcase.SectionType

class StickyItem(val stickyItemType: SectionType, val ifIsHeaderTitle: String, val dayListings: ArrayList<Listing>) {
    fun hasContent(): Boolean{
        return this.stickyItemType == SectionType.CONTENT && dayListings.isNotEmpty()
    }

    fun isHeader(): Boolean{
        return this.stickyItemType == SectionType.HEADER
    }

    fun isOnboarding(): Boolean{
        return this.stickyItemType == SectionType.ONBOARDING
    }
}
