/*
 * Shows research for a district. Once the base class supplies a LocationInfo, onLocationInfoBound
 * fetches the district profile from LocalityResearchRepository behind a loading dialog, fills the
 * lazily built EvleTecAdapter in the secondary list and the contact adapter in the primary list,
 * and logs a page-view event. On failure the same adapter shows its empty state instead. onCreate
 * prepares the secondary list and wires the close button to open the location search for result
 * with request code 67; the icon and back press both finish the screen.
 */
package au.com.evtevik.research.districtscreen

import evletec.EvleTecAdapter
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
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
import au.com.evtevik.model.research.DistrictResearchProfile
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.research.locationsearch.ResearchLocationSearchActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager

class EvleTecActivity : ResearchLocationActivity() {


    /**
     * Built on first access, so binding.secondaryList is read then rather than when the activity
     * object is constructed; the one instance serves both the success and the failure path.
     */
    private val adapterInstance: EvleTecAdapter by lazy {
        EvleTecAdapter(this, recyclerView = binding.secondaryList)
    }


    private fun setupProfileList(locationProfile: LocationProfile?) {
        binding.primaryList.layoutManager = LinearLayoutManager(this)
        binding.primaryList.adapter = AgentContactItem(this, trackingData, locationProfile)
    }


    override fun onLocationInfoBound(locationInfo: LocationInfo) {
        val loader = LoadingDialog.showLoading(this)
        // The success callback and the trailing failure lambda both dismiss the loader, which may
        // be null; the adapter is attached to the list only after it has been filled or switched
        // to its empty state.
        LocalityResearchRepository.fetchDistrictResearch(locationInfo.identifier, fun(districtProfile: DistrictResearchProfile) {
            loader?.dismiss()
            adapterInstance.setProfile(districtProfile)
            adapterInstance.populate()
            binding.secondaryList.adapter = adapterInstance
            AnalyticsTracker.trackEventWithAttributes(EventName.VIEW_RESEARCH_PAGE, trackingData, EventAttributes(localityName = districtProfile.locationProfile?.name), this)
            setupProfileList(districtProfile.locationProfile)
        }) {
            loader?.dismiss()
            adapterInstance.showEmptyState()
            binding.secondaryList.adapter = adapterInstance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracking.trackScreen("District Past Sales Data")
        binding.secondaryList.run {
            layoutManager = WrapContentLinearLayoutManager(this@EvleTecActivity)
            setBackgroundColor(getColor(ColorResources.districtListBackground))
        }
        binding.closeButton.setOnClickListener {
            val intent = Intent(this@EvleTecActivity, ResearchLocationSearchActivity::class.java)
            intent.putExtra("searchPlaceHolder", getString(StringResources.researchSearchPlaceholder))
            startActivityForResult(intent, 67)
        }
        UiUtils.applyPhoneOrientation(this)
        binding.iconImage.setOnClickListener {
            finish()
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
        // Redraws every row from the profile the adapter already holds when the screen returns
        // from being stopped; nothing is fetched again.
        adapterInstance.notifyDataSetChanged()
    }
}
