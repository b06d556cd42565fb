/*
 * Shows an enquiry form for one agent. launch stores the Agent as a parcel and the optional
 * MixPanelEvent as Gson JSON. onCreate reads them back, preferring saved state, titles the screen
 * with the agent's name and fills the list with the expanded agent enquiry adapter.
 * onSaveInstanceState returns the launch parcel to saved state, and back and up both close the
 * screen.
 */
package au.com.evtevik.activity.profile

import analytics.AnalyticsTracking
import analytics.LocationOrdering
import analytics.SectionAdapter
import analytics3.EventName
import analytics3.MixPanelEvent
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerBinding
import app.listing.cards.PropertyDetailActions
import au.com.evtevik.AttrIds
import au.com.evtevik.activity.SearchResultsActivity
import au.com.evtevik.model.Agent
import com.google.gson.Gson
import enquiry.LoadState
import app.detail.sections.EnquirySection
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

/**
 * An activity for contacting an agent.
 */
class ContactAgentInAgencyProfileActivity : SearchResultsActivity(), PropertyDetailActions {


    /**
     * This is set in onCreate before setRecyclerView. The overrides below need it already
     * assigned.
     */
    private lateinit var binding: RecyclerBinding

    /**
     * Adapters from the superclass replace this screen's list adapter.
     */
    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        binding.recyclerView.adapter = simpleAdapter
    }

    override fun getDefaultTabIndex(): Int {
        return -1
    }

    /**
     * This redraws every row. It is a no-op when no adapter is set.
     */
    override fun refreshAdapter() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setRecyclerView(binding.recyclerView)

        // Track the screen only on a fresh start
        if (LocationOrdering.isFreshStart(savedInstanceState)) {
            AnalyticsTracking.trackScreen("Contact Agent Screen")
        }

        val parameters = savedInstanceState ?: intent.extras
        // Saved state is read first. With neither bundle, or no Agent under the key, agent is null
        // and the form is skipped.
        val agent = parameters?.getParcelable<Agent>(PROFILE_PARAM)
        title = agent?.name ?: ""

        val jsonString = parameters?.getString(PARAM_MIX_PANEL)
        // A null string, or the literal "null" written for a missing event, gives a null event.
        val event = Gson().fromJson(jsonString, MixPanelEvent::class.java)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)

        agent?.let {
            // A launch without an event still gets the form, tracked as an email enquiry on no page.
            val section = EnquirySection(this, event ?: MixPanelEvent(EventName.EMAIL_ENQUIRY, null), this)
            // No adapter is set when buildAgentEnquiry returns null.
            section.buildAgentEnquiry(it, LoadState.EXPANDED)?.let { sectionAdapter ->
                binding.recyclerView.adapter = sectionAdapter
            }
        }

        // The callback is always enabled, so back closes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The launch intent's agent is saved under the key onCreate reads first on recreation.
        outState.putParcelable(
            PROFILE_PARAM,
            intent.getParcelableExtra<Parcelable>(PROFILE_PARAM)
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Up is routed through back handling and ends in finish.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Activity launcher.
     */
    companion object launcher {
        private const val PROFILE_PARAM = "Agent"
        private const val PARAM_MIX_PANEL = "mixPanelEvent"

        /**
         * Launch an intent to this activity.
         *
         * @param activity   the context.
         * @param agentProfile the Agent to enquire on.
         * @param mixPanelEvent    the MixPanel event properties.
         */
        fun launch(activity: Activity, agentProfile: Agent, mixPanelEvent: MixPanelEvent?) {
            val intent = Intent(activity, ContactAgentInAgencyProfileActivity::class.java)
            val bundle = Bundle()
            // A null event becomes the string "null" here.
            val serializedProperties = Gson().toJson(mixPanelEvent)
            bundle.putParcelable(PROFILE_PARAM, agentProfile)
            bundle.putString(PARAM_MIX_PANEL, serializedProperties)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            // The custom enter and exit transition is applied right after starting the screen.
            activity.overridePendingTransition(AttrIds.enterTransition, AttrIds.exitTransition)
        }
    }
}
