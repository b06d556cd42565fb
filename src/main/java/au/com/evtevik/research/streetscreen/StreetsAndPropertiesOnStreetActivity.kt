/*
 * Shows either the streets in a locality or the properties on a street in a RecyclerView, and
 * filters that list as the user types. The companion launchers put the location name and one list
 * into the intent extras. onCreate reads them, sets the title, hint and footer, and sends an
 * analytics event, then sets up the list and the filter. Both setupRecyclerView and the text
 * watcher check streets first and properties second, so the two lists are treated as exclusive
 * modes. Each filter pass builds a new adapter rather than changing the current one.
 */
package au.com.evtevik.research.streetscreen

import analytics.AnalyticsTracker
import analytics.UiUtils
import analytics3.EventAttributes
import analytics3.EventName
import analytics3.MixPanelPage
import analytics3.PageCategory
import analytics3.PageType
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchResultsBinding3
import au.com.evtevik.AttrIds
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.PropertiesOnStreet
import au.com.evtevik.model.research.StreetResearchProfile
import research.StreetPropertiesSection
import research.StreetsSection

class StreetsAndPropertiesOnStreetActivity : AppCompatActivity() {
    private lateinit var binding: SearchResultsBinding3
    /**
     * Both lists start empty and are replaced in onCreate by the intent lists; whichever one is
     * non-empty decides the mode everywhere else. If both are empty, no adapter is set and typing
     * changes nothing.
     */
    private var streets: ArrayList<LocationInfo> = arrayListOf()
    private var properties: ArrayList<PropertiesOnStreet> = arrayListOf()
    /**
     * Stays empty when the locationInfo extra is missing, and is only read for the streets
     * analytics event.
     */
    private var locationName: String = ""

    private fun onBackButtonClick(view: View) {
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        binding.resultsList.layoutManager = LinearLayoutManager(this)
        // Streets take precedence, so if an intent carried both lists only the streets would show;
        // neither launcher puts both.
        if (streets.isNotEmpty()) {
            binding.resultsList.adapter = StreetsSection(this, streets)
        } else if (properties.isNotEmpty()) {
            binding.resultsList.adapter = StreetPropertiesSection(this, properties)
        }
        // The list keeps its normal touch handling because hideKeyboardOnTouch never consumes the
        // event.
        binding.resultsList.setOnTouchListener { view, event -> hideKeyboardOnTouch(view, event) }
    }

    private fun hideKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        UiUtils.hideKeyboard(this)
        // Returning false leaves the event unconsumed, so scrolling and item clicks still reach
        // the list.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchFilter() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Matching is case-insensitive substring search, so "st" keeps "Smith Street" and
            // "Eastern Rd". Clearing the text restores the full original list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { //change over to inbuilt filter?
                val filterText: String = s.toString()
                if (streets.isNotEmpty()) {
                    if (filterText.isNotEmpty()) {
                        // The result list is only allocated once the first match is found
                        var filteredList: List<LocationInfo> = emptyList()
                        for (info in streets) {
                            if (info.name.contains(filterText, true)) {
                                if (filteredList.isEmpty()) {
                                    filteredList = mutableListOf()
                                }
                                (filteredList as MutableList<LocationInfo>).add(info)
                            }
                        }
                        // If nothing matched, filteredList is still the empty list, so the new
                        // adapter shows no rows.
                        updateStreetList(filteredList)
                    } else {
                        updateStreetList(streets)
                    }
                } else if (properties.isNotEmpty()) {
                    if (filterText.isNotEmpty()) {
                        var filteredList: List<PropertiesOnStreet> = emptyList()
                        for (info in properties) {
                            // A property matches on its first address line or on its status title.
                            // A null status or title makes the comparison null, and `== true`
                            // treats that as no match.
                            if (info.addressLine1.contains(filterText, true) || info.status?.displayTitle?.contains(
                                    filterText,
                                    true
                                ) == true
                            ) {
                                if (filteredList.isEmpty()) {
                                    filteredList = mutableListOf()
                                }
                                (filteredList as MutableList<PropertiesOnStreet>).add(info)
                            }
                        }
                        updatePropertyList(filteredList)
                    } else {
                        updatePropertyList(properties)
                    }
                }
            }
        })
        // The whole touch handling of the search field goes through onSearchClearTouch, which only
        // consumes taps on the clear icon.
        binding.searchInput.setOnTouchListener { view, event ->
            return@setOnTouchListener onSearchClearTouch(view, event)
        }
    }

    private fun onSearchClearTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Index 2 of compoundDrawables is the right-hand drawable. A release within that
            // drawable's width of the field's right edge counts as a tap on the clear icon.
            if (event.rawX >= (binding.searchInput.right - binding.searchInput.compoundDrawables[2].bounds.width())) {
                // Clearing the text fires onTextChanged with empty text, which puts the full list
                // back. Returning true stops the field from also handling the tap.
                binding.searchInput.text?.clear()
                return true
            }
        }
        return false
    }

    private fun updateStreetList(filterList: List<LocationInfo>) {
        // Each call replaces the adapter, so the list redraws from the top.
        binding.resultsList.adapter = StreetsSection(this, filterList)
    }

    private fun updatePropertyList(propertiesList: List<PropertiesOnStreet>) {
        binding.resultsList.adapter = StreetPropertiesSection(this, propertiesList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchResultsBinding3.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.applyPhoneOrientation(this)
        binding.footerText.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE

        val locationInfo = intent.getStringExtra("locationInfo")
        if (locationInfo != null) {
            binding.footerText.text = locationInfo
            locationName = locationInfo
        }

        // The presence of this extra selects streets mode. launchStreets is the only launcher that
        // sets it.
        val location = intent.getParcelableArrayListExtra<LocationInfo>("listOfStreets")
        if (location != null) {
            binding.titleText.text = "Streets in"
            binding.searchInput.hint = "Enter a street to filter"
            streets = location

            val mixpanelPageData = MixPanelPage(
                PageType.STREETS_IN_SUBURB,
                PageCategory.PROPERTY_PAST_SALES.title,
                "Research - Property and Past Sales Information Search Page",
                "Research"
            )
            AnalyticsTracker.trackEventWithAttributes(
                EventName.VIEW_RESEARCH_PAGE, mixpanelPageData, EventAttributes(
                        localityName = locationName,
                ),
                this
            )
        }

        // This local shadows the properties field, so the field has to be assigned through
        // this.properties further down.
        val properties = intent.getParcelableArrayListExtra<PropertiesOnStreet>("propertiesOnStreets")
        if (properties != null) {
            binding.titleText.text = "Properties on"
            binding.searchInput.hint = "Enter a address to filter"
            val mixpanelPageData = MixPanelPage(
                PageType.PROPERTIES_ON_STREET,
                PageCategory.PROPERTY_PAST_SALES.title,
                "Research - Property and Past Sales Information Search Page",
                "Research"
            )
            // The properties-mode analytics event is sent only when a street profile was passed.
            // For example, profile name "Main St" with division "Richmond", "VIC", "3121" gives
            // "Properties on Main St-Richmond-VIC-3121". A null locationProfile puts the text
            // "null" into the title.
            val streetProfile = intent.getParcelableExtra<StreetResearchProfile>("streetProfile")
            if (streetProfile != null) {
                val division = streetProfile.division
                val pageTitle = if (division != null) {
                    "Properties on ${streetProfile.locationProfile?.name}-${division.name}-${division.stateAbbreviation}-${division.postCode}"
                } else {
                    "Properties on ${streetProfile.locationProfile?.name}"
                }
                AnalyticsTracker.trackEventWithAttributes(
                    EventName.VIEW_RESEARCH_PAGE,
                    mixpanelPageData, EventAttributes(
                            localityName = pageTitle,
                    ),
                    this
                )
            }
            this.properties = properties
        }
        // The logo image acts as the back button and simply finishes the activity.
        binding.logoImage.setOnClickListener { v -> onBackButtonClick(v) }

        // These calls must come after streets and properties are assigned, because both check
        // which list is non-empty.
        setupRecyclerView()
        setupSearchFilter()
    }

    companion object {
        /**
         * Opens the screen in streets mode; locationName becomes the footer text and the analytics
         * locality.
         */
        fun launchStreets(activity: Activity, locationName: String, streetsList: ArrayList<LocationInfo>) {
            val streetActivity = Intent(activity, StreetsAndPropertiesOnStreetActivity::class.java)
            val bundle = Bundle()
            bundle.putString("locationInfo", locationName)
            bundle.putParcelableArrayList("listOfStreets", streetsList)
            streetActivity.putExtras(bundle)
            activity.startActivity(streetActivity)
            // Called right after startActivity so the custom enter and exit animations apply to
            // this transition.
            activity.overridePendingTransition(AttrIds.transitionEnter, AttrIds.transitionExit)
        }

        /**
         * Opens the screen in properties mode. The street profile is passed only to build the
         * analytics page title.
         */
        fun launchPropertiesOnStreet(activity: Activity, locationName: String, propertiesList: ArrayList<PropertiesOnStreet>, streetResearchProfile: StreetResearchProfile) {
            val streetActivity = Intent(activity, StreetsAndPropertiesOnStreetActivity::class.java)
            val bundle = Bundle()
            bundle.putString("locationInfo", locationName)
            bundle.putParcelableArrayList("propertiesOnStreets", propertiesList)
            bundle.putParcelable("streetProfile", streetResearchProfile)
            streetActivity.putExtras(bundle)
            activity.startActivity(streetActivity)
            activity.overridePendingTransition(AttrIds.transitionEnter, AttrIds.transitionExit)
        }
    }
}
