/*
 * Shows the user's property alerts in a RecyclerView backed by an ObdaVikListAdapter, with an
 * ObdaVikRepository held in scheduler doing the loading, creating and deleting. onResume refreshes
 * the empty-state panel and asks the repository for alerts. The repository answers through the
 * ObdaVikCallback methods, which edit the adapter's alerts list and call rebuildItems.
 * selectedAlert is the shared state: the edit and delete callbacks set it, and isMapMode,
 * getMapMarkers and onTextConfirmed read it later. Running an alert stores its search parameters
 * and the serialized alert in preferences, then finishes with RESULT_OK.
 */
package au.com.evtevik.obdavik

import analytics.AlertDialogFragment
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.PreferenceKey
import analytics.UiUtils
import app.binding.ContactBinding2
import app.data.FeatureFlags
import app.database.EvteVikDao
import app.dialogs.ConfirmationDialogFragment
import app.dialogs.NotificationPreferences
import app.logging.ErrorLogger
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikCallback
import app.obdavik.ObdaVikFrequency
import app.obdavik.ObdaVikRepository
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import au.com.evtevik.AppContext
import au.com.evtevik.ResourceIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.login.LoginActivity
import au.com.evtevik.activity.parentactivities.EvtevikSingleActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.SavedSearchDAO
import au.com.evtevik.model.research.SearchViewMode
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

/**
 * Activity used to display all of the current property alerts.
 */
class ObdaVikActivity : BaseActivity(),
    ObdaVikViewCallback,
    ObdaVikAddDialogFragment.PropertyAddDialogCallback,
    ObdaVikCallback,
    AlertDialogFragment.AlertActionListener {
    private lateinit var binding: ContactBinding2
    /**
     * One repository instance for this activity; the same object is handed to the list adapter in
     * onCreate, so both work through it.
     */
    private var scheduler=ObdaVikRepository()
    /**
     * The alert last chosen for edit or delete; null until one is chosen.
     */
    private var selectedAlert:ObdaVikAlert?=null

    /**
     * Derived from isMapMode: a selected alert with showMap true gives MAP, and no selection or
     * showMap false gives LIST.
     */
    private val viewMode: SearchViewMode get() = if (isMapMode) SearchViewMode.MAP else SearchViewMode.LIST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsTracking.trackScreen("My Property Alerts")

        binding.imageView.setOnClickListener {
           finish()
        }

        // The empty-state button has two jobs: a signed-in user goes to the browse screen, and a
        // signed-out user goes to login.
        binding.includedSection.actionButton.setOnClickListener {
            if (AppPreferences.getInstance(this).isLoggedIn()) {
                AnalyticsTracking.trackEvent("Property Alert Empty Browse")
                setResult(Activity.RESULT_OK)
                AppPreferences.getInstance(this).putBoolean(PreferenceKey.PROPERTY_ALERT_TOOLTIP_SHOWN,false)
                val intent = Intent(this, EvtevikSingleActivity::class.java)
                // CLEAR_TOP removes any activities above an existing EvtevikSingleActivity instead
                // of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("MenuId", ResourceIds.browseMenuItem)
                startActivity(intent)
                finish()
            } else {
                AnalyticsTracking.trackEvent("Property Alert Empty Login")
                openLogin()
            }

        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.hasFixedSize()
        // The adapter starts with an empty list and is filled only when onAlertsLoaded runs.
        val obdaVikListAdapter = ObdaVikListAdapter(this, ArrayList(), this,scheduler, this)
        binding.recyclerView.adapter = obdaVikListAdapter
    }
    /**
     * False when no alert is selected, because the null-safe comparison yields null, not true.
     */
    val isMapMode: Boolean get() = selectedAlert?.showMap==true

    override fun isSearchSaved(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()

        // The panel is refreshed before the fetch so it matches the current login state while the
        // request is pending.
        refreshEmptyState()
        scheduler.fetchAlerts(this,this)
    }

    /**
     * Works in two passes: the login state picks the texts, then whether the alert list is empty
     * decides what is visible. For example, signed in with three alerts shows the list, and signed
     * out with none shows the panel with the sign-in texts.
     */
    private fun refreshEmptyState() {
        // Returns without changes if no adapter is attached.
        val obdaVikListAdapter = binding.recyclerView.adapter as ObdaVikListAdapter? ?: return
        val isLoggedIn = AppPreferences.getInstance(this).isLoggedIn()
        val emptyInclude = binding.includedSection

        if (!isLoggedIn) {
            emptyInclude.layout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

            emptyInclude.actionButton.text = getString(StringResources.signInButton)
            emptyInclude.titleView.text = getString(StringResources.signedOutTitle)
            emptyInclude.subtitleView.text = getString(StringResources.signedOutMessage)
        } else {
            emptyInclude.actionButton.text = getString(StringResources.browseButton)
            emptyInclude.titleView.text = getString(StringResources.noAlertsTitle)
            emptyInclude.subtitleView.text = getString(StringResources.noAlertsMessage)
        }

        // This check runs last, so it sets the final visibility even in the signed-out case above.
        if (obdaVikListAdapter.alerts.isEmpty()) {
            emptyInclude.layout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            emptyInclude.layout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Both branches start LoginActivity with request code 46. The only difference is the
     * ARG_COMING_FROM screen name, chosen by whether any saved searches exist.
     */
    private fun openLogin() {
        val savedSearches = EvteVikDao.getInstance(this).getSearches(this)
        if(savedSearches.count()>0){
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.PROPERTY_ALERT_TAP_BELL_D)
            startActivityForResult(loginIntent,46)
        }
        else {
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.putExtra("ARG_COMING_FROM", LoginActivity.ScreenName.PROPERTY_ALERT_NO_SAVE_SEARCH_C)
            startActivityForResult(loginIntent,46)
        }

    }

    /**
     * Logs the error, clears the adapter's items and shows the empty panel with whatever texts
     * refreshEmptyState last set.
     */
    override fun onError(error: Throwable) {
        UiUtils.dismissLoadingDialog(this)
        val obdaVikListAdapter  = binding.recyclerView.adapter  as ObdaVikListAdapter
        ErrorLogger.logError(error)
        obdaVikListAdapter.items.clear()
        val emptyInclude = binding.includedSection
        emptyInclude.layout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE

    }

    /**
     * Stores the alert first so that saveSearch and updateSearch, called from the dialog, read its
     * map mode through isMapMode.
     */
    override fun onEditObdaVik(myObdaVik: ObdaVikAlert) {
        selectedAlert = myObdaVik
        val fragment = ObdaVikAddDialogFragment.newInstance(myObdaVik)
        fragment.show(supportFragmentManager, "Notification_Dialog")
    }

    /**
     * Replaces the adapter's list and updates the empty state. The onboarding dialog appears only
     * if the user is signed in, alerts exist, the user is not subscribed to alert notifications,
     * and the dialog was never shown before.
     */
    override fun onAlertsLoaded(alerts: ArrayList<ObdaVikAlert>) {
        val obdaVikListAdapter  = binding.recyclerView.adapter  as ObdaVikListAdapter
        obdaVikListAdapter.alerts = alerts
        obdaVikListAdapter.notifyDataSetChanged()
        UiUtils.dismissLoadingDialog(this)
        refreshEmptyState()

        val appContext = AppContext.getInstance()
        if (AppPreferences.getInstance(appContext).isLoggedIn() &&
            alerts.isNotEmpty() &&
            !AppPreferences.getInstance(this)
                .getBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS) &&
            !AppPreferences.getInstance(this)
                .getBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN)
        ) {
            UiUtils.showLoadingDialog(this)
            val userId = AppPreferences.getInstance(this).getUser().token
            // The success and failure lambdas are identical, so onboarding appears and its shown
            // flag is saved whether the preference fetch succeeds or fails.
            NotificationPreferences().fetchPreferences(
                userId,
                ArrayList(),
                {
                    UiUtils.dismissLoadingDialog(this)
                    ObdaVikOnboardingDialogFragment.show(supportFragmentManager)
                    AppPreferences.getInstance(this)
                        .putBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN, true)
                    obdaVikListAdapter.rebuildItems()
                },
                {
                    UiUtils.dismissLoadingDialog(this)
                    ObdaVikOnboardingDialogFragment.show(supportFragmentManager)
                    AppPreferences.getInstance(this)
                        .putBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN, true)
                    obdaVikListAdapter.rebuildItems()
                }
            )
        } else {
            UiUtils.dismissLoadingDialog(this)
        }
        // If an onboarding dialog is already on screen, its refreshAdapter is called so it sees
        // the new alerts.
        val existing = supportFragmentManager.findFragmentByTag(ObdaVikOnboardingDialogFragment.TAG)
        if (existing != null) {
            (existing as ObdaVikOnboardingDialogFragment).refreshAdapter()
        }
    }

    /**
     * Only records the alert; the actual deletion waits for onTextConfirmed.
     */
    override fun onDeleteObdaVik(myObdaVik: ObdaVikAlert) {
        selectedAlert = myObdaVik
    }

    /**
     * The feature flag decides which parameter store receives the search. The alert is then saved
     * as Gson JSON under PROPERTY_ALERT_SAVE_KEY, and the result carries Source 54.
     */
    override fun onRunSearch(obdaVik: ObdaVikAlert) {
        if (FeatureFlags.isNewSearchEnabled()) {
            SearchParameters.save(obdaVik.searchParameters)
        } else {
            SavedSearchDAO.INSTANCE.saveParametersWithPrefString(obdaVik.baseSearchParameters)
        }

        val gson = Gson()
        val prefString = gson.toJson(obdaVik)
        AppPreferences.getInstance(this)
            .putString(PreferenceKey.PROPERTY_ALERT_SAVE_KEY, prefString)
        val intent = Intent()
        intent.putExtra("Source", 54)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Ignores both arguments and deletes selectedAlert; nothing happens if no alert is selected.
     */
    override fun onTextConfirmed(text: String, dialogTitle: String) {
        // Property Alert confirmed delete if set
        selectedAlert?.let { scheduler.deleteAlert(it, this, this) }
    }

    /**
     * Reads drawCoordinates from the selected alert's parameters, choosing the set by the feature
     * flag. It returns an empty list when there is no selection or no coordinates.
     */
    override fun getMapMarkers(): ArrayList<LatLng> {
        return if (FeatureFlags.isNewSearchEnabled()) {
            val params = selectedAlert?.searchParameters
            val markers = params?.drawCoordinates
            if (markers != null) markers else ArrayList()
        } else {
            val params = selectedAlert?.baseSearchParameters
            val markers = params?.drawCoordinates
            if (markers != null) markers else ArrayList()
        }
    }

    /**
     * Builds the query JSON using the selected alert's map mode, then passes alertId to
     * createAlert for both new and existing alerts.
     */
    override fun saveSearch(searchParameters: BaseSearchParameters, alertId: Int, frequency: ObdaVikFrequency, obdaVikName: String) {
        val searchType = searchParameters.getSearchType()
        val json = searchParameters.getElasticSearchForElasticSearchAndObdaVik(true,isMapMode)
        scheduler.createAlert(this,alertId, obdaVikName, frequency, searchType, json, isMapMode,this)
    }

    /**
     * Same flow as saveSearch, but for the newer SearchParameters type; viewMode turns isMapMode
     * into MAP or LIST for the query.
     */
    override fun updateSearch(searchParameters: SearchParameters, alertId: Int, frequency: ObdaVikFrequency, obdaVikName: String) {
        val searchType = searchParameters.searchType
        val json = searchParameters.obdaVikQueryJSON(viewMode)
        scheduler.createAlert(this,alertId, obdaVikName, frequency, searchType, json, isMapMode,this )
    }

    /**
     * -1 is the id this screen reports as its default.
     */
    override fun getDefaultId(): Int {
        return -1
    }

    /**
     * Shows the loading dialog when a request starts; the load, delete, update and error callbacks
     * dismiss it.
     */
    override fun onLoadStarted() {
        UiUtils.showLoadingDialog(this)
    }

    /**
     * Rebuilds the items but leaves the loading dialog to the other callbacks.
     */
    override fun onLoadFinished() {
        val obdaVikListAdapter  = binding.recyclerView.adapter  as ObdaVikListAdapter
        obdaVikListAdapter.rebuildItems()
    }

    /**
     * Removes the alert by equality, reattaches the adapter and rebuilds its items.
     */
    override fun onAlertDeleted(obdaVik: ObdaVikAlert) {
        val obdaVikListAdapter  = binding.recyclerView.adapter  as ObdaVikListAdapter
        UiUtils.dismissLoadingDialog(this)
        obdaVikListAdapter.alerts.remove(obdaVik)
        refreshEmptyState()
        binding.recyclerView.adapter = obdaVikListAdapter
        obdaVikListAdapter.rebuildItems()
    }

    /**
     * NEVER shows the turned-off message, and the other three frequencies share the updated
     * message. The alert with the same id is replaced in place: with [A id 1, B id 2], an update
     * for id 2 goes back at index 1. An id not in the list is inserted at index 0.
     */
    override fun onAlertUpdated(obdaVik: ObdaVikAlert) {
        UiUtils.dismissLoadingDialog(this)
        val obdaVikListAdapter  = binding.recyclerView.adapter   as ObdaVikListAdapter
        val frequencyMessage = when (obdaVik.frequency) {
            ObdaVikFrequency.INSTANTLY -> getString(StringResources.alertUpdatedMessage)
            ObdaVikFrequency.DAILY -> getString(StringResources.alertUpdatedMessage)
            ObdaVikFrequency.WEEKLY -> getString(StringResources.alertUpdatedMessage)
            ObdaVikFrequency.NEVER -> getString(StringResources.alertTurnedOffMessage)
        }
        ConfirmationDialogFragment.show(getString(StringResources.alertUpdatedTitle),frequencyMessage,supportFragmentManager)
        // Update alert
        val currentAlert = obdaVikListAdapter.alerts.firstOrNull{
            it.id==obdaVik.id
        }
        var index = 0
        if(currentAlert!=null){ index=obdaVikListAdapter.alerts.indexOf(currentAlert)
            obdaVikListAdapter.alerts.removeAt(index)}
        obdaVikListAdapter.alerts.add(index,obdaVik)
        obdaVikListAdapter.rebuildItems()
    }
}
