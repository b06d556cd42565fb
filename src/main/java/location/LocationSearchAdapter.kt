/*
 * Switches a sectioned list between three views: the browse section, a "Searching..." placeholder,
 * and the saved-locations section filtered by type and search text. Both sections are created once
 * and reused. Each show method clears all sections before adding its own content.
 */
package location

import analytics.SectionedAdapter
import android.app.Activity
import app.ui.items.TitleSubtitleItem
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo

class LocationSearchAdapter(
    context: Activity,
    savedLocationList: List<LocationInfo> = ArrayList<LocationInfo>()
) : SectionedAdapter() {

    private val browseSection = BrowseLocationAdapter(context)
    private val savedSection = SavedLocationsAdapter(context, savedLocationList = savedLocationList)

    init {
        setupSections()
    }

    private fun setupSections() {
        clearAll()
        addSection(browseSection, true)
    }

    fun showSearching() {
        clearAll()
        items.add(TitleSubtitleItem("Searching..."))
        notifyDataSetChanged()
    }

    fun showSavedLocations(savedLocationList: List<LocationInfo>, selectedLocalityType: LocalityType?, selectedString: String) {
        // The setters must run before rebuild, because rebuild reads all three values when it
        // regenerates the saved rows.
        clearAll()

        savedSection.setSelectedString(selectedString)
        savedSection.setSavedLocations(savedLocationList)
        savedSection.setLocalityType(selectedLocalityType)
        savedSection.rebuild()

        addSection(savedSection, true)
    }
}
