/*
 * Shows one day's planned inspections as a map with a list beside or below it. The listings come
 * from saved state or the launching intent under "ListingsSelectedForDate" and live in
 * selectedListings. The list fragment, the map and the summary all read that one list through the
 * listener methods. removeInspection drops matching entries, redraws the map, refreshes the
 * summary and sets changed, so that closing returns RESULT_OK. If the list ever becomes empty, the
 * screen finishes itself, and onSaveInstanceState writes the list back under the same key.
 */
package au.com.evtevik.inspectionplanner

import android.app.Activity
import android.os.Bundle
import android.view.View
import analytics.AnalyticsTracking
import analytics.DateUtils
import analytics.SimpleAlertDialog
import analytics.UiUtils
import app.binding.RecyclerPanelBinding
import com.google.android.gms.maps.GoogleMap
import app.map.cluster.MapCallbacks
import app.navigation.PropertyDetailNavigator
import app.showcase.WatchlistManager
import showcase.DefaultResultProvider
import showcase.InspectionPlannerListener
import app.showcase.SchoolMapListener
import app.showcase.OpenHouseDelegate
import showcase.Section
import androidx.fragment.app.Fragment
import au.com.evtevik.AppContext
import au.com.evtevik.DimenIds
import au.com.evtevik.PluralResources
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.model.Listing
import au.com.evtevik.model.OpenHouseEvent
import au.com.evtevik.model.School
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class InspectionPlannerDayActivity : BaseActivity(), SchoolMapListener, MapCallbacks, DefaultResultProvider, InspectionPlannerListener, Section, OpenHouseDelegate {
    companion object {
        /**
         * Held in the companion, so all instances share one formatter; onCreate sets its time zone
         * to the device default before formatting the day heading.
         */
        private val dayFormat: SimpleDateFormat = SimpleDateFormat("EEEE, dd MMMM", Locale.ENGLISH)
    }

    private val appStore: WatchlistManager = AppContext.instance.sessionStore
    /**
     * Created only outside tablet landscape; elsewhere it stays null and showLoading does nothing.
     */
    private var dayPresenter: BottomSheetStateController? = null
    override fun showLoading() {
        dayPresenter?.onSwipeDown()
    }

    /**
     * Set only by removeInspection; it decides whether the close button reports RESULT_OK or
     * RESULT_CANCELED.
     */
    private var changed: Boolean = false
    private lateinit var binding: RecyclerPanelBinding
    /**
     * The single list for the day; each entry's first open-house event is treated as its
     * inspection slot.
     */
    private val selectedListings = ArrayList<Listing>()
    private fun showListFragment() {
        // Reuses any fragment already tagged "ListTag", so a recreated activity does not add a
        // second copy; otherwise it adds a new one to listContainer.
        var f: Fragment? = supportFragmentManager.findFragmentByTag("ListTag")
        val ft = supportFragmentManager.beginTransaction()
        if (f == null) {
            f = InspectionPlannerFragment.newInstance()
            ft.add(ResourceIds.listContainer, f, "ListTag")
        } else {
            ft.show(f)
        }
        ft.commit()
    }

    private fun showMapFragment() {
        // Same lookup-or-add pattern under "MapTag"; the setup below runs whether the fragment is
        // new or reused.
        var f: Fragment? = supportFragmentManager.findFragmentByTag("MapTag")
        val ft = supportFragmentManager.beginTransaction()
        val fragment: MapSearchFragment
        if (f == null) {
            fragment = MapSearchFragment.newInstance(null)
            ft.add(ResourceIds.mapContainer, fragment, "MapTag")
        } else {
            fragment = f as MapSearchFragment
            ft.show(f)
        }
        fragment.setMapType(600)
        fragment.resetListingsLoaded()
        fragment.setupMapTypeMenu(binding.includedRow.bottomBar)
        fragment.setMapListener(this)
        // The handler captures this fragment instance, so it is rebound on every call.
        binding.includedRow.mapButton.setOnClickListener {
            fragment.handleMapButtonClick(true)
        }
        ft.commit()
    }

    private fun updateSummary() {
        // Once removals empty the list, the screen ends with RESULT_OK instead of showing a blank
        // summary.
        if (selectedListings.isEmpty()) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        // The day comes from the first listing's first event, the same source as the heading set
        // in onCreate.
        val oh = selectedListings[0].openHouseEvents[0]
        val isToday = DateUtils.isToday(Date(oh.startInspectionTime))
        // Example: three listings whose first event is today give "3 ", the quantity string for 3
        // and " today"; then ". " and the suffix follow. On other days the text ends with a space
        // before the period.
        val rep = selectedListings.size.toString() + " " + resources.getQuantityString(PluralResources.inspections, selectedListings.size) + " " + if (isToday) "today" else ""
        binding.numberOfInspections.text = "$rep. " + getString(StringResources.summarySuffix)
    }

    override fun onListingSelected(listing: Listing?, viewSource: PageSource) {
        // A null listing is ignored; the loading dialog is dismissed in both the success and error
        // callbacks.
        listing ?: return
        UiUtils.showLoadingDialog(this)
        PropertyDetailNavigator.openPropertyById(
                listing.listingId,
                viewSource,
                this,
                success = {
                    UiUtils.dismissLoadingDialog(this)
                },
                error = {
                    UiUtils.dismissLoadingDialog(this)
                    SimpleAlertDialog(this).showServerError()
                })
    }

    override fun onCameraBoundsChanged(position: CameraPosition?, bounds: LatLngBounds?) {

    }

    override fun onMapReady(map: GoogleMap) {
        super<SchoolMapListener>.onMapReady(map)
    }

    override fun onSchoolsChanged() {

    }

    override fun onTextSelected(listingId: String?) {

    }

    override fun isLocationValid(listingId: String?): Boolean {
        // The id is checked against the intent's original extra, not selectedListings, so a
        // listing removed later still counts as valid; a null id or a missing extra gives false.
        if (listingId == null) return false
        val cur: Listing? = intent.getParcelableArrayListExtra<Listing>("ListingsSelectedForDate")?.firstOrNull { it.listingId == listingId }
        return cur != null
    }

    override fun getDefaultResult(): Int {
        return Activity.RESULT_OK
    }

    override fun isInspectionMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerPanelBinding.inflate(
                layoutInflater)
        setContentView(binding.root)
        AnalyticsTracking.tracker.trackScreen("Inspection Planner - Day")
        val dateFormat = dayFormat
        dateFormat.timeZone = TimeZone.getDefault()
        val intentExtra = intent
        // The intent is read only when there is no saved state.
        if (savedInstanceState != null) {
            // Saved state reflects any removals already made, so restoring it keeps them.
            if (savedInstanceState.containsKey("ListingsSelectedForDate")) {
                selectedListings.addAll(savedInstanceState.getParcelableArrayList("ListingsSelectedForDate")!!)
            }
        } else if (intentExtra != null) {
            if (intentExtra.hasExtra("ListingsSelectedForDate")) {
                // A null extra becomes an empty list.
                val list = intentExtra.getParcelableArrayListExtra<Listing>("ListingsSelectedForDate")
                        ?: ArrayList()
                selectedListings.addAll(list)
            }
        }

        // With no listings, it returns before the heading, the close button, the fragments and the
        // summary are set up.
        if (selectedListings.isEmpty()) {
            return
        }
        val oh = selectedListings[0].openHouseEvents[0]
        val selectedDate = Date(oh.startInspectionTime)
        val d = dateFormat.format(selectedDate)
        binding.day.text = d
        updateSummary()
        binding.closeButton.setOnClickListener {
            if (changed) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            changed = false
            finish()
        }

        // Only phones and tablet portrait get the bottom-sheet controller over these header views
        // and the list.
        if (!UiUtils.isTabletLandscape()) {
            dayPresenter = BottomSheetStateController(this, arrayListOf<View>(binding.day,
                    binding.numberOfInspections, binding.actionRow, binding.divider), binding.constLayout,
                    binding.listFragment)
        }
        showMapFragment()
        showListFragment()
        binding.listFragment.elevation = resources.getDimension(DimenIds.listElevation)
        val u = UiUtils.instance
        if (UiUtils.isTabletPortrait()) {
            u.applyHorizontalPadding(binding.day, this)
            u.applyHorizontalPadding(binding.numberOfInspections, this)
        }
        if (UiUtils.isTablet()) {
            // Tablets add the formatted day after the bottom title.
            binding.bottomText.text = getString(StringResources.bottomTitle) + " " + d
        } else {
            binding.bottomText.text = getString(StringResources.bottomTitle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the intent extra, so onCreate restores both sources the same way.
        outState.putParcelableArrayList("ListingsSelectedForDate", selectedListings)
    }

    override val schoolCount: Int get() {
        return binding.inspectionMapCalloutList.id
    }

    override fun onCalloutClosed(listing: Listing?) {

    }

    override fun onListTouched() {

    }

    override fun getSelectedListings(): MutableList<Listing> {
        // Returns the live list, not a copy, so callers see removals immediately.
        return selectedListings
    }

    override fun getListings(): ArrayList<Listing> = selectedListings

    override fun refreshMap() {
        // Returns quietly when no map fragment is attached; otherwise it redraws the map from
        // selectedListings.
        var f: Fragment? = supportFragmentManager.findFragmentByTag("MapTag") ?: return
        val fragment = f as MapSearchFragment?
        fragment!!.resetListingsLoaded()
        fragment.showListings(selectedListings, null, true, false)
    }

    override fun getSchool(): School? {
        return super<SchoolMapListener>.getSchool()
    }

    override fun removeInspection(property: Listing?, openHouseEvent: OpenHouseEvent) {
        property ?: return
        // Iterate over a copy so matching entries can be removed from selectedListings
        val tmpList = ArrayList<Listing>()
        tmpList.addAll(selectedListings)
        tmpList.iterator().forEach {
            // A listing matches only when its id and its first event's start and end times all
            // equal the given ones; the loop walks the whole copy, so every match is removed.
            if (it.listingId == property.listingId) {
                if (it.openHouseEvents[0].startInspectionTime == openHouseEvent.startInspectionTime) {
                    if (it.openHouseEvents[0].endInspectionTime == openHouseEvent.endInspectionTime) {
                        selectedListings.remove(it)
                        // This return leaves removeInspection itself, so without a map fragment
                        // the summary and changed are not updated.
                        var f: Fragment? = supportFragmentManager.findFragmentByTag("MapTag") ?: return
                        val fragment = f as MapSearchFragment?
                        fragment!!.resetListingsLoaded()
                        fragment.showListings(selectedListings, null, true, false)
                        // This may finish the activity if the last listing was just removed.
                        updateSummary()
                        changed = true
                    }
                }
            }
        }
    }

}
