/*
 * Shows research for a division and can open it scrolled to one section. onLocationInfoBound
 * fetches the division profile behind a loading dialog, keeps it and its location profile in
 * fields, has DivisionResearchAdapter build its sections, attaches it, logs a page view, fills the
 * primary contact list and then scrolls to scrollToIdentifier. On failure the adapter shows its
 * no-results state. The close button opens the location search for result with request code 67,
 * and the icon and back press both finish the screen.
 */
package au.com.evtevik.research.divisionscreen

import research.division.DivisionResearchAdapter
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.EventPropertiesSource
import analytics.LoadingDialog
import analytics.UiUtils
import analytics3.EventAttributes
import analytics3.EventName
import app.listing.ui.AgentContactItem
import app.listing.ui.LocalityResearchRepository
import app.listing.ui.ResearchLocationActivity
import au.com.evtevik.ColorResources
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.DivisionResearchProfile
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.locationsearch.ResearchLocationSearchActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ResearchDivisionActivity : ResearchLocationActivity() {

    companion object {
        /**
         * Launches this screen with the location under the "LocationInfo" extra, the same key the
         * landing screen uses when it opens a division.
         */
        fun start(context: Context, locationInfo: LocationInfo) {
            context.startActivity(Intent(context, ResearchDivisionActivity::class.java).apply {
                putExtra("LocationInfo", locationInfo)
            })
        }
    }

    /**
     * Set only when a fetch succeeds, so both fields stay null after a failed fetch.
     */
    private var currentProfile: DivisionResearchProfile? = null
    private var currentLocationProfile: LocationProfile? = null

    private val adapterInstance: DivisionResearchAdapter by lazy {
        DivisionResearchAdapter(this, recyclerView = binding.secondaryList)
    }


    private fun setupProfileList(locationProfile: LocationProfile?) {
        binding.primaryList.layoutManager = WrapContentLinearLayoutManager(this)
        binding.primaryList.adapter = AgentContactItem(this, trackingData, locationProfile)
    }


    /**
     * Picks the target one of two ways: with an identifier it uses the start index of the first
     * section whose adapter carries that identifier, otherwise the given position. For example, if
     * the matching section starts at index 5 the list scrolls to 5, and an identifier that matches
     * no section scrolls to 0.
     */
    private fun scrollToItem(
        recyclerView: RecyclerView,
        position: Int = 0,
        identifier: String? = null
    ) {

        // Make sure to have a LinearLayoutManager
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        if (identifier != null) {
            // The cast throws if a different adapter is attached; onLocationInfoBound calls this
            // only after attaching DivisionResearchAdapter.
            val adapter = recyclerView.adapter as DivisionResearchAdapter

            // Find the first section with a matching identifier

            val section = adapter.getSections2().firstOrNull { section ->
                section.adapter.identifier == identifier
            }

            // If a section is found, scroll to its start index
            val targetPosition = section?.startIndex ?: 0

            layoutManager.scrollToPosition(targetPosition)

        } else {

            // If no identifier is provided, scroll to the specified position

            layoutManager.scrollToPosition(position)
        }
    }

    override fun onLocationInfoBound(locationInfo: LocationInfo) {
        val loader = LoadingDialog.showLoading(this)
        LocalityResearchRepository.fetchDivisionResearch(locationInfo.identifier, fun(divisionProfile: DivisionResearchProfile) {
            loader?.dismiss()
            currentProfile = divisionProfile
            currentLocationProfile = divisionProfile.locationProfile
            adapterInstance.let {
                adapterInstance.setProfile(divisionProfile)
                // Sections are built after setProfile and before scrollToItem runs, because the
                // scroll reads their start indices.
                it.buildSections()
                binding.secondaryList.adapter = it
                AnalyticsTracker.trackEvent(EventName.VIEW_RESEARCH_PAGE, trackingData, arrayListOf<EventPropertiesSource>(EventAttributes(localityName = divisionProfile.name)), this)
            }

            setupProfileList(divisionProfile.locationProfile)

            // Runs last so the sections already exist; with a null scrollToIdentifier the position
            // defaults to 0 and the list goes to the top.
            scrollToItem(binding.secondaryList, identifier = scrollToIdentifier)
        }) {
            loader?.dismiss()
            adapterInstance.showNoResults()
            binding.secondaryList.adapter = adapterInstance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       AnalyticsTracking.trackScreen("Suburb Past Sales Data")
        binding.secondaryList.run {
            layoutManager = WrapContentLinearLayoutManager(this@ResearchDivisionActivity)
            setBackgroundColor(getColor(ColorResources.researchListBackground))
        }
        binding.closeButton.setOnClickListener {
            val intent = Intent(this@ResearchDivisionActivity, ResearchLocationSearchActivity::class.java)
            intent.putExtra("searchPlaceHolder", getString(StringResources.researchSearchPlaceholder))
            startActivityForResult(intent, 67)
        }
        UiUtils.applyPhoneOrientation(this)
        binding.iconImage.setOnClickListener {
            this@ResearchDivisionActivity.finish()
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                  finish()
                }
            }
        )
    }

    override fun onRestart() {
        super.onRestart()
        // Redraws all rows from the sections already built when the screen returns from being
        // stopped, without fetching again.
        adapterInstance.notifyDataSetChanged()
    }
}
