/*
 * Lists saved locations grouped under DISTRICT, SUBURB, STREET and ADDRESS headers, optionally
 * limited to one locality type, or shows a placeholder when the list is empty. The constructor
 * stores its arguments and builds once. After that, callers change the list, type and highlight
 * text through the setters and must call rebuild for the rows to change. Tapping a row returns the
 * location to the calling activity as a LocationInfo extra and finishes it.
 */
package location

import analytics.SectionAdapter
import android.app.Activity
import android.content.Intent
import app.ui.items.LocationRowModel
import app.ui.items.SpacerModel
import app.ui.items.TextRowModel
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.SavedLocation

class SavedLocationsAdapter(
    context: Activity,
    selectedString: String = "",
    selectedLocalityType: LocalityType? = null,
    savedLocationList: List<LocationInfo>
) : SectionAdapter() {
    /**
     * Passed to every row as selectedString; rows that already exist keep the old value until
     * rebuild runs.
     */
    private var selectedString: String = ""
    private val activity: Activity = context
    private var savedLocations: List<LocationInfo>
    private var selectedLocalityType: LocalityType?

    private fun addLocationCell(savedLocation: SavedLocation, icon: Int) {
        val cellTitle = savedLocation.cellLabel
        val rightImage = DrawableIds.chevronIcon
        val subtitle = savedLocation.cellLocationTypeString
        items.add(
            LocationRowModel(
                locationName = cellTitle,
                locationType = subtitle,
                selectedString = selectedString,
                icon = icon,
                accessory = rightImage,
                tappedAction = {
                    val intent = Intent()
                    val info = savedLocation as LocationInfo
                    intent.putExtra("LocationInfo", info)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            )
        )
        items.add(SpacerModel(0, 0))
    }

    private fun addSectionHeader2(label: String) {
        items.add(TextRowModel(label))
    }

    fun rebuild() {
        items.clear()
        // Locations are grouped in one pass, then emitted in the fixed order district, suburb,
        // street, address, whatever order the input list has.
        if (!savedLocations.isEmpty()) {
            val districtList = ArrayList<LocationInfo>()
            val suburbList = ArrayList<LocationInfo>()
            val streetList = ArrayList<LocationInfo>()
            val addressList = ArrayList<LocationInfo>()
            for (location in savedLocations) {
                // Types other than these four are dropped, and DIVISION entries are listed under
                // the SUBURB header.
                when (location.locationType) {
                    LocalityType.DISTRICT -> districtList.add(location)
                    LocalityType.DIVISION -> suburbList.add(location)
                    LocalityType.STREET -> streetList.add(location)
                    LocalityType.ADDRESS -> addressList.add(location)
                    else -> {}
                }
            }
            // A null locality type shows every section
            if ((selectedLocalityType == LocalityType.DISTRICT || null == selectedLocalityType) && !districtList.isEmpty()) {
                addSectionHeader2("DISTRICT")
                for (district in districtList) {
                    // Every list entry must really be a SavedLocation, or this cast throws
                    // ClassCastException.
                    addLocationCell(district as SavedLocation, DrawableIds.areaIcon)
                }
            }
            if ((selectedLocalityType == LocalityType.DIVISION || null == selectedLocalityType) && !suburbList.isEmpty()) {
                addSectionHeader2("SUBURB")
                for (suburb in suburbList) {
                    addLocationCell(suburb as SavedLocation, DrawableIds.areaIcon)
                }
            }
            // For example, with STREET selected and a list of two streets and one district, only
            // the STREET header and its two rows with their spacers appear. Groups with no entries
            // never get a header.
            if ((selectedLocalityType == LocalityType.STREET || null == selectedLocalityType) && !streetList.isEmpty()) {
                addSectionHeader2("STREET")
                for (street in streetList) {
                    addLocationCell(street as SavedLocation, DrawableIds.streetIcon)
                }
            }
            if ((selectedLocalityType == LocalityType.ADDRESS || null == selectedLocalityType) && !addressList.isEmpty()) {
                addSectionHeader2("ADDRESS")
                for (address in addressList) {
                    addLocationCell(address as SavedLocation, DrawableIds.addressIcon)
                }
            }
        } else {
            // Only an empty list shows this placeholder; a non-empty list whose entries all fall
            // outside the selected type produces no items at all.
            items.add(
                TitleRowModel(
                    activity.getString(StringResources.noLocationsLabel),
                    DrawableIds.emptySavedIcon,
                    accessory = null,
                    tapAction = {}
                )
            )
        }
    }

    fun setSavedLocations(savedLocations: List<LocationInfo>) {
        this.savedLocations = savedLocations
    }

    fun setLocalityType(localityType: LocalityType?) {
        selectedLocalityType = localityType
    }

    fun setSelectedString(selectedString: String) {
        this.selectedString = selectedString
    }

    /**
     * This init block comes after the property declarations, so savedLocations and
     * selectedLocalityType, which have no initializer, are assigned before rebuild reads them.
     */
    init {
        this.savedLocations = savedLocationList
        this.selectedString = selectedString
        this.selectedLocalityType = selectedLocalityType
        rebuild()
    }
}
