/*
 * Converts listing data between JSON arrays and Listing lists, and groups listings into sticky
 * sections by the date of their first open-house inspection. The grouping sorts the listings
 * first, then walks them in order, so each month header is added before the day sections that fall
 * in it.
 */
package analytics

import app.showcase.SectionType
import au.com.evtevik.StickyItem
import au.com.evtevik.model.Listing
import com.google.gson.JsonArray
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class ListingConverter {
    companion object {
        /**
         * Orders nulls first, then by the first open-house event's start time; each non-null
         * listing must have at least one event.
         */
        private fun compareByInspection(lhs: Listing?, rhs: Listing?): Int {
            return when {
                lhs == null && rhs == null -> 0
                lhs == null -> -1
                rhs == null -> 1
                else -> lhs.openHouseEvents[0].startInspectionTime.compareTo(rhs.openHouseEvents[0].startInspectionTime)
            }
        }

        fun parseListings(jArray: JsonArray?): ArrayList<Listing> {
            val listings = ArrayList<Listing>()
            jArray?.iterator()?.forEach { jsonElement ->
                listings.add(Listing.getListingFromElasticSearchFeed(jsonElement.asJsonObject))
            }
            return listings
        }

        fun toListingIds(listings: ArrayList<Listing>): JsonArray {
            val listingIds = JsonArray()
            for (listing in listings) {
                listingIds.add(listing.listingId)
            }
            return listingIds
        }

        fun groupByDate(lists: ArrayList<Listing>): ArrayList<StickyItem> {
            // Sorts the caller's list in place before grouping.
            Collections.sort(lists) { o1, o2 ->
                compareByInspection(o1, o2)
            }
            val stickyItems = ArrayList<StickyItem>()
            val dateSections = HashMap<String, StickyItem>()
            val monthSections = HashMap<String, StickyItem>()

            val simpleDateFormat = SimpleDateFormat("dd/MM", Locale.ENGLISH)
            val monthFormat = SimpleDateFormat("MMMM", Locale.ENGLISH)

            // Listings whose first inspection time is -1 or lower are left out. Month keys carry
            // no year and day keys are dd/MM, so times on 3 and 5 March and 2 April give: a March
            // header, 03/03 content, 05/03 content, an April header, then 02/04 content.
            lists.forEach {
                if (it.openHouseEvents[0].startInspectionTime > -1) {
                    val formattedDate = simpleDateFormat.format(it.openHouseEvents[0].startInspectionTime)
                    val formattedMonth = monthFormat.format(it.openHouseEvents[0].startInspectionTime)
                    if (monthSections[formattedMonth] == null) {
                        val section = StickyItem(SectionType.HEADER, formattedMonth, ArrayList())
                        monthSections[formattedMonth] = section
                        stickyItems.add(section)
                    }

                    if (dateSections[formattedDate] == null) {
                        // A content section's title is empty; the listings for that date go into
                        // its dayListings.
                        val section = StickyItem(SectionType.CONTENT, "", ArrayList())
                        dateSections[formattedDate] = section
                        stickyItems.add(section)
                    }

                    val section = dateSections[formattedDate] ?: return stickyItems
                    section.dayListings.add(it)
                }
            }
            return stickyItems
        }

        fun parseListingIds(jArray: JsonArray?): ArrayList<String> {
            val listingIds = ArrayList<String>()
            jArray?.iterator()?.forEach {
                // Each element must be an object whose "listing" object holds an "id" string; the
                // ids keep the array's order.
                it.asJsonObject.get("listing").asJsonObject?.let { listing ->
                    listing.get("id").asString?.let { id ->
                        listingIds.add(id)
                    }
                }
            }
            return listingIds
        }
    }
}
