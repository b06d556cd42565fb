/*
 * Shows the research profile of one street, with a contact list for its location profile in the
 * primary list and the street's sections in the secondary list. When the base activity binds a
 * location, onLocationInfoBound fetches the street data under a loading dialog, fills the single
 * lazily built StreetResearchAdapter and scrolls to the section named by scrollToIdentifier. A
 * failed fetch shows an empty section instead. The close button opens location search, and the
 * icon or a back press finishes the activity.
 */
package au.com.evtevik.research.streetscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.LoadingDialog
import analytics.UiUtils
import app.listing.ui.AgentContactItem
import app.listing.ui.LocalityResearchRepository
import app.listing.ui.ResearchLocationActivity
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.WrapContentLinearLayoutManager
import au.com.evtevik.model.LocationInfo
import au.com.evtevik.model.research.LocationProfile
import au.com.evtevik.model.research.StreetResearchProfile
import au.com.evtevik.research.locationsearch.ResearchLocationSearchActivity

/**
 * Activity for viewing a street profile.
 */
class ResearchStreetActivity : ResearchLocationActivity() {


    /**
     * One adapter instance is reused for every fetch and for the refresh in onRestart, and it is
     * given the secondary list it draws into.
     */
    private val streetAdapterLazy: StreetResearchAdapter by lazy {
        StreetResearchAdapter(this, recyclerView = binding.secondaryList)
    }

    private fun showLocationProfile(locationProfile: LocationProfile?) {
        binding.primaryList.layoutManager = LinearLayoutManager(this)
        binding.primaryList.adapter = AgentContactItem(this, trackingData, locationProfile)
    }

    /**
     * Scrolls by section identifier when one is given, otherwise to the row index; it does nothing
     * unless the layout manager is a LinearLayoutManager.
     */
    private fun scrollToRow(recyclerView: RecyclerView, index: Int = 0, scrollToId: String? = null) {
        val recyclerViewLayoutManager = recyclerView.layoutManager
        if (recyclerViewLayoutManager is LinearLayoutManager) {
            if (scrollToId != null) {
                // Assumes the adapter is already a StreetResearchAdapter, as it is when the
                // success path attaches it before calling here.
                val adapter = recyclerView.adapter as StreetResearchAdapter
                // Scroll to the first matching section, or to the top if none matches
                val section = adapter.getSections2().firstOrNull { it.adapter.identifier == scrollToId }
                recyclerViewLayoutManager.scrollToPosition(section?.startIndex ?: 0)
            } else {
                recyclerViewLayoutManager.scrollToPosition(index)
            }
        }
    }

    override fun onLocationInfoBound(locationInfo: LocationInfo) {
        val loadingDialog = LoadingDialog.showLoading(this)
        LocalityResearchRepository.fetchStreetResearch(
            locationInfo.identifier,
            { profile: StreetResearchProfile ->
                loadingDialog?.dismiss()
                // Order matters here: the profile is set, the sections are built, and only then is
                // the adapter attached and scrolled, since scrollToRow reads section start indexes
                // from it.
                streetAdapterLazy.setProfile(profile)
                streetAdapterLazy.buildSections()
                binding.secondaryList.adapter = streetAdapterLazy
                showLocationProfile(profile.locationProfile)
                scrollToRow(binding.secondaryList, scrollToId = scrollToIdentifier)
            },
            {
                loadingDialog?.dismiss()
                streetAdapterLazy.buildEmptySection()
                binding.secondaryList.adapter = streetAdapterLazy
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.headerLayout.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE
        binding.secondaryList.layoutManager = WrapContentLinearLayoutManager(this)
        binding.secondaryList.setBackgroundColor(getColor(StringIds.backgroundColor))
        binding.closeButton.setOnClickListener {
            val intent = Intent(this, ResearchLocationSearchActivity::class.java)
            intent.putExtra("searchPlaceHolder", getString(StringResources.searchPlaceholder))
            // Request code 67 identifies the result of this search when it returns to the
            // activity.
            startActivityForResult(intent, 67)
        }
        binding.iconImage.setOnClickListener {
            finish()
        }
        UiUtils.applyPhoneOrientation(this)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        // Redraws every street row when the activity comes back into view.
        streetAdapterLazy.notifyDataSetChanged()
    }
}
