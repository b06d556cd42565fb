/*
 * Builds every row of the research landing section once, in init. The rows are an illustration, a
 * heading, intro text with "37 million" in bold, and a search field that opens location search,
 * followed by location pills. With more than five recent locations, those locations are shown as
 * "Suggested location" pills. Otherwise, pills from remote config are merged with any recent
 * locations, then de-duplicated and sorted by name. Tapping a pill starts the district, division
 * or street screen chosen by its locality type. Address pills load a property behind a loading
 * dialog.
 */
package research.landing

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.view.Gravity
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import analytics.SimpleAdapter
import analytics.SimpleAlertDialog
import analytics.StyledIcon
import analytics.SpannableTextBuilder.createSpannable
import analytics.LoadingDialog.showLoading
import app.database.EvteVikDao
import app.navigation.PropertyDetailNavigator
import app.rating.RemoteConfigManager
import app.ui.items.HintFieldViewHolder
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.PillsModel
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import app.ui.items.VerticalPadding
import app.view.holders.PillGroupViewHolder
import app.view.holders.PillItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.LocalityType
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.research.districtscreen.EvleTecActivity
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity
import au.com.evtevik.research.locationsearch.ResearchLocationSearchActivity
import au.com.evtevik.research.streetscreen.ResearchStreetActivity
import com.google.gson.JsonArray
import com.google.gson.JsonParser

class ResearchLandingSection(private val activity: Activity) : SimpleAdapter() {

    init {
        ImageModel(DrawableIds.howToImage, 200, ImageView.ScaleType.FIT_XY, 0).let { items.add(it) }
        items.add(TextViewHolder2.TextModel("Looking for suburb profiles and past sales information?", StringIds.headingText, Gravity.START))

        "Easy. Search over 37 million records for past sales, suburb details, and other valuable real estate information.".run {
            // createSpannable receives the receiver string, and "37 million" is marked bold.
            items.add(SpannableActionItem(createSpannable(this, boldString = "37 million")))
        }

        items.add(ImpressionSpacerModel(16))
        items.add(HintFieldViewHolder.HintFieldModel(activity.getString(StringResources.RESEARCH_SEARCH_HOLDER), DrawableIds.magnifyingGlassIcon, StringIds.hintFieldTint) { openLocationSearch() })
        items.add(ImpressionSpacerModel(16))

        val pillData: MutableList<PillItem> = mutableListOf()

        // Recent locations are requested only for these three locality types.
        val localityTy: ArrayList<LocalityType> = arrayListOf(LocalityType.DIVISION, LocalityType.DISTRICT, LocalityType.STREET)

        // The non-null assertion throws if the DAO returns null.
        val recentLocations = EvteVikDao.getInstance(activity).getRecentLocations(activity, localityTy, 7)!!
        recentLocations.forEach {
            // Unmapped types fall back to DISTRICT. Only the label text before the first comma is
            // kept, so "Richmond, VIC" becomes "Richmond".
            val type = LocationInfo.localityTypeFromRecentLocationType(it.type.toInt())
            pillData.add(PillItem(it.cellLabel.split(",").first(), styledIcon = StyledIcon(DrawableIds.locationPin), anyObject = LocationInfo(it.identifier, it.cellLabel.split(",").first(), type ?: LocalityType.DISTRICT)))
        }

        // Six or more recent locations select the suggested layout; five or fewer use config pills
        // plus any recent locations.
        if (recentLocations.size > 5) {
            items.add(ImpressionSpacerModel(8))
            items.add(ImpressionTrackingModel())
            items.add(TextViewHolder2.TextModel("Suggested location"))
            items.add(SpannableActionItem(SpannableString("Location based on your recent search history.")))

            // A copy of pillData is passed in, and clicks go to onPillClicked, which reads each
            // pill's anyObject.
            items.add(PillGroupViewHolder.PillGroupModel(ArrayList(pillData), padding = VerticalPadding(top = 0, bottom = 8)) { onPillClicked(it) })
            items.add(ImpressionSpacerModel(8))
            items.add(ImpressionTrackingModel())
        } else {
            // Remote-config pills are loaded only in this branch.
            var pillLocationInfo = ArrayList(loadLandingLocationPills())
            val locationInfoFromRecentLocation: MutableList<LocationInfo> = mutableListOf()

            if (recentLocations.isNotEmpty()) {
                recentLocations.forEach {
                    val type = LocationInfo.localityTypeFromRecentLocationType(it.type.toInt())
                    locationInfoFromRecentLocation.add(LocationInfo(it.identifier, it.cellLabel.split(",").first(), type ?: LocalityType.DISTRICT))
                }

                // distinct() drops entries that are equal under LocationInfo's equals, and the
                // result is then ordered by name.
                pillLocationInfo = ArrayList((pillLocationInfo + locationInfoFromRecentLocation).distinct().sortedWith(LocationNameComparator()))
            }

            // Taps on these pills go to openDivisionScreen, not onPillClicked.
            items.add(PillsModel(pillLocationInfo) { openDivisionScreen(it) })

            items.add(ImpressionSpacerModel(8))
            items.add(ImpressionTrackingModel())
        }
    }

    private fun openLocationSearch() {
        // The full placeholder text is passed under the "searchPlaceHolder" extra.
        val intent = Intent(activity, ResearchLocationSearchActivity::class.java).apply { putExtra("searchPlaceHolder", activity.getString(StringResources.RESEARCH_FULL_SEARCH_PLACEHOLDER)) }
        // request code for the location search result
        activity.startActivityForResult(intent, 67)
    }

    /**
     * The cast throws if anyObject is not a LocationInfo; every pill built in init stores one.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onPillClicked(item: PillItem) {
        (item.anyObject as LocationInfo).let { locationInfo ->

            when (locationInfo.locationType) {
                // District, division and street each start their own activity with the
                // LocationInfo under the "LocationInfo" extra.
                LocalityType.DISTRICT -> {
                    Intent(activity, EvleTecActivity::class.java).apply { putExtra("LocationInfo", locationInfo) }.run {
                        activity.startActivity(this)
                    }
                }
                LocalityType.DIVISION -> {
                    Intent(activity, ResearchDivisionActivity::class.java).apply { putExtra("LocationInfo", locationInfo) }.run {
                        activity.startActivity(this)
                    }
                }
                LocalityType.STREET -> {
                    Intent(activity, ResearchStreetActivity::class.java).apply { putExtra("LocationInfo", locationInfo) }.run {
                        activity.startActivity(this)
                    }
                }

                // The loading dialog is dismissed on success; on failure, onAddressSelected
                // dismisses it and shows a server error.
                LocalityType.ADDRESS -> {
                    val dialog = showLoading(activity)
                    PropertyDetailNavigator.openPropertyByIdSimple(locationInfo.identifier,
                            PageSource.RESEARCH_ADDRESS,
                            activity,
                            onSuccess = { dialog?.dismiss() }, onFailure = { it -> onAddressSelected(dialog, it) })
                }
                else -> {
                    //Not applicable
                }
            }
        }
    }

    private fun openDivisionScreen(it: LocationInfo) {
        // Any type other than district or street, ADDRESS included, opens the division screen.
        val target = when (it.locationType) {
            LocalityType.DISTRICT -> EvleTecActivity::class.java
            LocalityType.STREET -> ResearchStreetActivity::class.java
            else -> ResearchDivisionActivity::class.java
        }
        Intent(activity, target).apply { putExtra("LocationInfo", it) }.run {
            activity.startActivity(this)
        }
    }

    //get the list of locations to be displayed as pills on the research landing page
    private fun loadLandingLocationPills(): ArrayList<LocationInfo> {
        // The config value must parse to a JSON array, or the cast below throws. Each element
        // needs "title", "identifier" and "type" keys; a missing key makes get return null, and
        // asString then fails.
        val config = RemoteConfigManager().getString(RemoteConfigManager.RemoteConfigOption.RESEARCH_LANDING_LOCATION_PILLS)
        val jsonArray = JsonParser().parse(config) as JsonArray
        val locationInfo = ArrayList<LocationInfo>()
        locationInfo.clear()

        jsonArray.forEach { json ->
            val jsonObject = json.asJsonObject
            with(LocationInfo()) {
                name = jsonObject.get("title").asString
                identifier = jsonObject.get("identifier").asString
                // The type string is mapped through LocalityType.getLocationTypeFromString.
                locationType = LocalityType.getLocationTypeFromString(jsonObject.get("type").asString)

                locationInfo.add(this)
            }
        }
        return locationInfo
    }

    /**
     * The dialog is dismissed before the generic server error is shown.
     */
    private fun onAddressSelected(dialog: AlertDialog?, url: String) {
        dialog?.dismiss()
        SimpleAlertDialog(activity).showServerError()
    }

    /**
     * Orders by name only; compareValues places a null name before any non-null one.
     */
    private class LocationNameComparator : Comparator<LocationInfo> {
        override fun compare(lhs: LocationInfo, rhs: LocationInfo): Int {
            return compareValues(lhs.name, rhs.name)
        }
    }

}
