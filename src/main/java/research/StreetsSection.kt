/*
 * Builds a list section of street rows from the given locations when constructed; an empty list
 * yields a single no-results row whose tap does nothing. Tapping a street row starts the street
 * research screen with a LocationInfo typed as a street.
 */
package research

import android.content.Context
import android.content.Intent
import au.com.evtevik.R
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.research.streetscreen.ResearchStreetActivity
import analytics.SimpleAdapter
import app.ui.items.TitleRowModel

/**
 * A simple table section listing streets. Tapping a street opens its street research screen.
 */
class StreetsSection(
        private val context: Context,
        private val streetsList: List<LocationInfo>)
    : SimpleAdapter() {

    /**
     * Rows are built only here, so later changes to streetsList are not reflected.
     */
    init {
        populate()
    }

    private fun populate() {
        items.clear()

        if (streetsList.isEmpty()) {
            items.add(TitleRowModel(
                    title = context.getString(R.string.no_results_found),
                    leftImage = R.drawable.no_results_icon,
                    accessory = null,
                    tapAction = { onEmptyClick() }
            ))
            // Returning here leaves the no-results row as the only item.
            return
        }

        streetsList.forEach { street ->
            items.add(TitleRowModel(
                    title = street.name,
                    leftImage = null,
                    accessory = R.drawable.row_accessory_arrow,
                    tapAction = { openStreet(street = street) }
            ))
        }
    }

    /**
     * Intercepts a click when no streets was found, simply avoid any action
     */
    private fun onEmptyClick() { }

    private fun openStreet(street: LocationInfo) {
        val intent = Intent(context, ResearchStreetActivity::class.java)
        // A new LocationInfo is built from just the identifier and name, with the locality type
        // forced to STREET whatever the original's type.
        intent.putExtra("LocationInfo", LocationInfo(street.identifier, street.name,
                LocalityType.STREET))
        context.startActivity(intent)
    }

}
