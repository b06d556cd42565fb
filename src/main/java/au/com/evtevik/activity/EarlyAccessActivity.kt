/*
 * Shows an early-access listing read from the intent extra "EarlyAccess" as a GraphEarlyAccess. In
 * onCreate it logs analytics, builds the title, installs the sectioned RecyclerView adapter and
 * binds a call-to-action bar that appears or hides as the list scrolls. Alerts follow their own
 * path: refreshAlerts asks ObdaVikRepository for alerts with this activity as callback, and
 * onAlertsLoaded picks the matching alert, stores it as JSON in AppPreferences and opens
 * EvtevikSingleActivity on the alerts menu item. A result with request code 46 and RESULT_OK
 * starts this alert path again.
 */
package au.com.evtevik.activity

import analytics.AnalyticsLogger
import analytics.AnalyticsTracker
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.GroupStatsReporter
import analytics.PreferenceKey
import analytics.SectionAdapter
import analytics.SectionedAdapter
import analytics.UiUtils
import analytics3.EventName
import analytics3.MixPanelEvent
import analytics3.MixPanelPage
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListingPageBinding2
import app.listing.cards.PropertyDetailActions
import app.logging.ErrorLogger
import app.navigation.PropertyDetailNavigator
import app.obdavik.EarlyAccessFaqDialog
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikRepository
import app.showcase.CallToActionBar
import app.showcase.EarlyAccessSections
import app.showcase.ListingNavigation
import app.showcase.ListingSection
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphEarlyAccess
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.obdavik.ObdaVikViewCallback
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import analytics2.AnalyticsTracker as ScreenViewTracker

class EarlyAccessActivity : SearchResultsActivity(), PropertyDetailActions, ObdaVikViewCallback {
    lateinit var binding: ListingPageBinding2
    /**
     * Set only in onCreate when the extra is present, so it stays null when the extra is missing.
     */
    private var earlyAccess: GraphEarlyAccess? = null
    private val alertController = ObdaVikRepository()
    private val profileController = ProfileNetworkHandler()
    private val logTag = EarlyAccessActivity::class.java.simpleName

    override fun showAgentDetails(agent: Agent) {
        profileController.loadAgentProfile(agentId = agent.agentId, activity = this)
    }

    override fun showAgency(agency: Agency) {
        // An agency without an id is ignored with no message.
        val agencyId = agency.agencyId ?: return
        profileController.fetchAgency(agencyId, onSuccess = { agencyDetail ->
            if (agencyDetail.agencyId.equals(agencyId)) {
                AgencyProfileActivity.launch(this, agencyDetail)
            }
        }, onError = {
            ErrorLogger.log(Log.ERROR, logTag, it)
        })
    }

    override fun getSelectedPosition(): Int {
        return -1
    }

    override fun refreshAdapter() {
    }

    /**
     * A null adapter or one without an identifier is ignored. Otherwise the section with that
     * identifier is replaced, which needs the SectionedAdapter that onCreate installs.
     */
    override fun setSimpleAdapter(simpleAdapter: SectionAdapter?) {
        if(simpleAdapter == null){
            return
        }
        val identifier = simpleAdapter.identifier ?: return
        (binding.recyclerView.adapter as SectionedAdapter).updateSectionsFor(identifier, simpleAdapter, true)
    }

    override fun onAlertsLoaded(alerts: ArrayList<ObdaVikAlert>) {
        val intent = intent
        // Reads the extra again instead of using the earlyAccess field, and returns at once if it
        // is absent.
        val earlyAccessProperty = (if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("EarlyAccess", GraphEarlyAccess::class.java) else intent.getParcelableExtra<Parcelable>("EarlyAccess") as? GraphEarlyAccess) ?: return
        UiUtils.dismissLoadingDialog(supportFragmentManager)

        // Matching by id comes first, and only when alertId is zero or more. For example, alertId
        // 12 picks the first alert whose id is 12, while -1 skips to matching by name.
        if (earlyAccessProperty.alertId > -1) {
            alerts.firstOrNull { it.id == earlyAccessProperty.alertId }?.let {
                saveAlertAndReturn(it)
                return
            }
        }
        // Falls back to the first alert with the same name, so when names repeat the earliest one
        // in the list is used.
        earlyAccessProperty.alertName?.let { alertName ->
            alerts.firstOrNull { it.name == alertName }?.let {
                saveAlertAndReturn(it)
                return
            }
        }
        // Reached only when neither the id nor the name matched any loaded alert.
        Toast.makeText(this, getString(R.string.no_alerts_found_for_early_access), Toast.LENGTH_SHORT).show()
    }

    /**
     * A failed fetch only dismisses the loading dialog and shows the user nothing.
     */
    override fun onError(error: Throwable) {
        UiUtils.dismissLoadingDialog(supportFragmentManager)
    }

    override fun startNewActivity(listingNavigation: ListingNavigation, bundle: Bundle?) {
        // Only DETAIL_SCREEN is handled, and every other navigation does nothing. The property is
        // opened by its address identifier with empty success and failure callbacks.
        if (listingNavigation == ListingNavigation.DETAIL_SCREEN) {
            PropertyDetailNavigator.openPropertyByIdSimple(
                earlyAccess?.property?.address?.identifier ?: "",
                PageSource.SEARCH_RESULTS_LIST,
                this,
                onSuccess = {},
                onFailure = {}
            )
        }
    }

    override fun navigateTo(identifier: String) {
        (binding.recyclerView.adapter as SectionedAdapter).scrollToSection(identifier)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 46) {
                refreshAlerts()
            }
        }
    }

    /**
     * finish() does not end this method, so the alert is still saved and the next activity is
     * still started after the result is set.
     */
    fun saveAlertAndReturn(alert: ObdaVikAlert) {
        setResult(RESULT_OK)
        finish()
        val gson = Gson()
        // The alert is stored with Gson under PROPERTY_ALERT_SAVE_KEY, and each save replaces the
        // previous value.
        AppPreferences.getInstance(this).putString(PreferenceKey.PROPERTY_ALERT_SAVE_KEY, gson.toJson(alert))
        val intent = Intent(this, EvtevikSingleActivity::class.java)
        // "MenuId" picks the property-alerts menu item in the activity being started.
        intent.putExtra("MenuId", R.id.menuItem_property_alerts)
        startActivity(intent)
    }

    fun refreshAlerts() {
        // This activity serves as both context and callback, so results arrive in onAlertsLoaded
        // or onError.
        alertController.fetchAlerts(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListingPageBinding2.inflate(layoutInflater)
        setContentView(binding.rootView)
        setRecyclerView(binding.recyclerView)
        window.statusBarColor = getColor(R.color.app_theme_light_grey)
        AnalyticsTracking.trackScreen("Early Access Listing Details")
        UiUtils.applyHorizontalPadding(binding.listLayout, this)
        binding.logoImage.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey))
        binding.closeImage.setColorFilter(ContextCompat.getColor(this, R.color.dark_grey))
        val intent = intent
        val earlyAccessProperty =
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra("EarlyAccess", GraphEarlyAccess::class.java) else intent.getParcelableExtra<Parcelable>("EarlyAccess") as? GraphEarlyAccess
        // When the extra is missing, no adapter, title or close handler is set, and only the logo
        // click that finishes the screen is wired.
        if (earlyAccessProperty != null) {
            earlyAccess = earlyAccessProperty
            val property = earlyAccessProperty.property

            property?.let {
                GroupStatsReporter().reportAdvertView(it, true)
                // The event name depends on isDevParent, and both events send the same payload.
                val event = if (it.isDevParent) "listing.event.public.mobile.view_new_development" else "listing.event.public.view"
                AnalyticsLogger.logAnalytic(AppContext.getInstance(), event, it.ahAnalyticsPayload)
                val header = StringBuilder(getString(R.string.id_early_access))
                AnalyticsTracking.logSearchDetails(it, -1, "Early Access Listing Details", AppContext.getInstance())
                ScreenViewTracker.trackScreenView("Early Access Listing Details", null, listOf(it, MixPanelPage(it)))
                AnalyticsTracker.trackPropertyEvent(MixPanelEvent(EventName.LISTING_DETAILS, it), it, context = this)
                // Locale.ENGLISH keeps month names in English. A scheduled date of 5 March gives
                // the title "<early access text> until 05 March", and with no date the title has
                // no suffix.
                val dateFormat: DateFormat = SimpleDateFormat("dd MMMM", Locale.ENGLISH)
                val returnDate = it.scheduledMarketDate

                returnDate?.let { date ->
                    header.append(" until ").append(dateFormat.format(date))
                }
                binding.titleText.text = header.toString()
                val layoutManager = LinearLayoutManager(this)
                layoutManager.recycleChildrenOnDetach = true
                binding.recyclerView.layoutManager = layoutManager
                binding.recyclerView.setHasFixedSize(true)
                // The adapter is built from the whole GraphEarlyAccess, not just its property.
                binding.recyclerView.adapter = EarlyAccessSections.buildSections(this, earlyAccessProperty, binding.recyclerView, this)
                binding.recyclerView.scrollToPosition(0)

                val callToActionBar = CallToActionBar()
                // The first callback scrolls to the contact-agent section, and the second opens
                // the apply-online page for this property.
                callToActionBar.bind(binding.searchBar, it, {
                    scrollToSection(ListingSection.CONTACT_AGENT)
                },{
                    openApplyOnlineWebView(it)
                })

                binding.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // Looked up on every scroll event, so it follows any section changes made
                        // through setSimpleAdapter.
                        val agencySectionPosition = (recyclerView.adapter as SectionedAdapter).indexOfType(ListingSection.AGENCY_SECTION)
                        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

                        // the call-to-action bar shows only from position 8 up to the agency section
                        binding.searchBar.toolbarRow.visibility = if (firstVisibleItemPosition in 8..<agencySectionPosition) View.VISIBLE else View.GONE
                    }
                })
            }
            binding.closeImage.setOnClickListener {
                // The FAQ dialog opens only when the early-access entry has an alert name.
                // Otherwise the click does nothing.
                earlyAccessProperty.alertName?.let { alertName ->
                    EarlyAccessFaqDialog.show(supportFragmentManager, alertName)
                }
            }
        }
        binding.logoImage.setOnClickListener { finish() }
    }

    /**
     * Does nothing when no adapter is set or when the section is not found (-1).
     */
    fun scrollToSection(type: ListingSection) {
        (binding.recyclerView.adapter as SectionedAdapter?)?.indexOfType(type)?.let { position ->
            if (position > -1) {
                binding.recyclerView.scrollToPosition(position)
            }
        }
    }

    private fun openApplyOnlineWebView(propertyDetail: PropertyDetail) {
        val intent = Intent(this, WebViewActivity::class.java)
        // The "url" extra is null when the property has no apply-online URL, while the title falls
        // back to an empty string.
        intent.putExtra("url", propertyDetail.applyOnlineURL?.toString())
        intent.putExtra("title", propertyDetail.address?.line1 ?: "")
        startActivity(intent)
    }

    companion object {
    }

}
