/*
 * Shows an enquiry form for one agency. launch puts the Agency in the extras as a parcel and the
 * optional MixPanelEvent as Gson JSON. onCreate reads both back, preferring saved state, titles
 * the screen with the agency name and fills the list with the expanded agency enquiry adapter.
 * onSaveInstanceState copies the launch parcel into saved state so a recreated screen finds it.
 * Back and up both finish the activity.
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
import au.com.evtevik.model.Agency
import com.google.gson.Gson
import enquiry.LoadState
import app.detail.sections.EnquirySection
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Contact agency activity.
 */
class ContactAgencyActivity : SearchResultsActivity(), PropertyDetailActions {

    /**
     * The binding is assigned in onCreate before setRecyclerView, and the adapter overrides below
     * depend on that order.
     */
    private lateinit var binding: RecyclerBinding

    /**
     * Adapters supplied through the superclass are routed into this screen's list.
     */
    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        binding.recyclerView.adapter = simpleAdapter
    }

    override fun getDefaultTabIndex(): Int {
        return -1
    }

    /**
     * The whole list is redrawn. Without an adapter this does nothing.
     */
    override fun refreshAdapter() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setRecyclerView receives its list.
        binding = RecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setRecyclerView(binding.recyclerView)

        // Track the screen only on a fresh start
        if (LocationOrdering.isFreshStart(savedInstanceState)) {
            AnalyticsTracking.trackScreen("Contact Agency Screen")
        }

        val parameters = savedInstanceState ?: intent.extras
        val agency: Agency? = if (parameters != null) {
            // API 33 and later use the typed lookup. Older versions use the untyped one with a
            // safe cast, so a value that is not an Agency becomes null there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parameters.getParcelable(PROFILE_PARAM, Agency::class.java)
            } else {
                @Suppress("DEPRECATION")
                parameters.getParcelable<Parcelable>(PROFILE_PARAM) as? Agency
            }
        } else null
        // With no agency the title is empty and, below, no form is built.
        title = agency?.name ?: ""

        val jsonString = parameters?.getString(PARAM_MIX_PANEL)
        // A missing string, or the "null" JSON that launch writes for a null event, parses to a
        // null event.
        val event = Gson().fromJson(jsonString, MixPanelEvent::class.java)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)

        agency?.let {
            // A launch without an event still gets the form, tracked as an email enquiry on no page.
            val section = EnquirySection(this, event ?: MixPanelEvent(EventName.EMAIL_ENQUIRY, null), this)
            // buildAgencyEnquiry may return null, in which case the list keeps no adapter.
            section.buildAgencyEnquiry(it, LoadState.EXPANDED)?.let { sectionAdapter ->
                binding.recyclerView.adapter = sectionAdapter
            }
        }

        // The callback is always enabled, so back just finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This reads from the launch intent, not from any restored state, and saves under the key
        // onCreate checks first.
        outState.putParcelable(
            PROFILE_PARAM,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(PROFILE_PARAM, Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(PROFILE_PARAM)
            }
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * This goes through the back dispatcher, so the finish callback above handles the up button
     * too.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Activity launcher.
     */
    companion object launcher {
        private const val PROFILE_PARAM = "Agency"
        private const val PARAM_MIX_PANEL = "mixPanelEvent"

        /**
         * Launch an intent to this activity.
         *
         * @param activity   the context.
         * @param agencyProfile the Agency to enquire on.
         * @param mixPanelEvent    the MixPanel event properties.
         */
        fun launch(activity: Activity, agencyProfile: Agency, mixPanelEvent: MixPanelEvent?) {
            // A null mixPanelEvent serializes to "null", which onCreate turns back into the
            // default email event.
            val intent = Intent(activity, ContactAgencyActivity::class.java)
            val bundle = Bundle()
            val serializedProperties = Gson().toJson(mixPanelEvent)
            bundle.putParcelable(PROFILE_PARAM, agencyProfile)
            bundle.putString(PARAM_MIX_PANEL, serializedProperties)
            intent.putExtras(bundle)
            activity.startActivity(intent)
            // The transition runs right after startActivity so the enquiry screen enters with the
            // custom animation.
            activity.overridePendingTransition(AttrIds.enterTransition, AttrIds.exitTransition)
        }
    }
}
