/*
 * Builds the browse section of a location picker: a row that opens BrowseByStateActivity, then a
 * "Recent Locations" header followed by recent locations read from the local database, or a
 * placeholder row when there are none. Everything is built once in init, so the list reflects the
 * database only as it was at construction. Tapping a recent location hands it back to the calling
 * activity as a LocationInfo extra and finishes that activity.
 */
package location

import analytics.AnalyticsTracking
import analytics.SectionAdapter
import android.app.Activity
import android.content.Intent
import app.database.EvteVikDao as LocationDatabase
import app.ui.items.LocationRowModel
import app.ui.items.TextRowModel
import app.ui.items.TitleRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.findagent.BrowseByStateActivity
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.RecentLocation

class BrowseLocationAdapter(context: Activity) : SectionAdapter() {

    private val activity = context

    init {
        items.clear()
        items.add(
            TitleRowModel(
                context.getString(StringResources.browseLocationsLabel),
                DrawableIds.browseIcon,
                accessory = DrawableIds.chevronIcon,
                tapAction = {
                    AnalyticsTracking.tracker.trackEvent(AnalyticsTracking.AgentSearchAction.LOCATION_SELECT, "Browse by Suburb")
                    val intent = Intent(activity, BrowseByStateActivity::class.java)
                    activity.startActivityForResult(intent, 45)
                }
            )
        )
        loadRecentLocations()
    }

    private fun loadRecentLocations() {
        items.add(TextRowModel("Recent Locations"))
        // Only division, district, street and address entries are requested from the database.
        val types = ArrayList<LocalityType>()
        types.add(LocalityType.DIVISION)
        types.add(LocalityType.DISTRICT)
        types.add(LocalityType.STREET)
        types.add(LocalityType.ADDRESS)
        val recentLocations = ArrayList<RecentLocation>()
        recentLocations.addAll(LocationDatabase.getInstance(activity).getRecentLocations(activity, types, 7))
        // With no recent entries, a single placeholder row is shown, and tapping it does nothing.
        if (recentLocations.isEmpty()) {
            items.add(
                TitleRowModel(
                    activity.getString(StringResources.noLocationsLabel),
                    DrawableIds.recentIcon,
                    accessory = null,
                    tapAction = { }
                )
            )
        } else {
            for (location in recentLocations) {
                // Unknown recent location types fall back to DISTRICT
                val locationType = LocationInfo.CREATOR.localityTypeFromRecentLocationType(location.type.toInt()) ?: LocalityType.DISTRICT
                val cellTitle = location.cellLabel
                // The subtitle comes from the resolved locality type, so an entry with an unknown
                // type is labelled as a district.
                val subTitle = locationType.subTypeString
                val image = DrawableIds.recentIcon
                val accessory = DrawableIds.chevronIcon
                // On tap, the row returns RESULT_OK with a LocationInfo built from the entry's
                // identifier, label and resolved type, then closes the picker.
                items.add(
                    LocationRowModel(
                        cellTitle,
                        subTitle,
                        icon = image,
                        accessory = accessory,
                        tappedAction = {
                            val intent = Intent()
                            intent.putExtra("LocationInfo", LocationInfo(location.identifier, location.cellLabel, locationType))
                            activity.setResult(Activity.RESULT_OK, intent)
                            activity.finish()
                        }
                    )
                )
            }
        }
    }

}
