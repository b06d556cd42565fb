/*
 * Provides a developer screen whose controls read and write AppPreferences flags, switch the web
 * service base address, manage messaging topic subscriptions, create test saved searches and
 * trigger diagnostic actions. onCreate only inflates the view binding. onResume then calls one
 * setup method per control, and each setup shows the stored state and wires a listener to a
 * private handler. Every handler is passed this activity and reaches views through its binding
 * field, so binding must be assigned before any setup runs. Subscription buttons treat their own
 * label as the current state and let asynchronous completion callbacks write the preference and
 * correct the label.
 */
package au.com.evtevik.activity.settings

import analytics.AppPreferences
import analytics.PreferenceKey
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.Toast
import au.com.evtevik.AppContext
import au.com.evtevik.R
import au.com.evtevik.StringResources
import au.com.evtevik.View.FontEditText
import au.com.evtevik.activity.SearchFragment
import au.com.evtevik.activity.UILibarayActivity
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.activity.profile.AgencyProfileActivity
import au.com.evtevik.activity.profile.ProfileNetworkHandler
import au.com.evtevik.activity.search.MapSearchFragment
import au.com.evtevik.model.Agency
import au.com.evtevik.model.BaseSearchParameters
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.model.MySearch
import au.com.evtevik.model.SearchType
import au.com.evtevik.util.FontHelper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.database.EvteVikDao
import app.database.ListingRepository
import app.database.PropertyEnquiryDao
import app.database.ViewedListingDao
import databinding.ActivityDebugSettingsBinding
import app.logging.ErrorLogger
import app.rating.RemoteConfigManager
import analytics2.AnalyticsLogger
import java.util.Arrays
import java.util.Calendar
import java.util.Date

/**
 * Allows the user to set up debug settings.
 */
class DebugSettingsActivity : BaseActivity() {

    /**
     * Assigned in onCreate and read by every setup method and, through activity.binding, by the
     * handlers; touching it before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDebugSettingsBinding

    /**
     * Only inflates and attaches the layout; all control state and listeners are applied in
     * onResume, so they are rebuilt each time the screen returns to the foreground.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Hands -1 to BaseActivity where a toolbar menu resource id would otherwise be returned.
     */
    override fun getToolbarMenuId(): Int {
        return -1
    }

    /**
     * The toolbar home item closes this screen and reports the event as handled; any other item
     * falls through to BaseActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every setup runs on each resume, so switches, radios, button labels and the counters text
     * are re-read from preferences and the listeners are registered again. Values changed on other
     * screens therefore show up after returning here.
     */
    override fun onResume() {
        super.onResume()
        title = "Debug Settings"
        binding.versionText.text = AppContext.getInstance().versionLabel
        // Runs first so the radios reflect the current base address before any other control is
        // prepared.
        setupServerSwitches()
        setupUiLibraryLink()
        setupRatingReviewDebug()
        setupNonFatalLog()
        setupCrashButton()
        setupAdSourceSpinner()
        setupPinVisitedReset()
        setupViewedListingsReset()
        setupScanFindOnboarding()
        setupObdaVikTooltipReset()
        setupPropertyHistoryReset()
        setupGdprInEu()
        setupGdprOptInPrompt()
        setupTermsReset()
        setupFlatNavOnboardingReset()
        setupSavedSearchTests()
        setupClearCache()
        setupFirebaseToken()
        setupDeviceTokens()
        setupAccessTokenShare()
        setupPushNotificationToggle()
        setupAnalyticsLog()
        // Besides binding its button, this setup also fills the counters text through
        // updateDebugInfo.
        setupResetAppCounters()
        setupScanFindReset()
        setupAuctionResultsButton()
        setupAuctionResultsDevButton()
        setupAuctionCardsReset()
        setupAuctionResultsReset()
        setupInspectionPlannerAlerts()
        setupInspectionPlannerReset()
        setupInspectionRemindersReset()
        setupSixSecondsToggle()
        setupNotesOnboardingReset()
        setupNotesSuggestion()
        setupGraphQlPropertyDetails()
        setupDefaultAdsToggle()
        setupUserProfileDialog()
        setupAgencyOverride()
        setupEnquiriesSwitch()
        setupObdaVikOnboardingReset()
        setupLocationSearchApi()
        setupSchoolOnboardingReset()
    }

    /**
     * Makes the school onboarding row visible and binds its reset button; the handler ignores the
     * clicked view.
     */
    private fun setupSchoolOnboardingReset() {
        binding.schoolOnboardingLayout.visibility = View.VISIBLE
        binding.resetSchoolOnboardingButton.setOnClickListener { v: View -> resetSchoolOnboarding(this, v) }
    }

    private fun setupObdaVikOnboardingReset() {
        // Clearing this flag is the click's only effect; unlike several other reset buttons, no
        // message is shown.
        binding.resetObdaVikOnboardingButton.setOnClickListener { v: View? ->
            val prefs = AppPreferences.getInstance(AppContext.getInstance())
            prefs.putBoolean(PreferenceKey.PROPERTY_ALERT_ONBOARDING_DIALOG_SHOWN, false)
        }
    }

    /**
     * Mirrors the stored location search choice onto three radios and stores the index of
     * whichever radio the user then picks.
     */
    private fun setupLocationSearchApi() {
        binding.locationSearchLayout.visibility = View.VISIBLE
        // Listeners are detached first, so the setChecked calls below cannot reach the previous
        // listener and write the preference while the stored state is being restored.
        binding.locationSearchRadio0.setOnCheckedChangeListener(null)
        binding.locationSearchRadio1.setOnCheckedChangeListener(null)
        binding.locationSearchRadio2.setOnCheckedChangeListener(null)
        val prefs = AppPreferences.getInstance(AppContext.getInstance())
        // Only 0, 1 and 2 map to a radio; any other stored number, such as 3 or -1, falls to the
        // else branch and leaves all three unchecked.
        val selectedRadio = prefs.getInt(PreferenceKey.USE_GRAPH_QL_LOCATION_SEARCH_API_INT)

        // All three are cleared before one is checked, so a check left over from an earlier resume
        // cannot remain beside the stored choice.
        binding.locationSearchRadio0.setChecked(false)
        binding.locationSearchRadio1.setChecked(false)
        binding.locationSearchRadio2.setChecked(false)

        when (selectedRadio) {
            0 -> {
                binding.locationSearchRadio0.setChecked(true)
            }
            1 -> {
                binding.locationSearchRadio1.setChecked(true)
            }
            2 -> {
                binding.locationSearchRadio2.setChecked(true)
            }
            else -> {
                // do nothing
            }
        }
        // One listener serves all three radios and maps the view id to an index: a touch on radio
        // 1 stores 1. isPressed limits writes to user touches, and the isChecked test ignores the
        // callback for the radio that loses its check.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed() && isChecked) {
                if (buttonView.id == binding.locationSearchRadio0.id) {
                    AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.USE_GRAPH_QL_LOCATION_SEARCH_API_INT, 0)
                } else if (buttonView.id == binding.locationSearchRadio1.id) {
                    AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.USE_GRAPH_QL_LOCATION_SEARCH_API_INT, 1)
                } else if (buttonView.id == binding.locationSearchRadio2.id) {
                    AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.USE_GRAPH_QL_LOCATION_SEARCH_API_INT, 2)
                }
            }
        }
        // Reattached only after the stored state is shown, which completes the detach, restore and
        // reattach order this setup depends on.
        binding.locationSearchRadio0.setOnCheckedChangeListener(listener)
        binding.locationSearchRadio1.setOnCheckedChangeListener(listener)
        binding.locationSearchRadio2.setOnCheckedChangeListener(listener)
    }

    /**
     * Shows the enquiries switch; it reads as on when ENQUIRIES_SWITCH has never been stored,
     * because getBooleanWithDefault is given true.
     */
    private fun setupEnquiriesSwitch() {
        binding.enquiriesLayout.visibility = View.VISIBLE
        // Detached so the setChecked call below cannot notify the listener from an earlier resume.
        binding.enquiriesSwitch.setOnCheckedChangeListener(null)
        binding.enquiriesSwitch.setChecked(
            AppPreferences.getInstance(AppContext.getInstance())
                .getBooleanWithDefault(PreferenceKey.ENQUIRIES_SWITCH, true)
        )
        // Only a touch-driven change is saved: programmatic changes arrive with isPressed false
        // and return early.
        binding.enquiriesSwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (!buttonView.isPressed()) {
                return@setOnCheckedChangeListener
            }
            AppPreferences.getInstance(AppContext.getInstance())
                .putBoolean(PreferenceKey.ENQUIRIES_SWITCH, isChecked)
        }
    }

    private fun setupUserProfileDialog() {
        // The agent and agency buttons open the same input dialog through
        // showProfileNetworkDialog; only the isAgency flag differs.
        binding.agentProfileButton.setOnClickListener { view: View -> onUserProfileClicked(this, view) }
    }

    private fun setupAgencyOverride() {
        binding.agencyProfileButton.setOnClickListener { view: View -> onAgencyOverrideClicked(this, view) }
    }

    private fun setupAuctionCardsReset() {
        binding.auctionCardsLayout.visibility = View.VISIBLE
        // Makes the auction cards row visible; its button clears both auction card flags.
        binding.resetAuctionCardsButton.setOnClickListener { view: View -> resetAuctionCards(this, view) }
    }

    private fun setupNotesOnboardingReset() {
        binding.resetNotesOnboardingButton.setOnClickListener { view: View -> resetNotesOnboarding(this, view) }
    }

    /**
     * Clears NOTES_ONBOARDING_SHOWN and confirms with a short toast. Gravity is set inside apply,
     * before show, so the toast appears at the bottom edge with no offset.
     */
    private fun resetNotesOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val prefs = AppPreferences.getInstance(activity)
        prefs.putBoolean(PreferenceKey.NOTES_ONBOARDING_SHOWN, false)
        Toast.makeText(activity, "Notes Onboarding will show now", Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.BOTTOM, 0, 0)
        }.show()
    }

    /**
     * Uses the same three-radio pattern as the location search setup, backed by
     * GRAPH_QL_PROPERTY_DETAILS.
     */
    private fun setupGraphQlPropertyDetails() {
        binding.propertyDetailsLayout.visibility = View.VISIBLE
        binding.propertyDetailsRadio0.setOnCheckedChangeListener(null)
        binding.propertyDetailsRadio1.setOnCheckedChangeListener(null)
        binding.propertyDetailsRadio2.setOnCheckedChangeListener(null)
        val prefs = AppPreferences.getInstance(AppContext.getInstance())
        // As with the location choice, only 0, 1 or 2 checks a radio; other values leave all three
        // unchecked.
        val selectedRadio = prefs.getInt(PreferenceKey.GRAPH_QL_PROPERTY_DETAILS)

        binding.propertyDetailsRadio0.setChecked(false)
        binding.propertyDetailsRadio1.setChecked(false)
        binding.propertyDetailsRadio2.setChecked(false)

        when (selectedRadio) {
            0 -> {
                binding.propertyDetailsRadio0.setChecked(true)
            }
            1 -> {
                binding.propertyDetailsRadio1.setChecked(true)
            }
            2 -> {
                binding.propertyDetailsRadio2.setChecked(true)
            }
            else -> {
                // do nothing
            }
        }
        // This listener matches the layout ids from R.id directly instead of the binding's view
        // ids, which name the same radios: a press on property_details_radio_2 stores 2.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed() && isChecked) {
                when (buttonView.id) {
                    R.id.property_details_radio_0 -> {
                        AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.GRAPH_QL_PROPERTY_DETAILS, 0)
                    }
                    R.id.property_details_radio_1 -> {
                        AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.GRAPH_QL_PROPERTY_DETAILS, 1)
                    }
                    R.id.property_details_radio_2 -> {
                        AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.GRAPH_QL_PROPERTY_DETAILS, 2)
                    }
                }
            }
        }
        binding.propertyDetailsRadio0.setOnCheckedChangeListener(listener)
        binding.propertyDetailsRadio1.setOnCheckedChangeListener(listener)
        binding.propertyDetailsRadio2.setOnCheckedChangeListener(listener)
    }

    /**
     * Uses the same three-radio pattern, backed by SHOW_NOTES_SUGGESTION; listeners are detached
     * before the stored value is shown and reattached afterwards.
     */
    private fun setupNotesSuggestion() {
        binding.notesSuggestionLayout.visibility = View.VISIBLE
        binding.notesSuggestionRadio0.setOnCheckedChangeListener(null)
        binding.notesSuggestionRadio1.setOnCheckedChangeListener(null)
        binding.notesSuggestionRadio2.setOnCheckedChangeListener(null)
        val prefs = AppPreferences.getInstance(AppContext.getInstance())
        val selectedRadio = prefs.getInt(PreferenceKey.SHOW_NOTES_SUGGESTION)

        binding.notesSuggestionRadio0.setChecked(false)
        binding.notesSuggestionRadio1.setChecked(false)
        binding.notesSuggestionRadio2.setChecked(false)

        when (selectedRadio) {
            0 -> {
                binding.notesSuggestionRadio0.setChecked(true)
            }
            1 -> {
                binding.notesSuggestionRadio1.setChecked(true)
            }
            2 -> {
                binding.notesSuggestionRadio2.setChecked(true)
            }
            else -> {
                // do nothing
            }
        }
        // Writes only for a pressed radio becoming checked; the radio losing its check and
        // programmatic checks are ignored.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed() && isChecked) {
                when (buttonView.id) {
                    R.id.notes_suggestion_radio_0 -> {
                        AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.SHOW_NOTES_SUGGESTION, 0)
                    }
                    R.id.notes_suggestion_radio_1 -> {
                        AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.SHOW_NOTES_SUGGESTION, 1)
                    }
                    R.id.notes_suggestion_radio_2 -> {
                        AppPreferences.getInstance(AppContext.getInstance()).putInt(PreferenceKey.SHOW_NOTES_SUGGESTION, 2)
                    }
                }
            }
        }
        binding.notesSuggestionRadio0.setOnCheckedChangeListener(listener)
        binding.notesSuggestionRadio1.setOnCheckedChangeListener(listener)
        binding.notesSuggestionRadio2.setOnCheckedChangeListener(listener)
    }

    /**
     * setChecked runs before this resume's listener is attached. From the second resume on, the
     * listener from the earlier resume is still registered, but setChecked notifies only when the
     * state actually changes, and then it writes back the value just read.
     */
    private fun setupDefaultAdsToggle() {
        val enabled = AppPreferences.getInstance(this).getBoolean(PreferenceKey.TEST_DEFAULT_ADS)
        binding.testDefaultAdsSwitch.setChecked(enabled)
        binding.testDefaultAdsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            setDefaultAds(this, buttonView, isChecked)
        }
    }

    private fun setupClearCache() {
        binding.clearCacheLayout.visibility = View.VISIBLE
        // Makes the clear cache row visible; the click hands off to the app data manager.
        binding.clearCacheButton.setOnClickListener { view: View -> clearCache(view) }
    }

    private fun setupSixSecondsToggle() {
        binding.sixSecondsLayout.visibility = View.VISIBLE
        // Defaults to off when the key has never been stored.
        binding.sixSecondsSwitch.isChecked = AppPreferences.getInstance(this).getBooleanWithDefault(PreferenceKey.DEBUG_INSPECTION_PLANNER_SIX_SECONDS, false)
        // onSixSecondsChanged saves only pressed changes, so the assignment above does not write
        // back even when an earlier listener is still attached.
        binding.sixSecondsSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean -> onSixSecondsChanged(this, compoundButton, checked) }
    }

    private fun setupInspectionRemindersReset() {
        binding.inspectionRemindersLayout.visibility = View.VISIBLE
        binding.resetInspectionRemindersButton.setOnClickListener { view: View -> resetInspectionRemindersOnboarding(this, view) }
    }

    private fun setupInspectionPlannerReset() {
        binding.inspectionPlannerResetLayout.visibility = View.VISIBLE
        binding.resetInspectionPlannerButton.setOnClickListener { view: View -> resetInspectionPlannerAlerts(this, view) }
        binding.resetInspectionSearchOnboardingButton.setOnClickListener { view: View -> resetInspectionSearchOnboarding(this, view) }
    }

    /**
     * The label shows the current state: Unsubscribe when the stored flag is true and Subscribe
     * otherwise. toggleInspectionPlannerAlerts keeps the flag and the label in step.
     */
    private fun setupInspectionPlannerAlerts() {
        binding.inspectionPlannerAlertsLayout.visibility = View.VISIBLE
        var text = getString(StringResources.subscribe)
        if (AppPreferences.getInstance(this).getBoolean(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS)) {
            text = getString(StringResources.unsubscribe)
        }
        binding.inspectionPlannerAlertsButton.setText(text)
        binding.inspectionPlannerAlertsButton.setOnClickListener { view: View -> toggleInspectionPlannerAlerts(this, view) }
    }

    private fun setupAuctionResultsReset() {
        binding.auctionResultsResetLayout.visibility = View.VISIBLE
        // Makes the auction results reset row visible; the reset also unsubscribes the
        // auctionResults topic.
        binding.resetAuctionResultsButton.setOnClickListener { view: View -> resetAuctionResults(this, view) }
    }

    private fun setupPushNotificationToggle() {
        // The switch reads isEnabled from a new AnalyticsLogger, and setPushNotificationEnabled
        // writes through another new instance, so no logger object is kept on this activity.
        binding.pushNotificationSwitch.isChecked = AnalyticsLogger(this).isEnabled
        binding.pushNotificationSwitch.setOnCheckedChangeListener { compoundButton: CompoundButton?, checked: Boolean -> setPushNotificationEnabled(this, compoundButton, checked) }
    }

    private fun setupViewedListingsReset() {
        binding.resetViewedListingsButton.setOnClickListener { view: View -> resetViewedListings(this, view) }
    }

    private fun setupPinVisitedReset() {
        binding.resetPinVisitedButton.setOnClickListener { view: View -> resetPinVisited(this, view) }
    }

    /**
     * Finds the position of the stored AD_SOURCE string in the adSources array with
     * Arrays.binarySearch, then selects that entry in the spinner.
     */
    private fun setupAdSourceSpinner() {
        val prefs = AppPreferences.getInstance(this)
        val sources = resources.getStringArray(R.array.adSources)
        var sourceIndex = prefs.getString(PreferenceKey.AD_SOURCE)?.let { sourceValue ->
            Arrays.binarySearch(sources, sourceValue)
        } ?: 0
        // A missing preference gives 0 through the elvis, and a string that is not found makes
        // binarySearch return a negative value; both select the first entry, so a result of -3
        // becomes 0.
        if (sourceIndex <= 0) {
            sourceIndex = 0
        }
        // The listener is cleared before setSelection and replaced afterwards. The new listener
        // stores the selected item's text, not its position.
        binding.adSourceSpinner.onItemSelectedListener = null
        binding.adSourceSpinner.setSelection(sourceIndex)
        binding.adSourceSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedSource = binding.adSourceSpinner.selectedItem.toString()
                prefs.putString(PreferenceKey.AD_SOURCE, selectedSource)
            }
            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }

    private fun setupCrashButton() {
        binding.crashLayout.visibility = View.VISIBLE
        // Makes the crash row visible; the button throws on purpose.
        binding.crashButton.setOnClickListener { view: View -> throwTestCrash(view) }
    }

    private fun setupUiLibraryLink() {
        // Binds the button that opens UILibarayActivity.
        binding.uiLibraryButton.setOnClickListener { view: View -> openUiLibrary(this, view) }
    }

    private fun setupNonFatalLog() {
        binding.nonFatalLogLayout.visibility = View.VISIBLE
        // Makes the non-fatal log row visible; the button records a test error through
        // ErrorLogger.
        binding.nonFatalLogButton.setOnClickListener { view: View -> logNonFatal(this, view) }
    }

    private fun setupAnalyticsLog() {
        // Binds the button that opens AnalyticsLogActivity.
        binding.analyticsLogButton.setOnClickListener { view: View -> openAnalyticsLog(this, view) }
    }

    private fun setupFlatNavOnboardingReset() {
        // Binds the button that clears the flat navigation onboarding flag.
        binding.resetFlatNavOnboardingButton.setOnClickListener { view: View -> resetFlatNavOnboarding(this, view) }
    }

    private fun setupTermsReset() {
        // Binds the button that clears the new terms and saved-search login flags.
        binding.resetTermsButton.setOnClickListener { view: View -> resetTermsAndLogin(this, view) }
    }

    private fun setupGdprOptInPrompt() {
        // The stored flag is shown before this resume's listener is attached;
        // onGdprOptInPromptChanged writes every change without an isPressed test.
        val enabled = AppPreferences.getInstance(this).getBoolean(PreferenceKey.GDPR_FORCE_OPT_IN_PROMPT)
        binding.gdprForceOptInSwitch.setChecked(enabled)
        binding.gdprForceOptInSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onGdprOptInPromptChanged(this, buttonView, isChecked)
        }
    }

    private fun setupGdprInEu() {
        // The handler also runs GDPRManager's check and shows a message, so a change that reaches
        // the listener from an earlier resume does both as well.
        val enabled = AppPreferences.getInstance(this).getBoolean(PreferenceKey.GDPR_FORCE_IS_IN_EU)
        binding.gdprForceInEuSwitch.setChecked(enabled)
        binding.gdprForceInEuSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onGdprInEuChanged(this, buttonView, isChecked)
        }
    }

    private fun setupPropertyHistoryReset() {
        // Binds the button that clears the property history onboarding flag.
        binding.resetPropertyHistoryButton.setOnClickListener { view: View -> resetPropertyHistoryOnboarding(this, view) }
    }

    private fun setupObdaVikTooltipReset() {
        // Binds the button that clears three tooltip flags at once.
        binding.resetTooltipsButton.setOnClickListener { view: View -> resetTooltips(this, view) }
    }

    private fun setupScanFindReset() {
        binding.scanFindLayout.visibility = View.VISIBLE
        // Makes the scan find row visible; its button clears the scan find onboarding flag.
        binding.resetScanFindButton.setOnClickListener { view: View -> resetScanFindOnboarding(this, view) }
    }

    /**
     * Fills the counters text immediately; resetAppCounters refreshes it again after zeroing the
     * counters.
     */
    private fun setupResetAppCounters() {
        updateDebugInfo()
        binding.resetAppCountersButton.setOnClickListener { view: View -> resetAppCounters(this, view) }
    }

    private fun setupScanFindOnboarding() {
        // Binds the enquiry-sent reset button to resetEnquiryIndicators, which empties
        // PropertyEnquiryDao.
        binding.resetEnquirySentButton.setOnClickListener { view: View -> resetEnquiryIndicators(this, view) }
    }

    private fun setupSavedSearchTests() {
        binding.testSearchesLayout.visibility = View.VISIBLE
        // Makes the test searches row visible; the button saves a fixed set of saved searches.
        binding.createTestSearchesButton.setOnClickListener { view: View -> createTestSearches(this, view) }
    }

    /**
     * The RemoteConfigManager is fetched once per resume and captured by the click listener, so
     * the message shows values from that instance.
     */
    private fun setupRatingReviewDebug() {
        val remoteConfigManager = AppContext.getInstance().featureFlags
        binding.ratingReviewInfoButton.setOnClickListener { view: View ->
            showRatingReviewInfo(
                remoteConfigManager,
                this,
                view
            )
        }
    }

    /**
     * Joins the stored tokens with joinToString's default ", " separator after appending two
     * newlines to each, so tokens a and b display as "a\n\n, b\n\n".
     */
    private fun setupDeviceTokens() {
        binding.deviceTokensLayout.visibility = View.VISIBLE
        val deviceTokens = AppPreferences.getInstance(this).getStringSet(PreferenceKey.PROPERTY_ALERT_DEVICE_TOKENS)
        binding.deviceTokensText.text = deviceTokens!!.joinToString { token: String -> "$token\n\n" }
        // Tapping the text shares exactly what the field shows, separators included.
        binding.deviceTokensText.setOnClickListener { view: View -> shareDeviceTokens(this, view) }
    }

    private fun setupAccessTokenShare() {
        // Shows featureFlags.toDebugString() in the access token field; tapping the field shares
        // whatever text it holds.
        val accessTokens = AppContext.getInstance().featureFlags.toDebugString()
        binding.accessTokenText.text = accessTokens
        binding.accessTokenText.setOnClickListener { view: View -> shareAccessToken(this, view) }
    }

    private fun setupFirebaseToken() {
        val firebaseToken = AppPreferences.getInstance(this).getString(PreferenceKey.FIREBASE_TOKEN)
        binding.firebaseTokenText.text = firebaseToken
        // A single listener is put on both the label and the value, so a tap on either one shares
        // the token text.
        val listener: View.OnClickListener = View.OnClickListener { view: View ->
            shareFirebaseTokenText(
                this,
                view
            )
        }
        binding.firebaseTokenLabel.setOnClickListener(listener)
        binding.firebaseTokenText.setOnClickListener(listener)
    }

    /**
     * Same label-as-state pattern as setupAuctionResultsButton, for the
     * SUBSCRIBED_TO_AUCTION_RESULTS_DEV flag and the auctionResultsDev topic.
     */
    private fun setupAuctionResultsDevButton() {
        binding.auctionResultsDevLayout.visibility = View.VISIBLE
        if (AppPreferences.getInstance(this).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS_DEV)) {
            binding.auctionResultsDevButton.text = getString(StringResources.unsubscribe)
        } else {
            binding.auctionResultsDevButton.text = getString(StringResources.subscribe)
        }
        binding.auctionResultsDevButton.setOnClickListener { view: View ->
            toggleAuctionResultsDev(
                this,
                view
            )
        }
    }

    /**
     * Checks the radio whose address equals the current base URL, ignoring case. If the base URL
     * matches none of the three, the radios keep whatever state they had.
     */
    private fun setupServerSwitches() {
        // Listeners are detached so the programmatic checks below do not reach
        // onServerSwitchChanged, which would remove the stored user key.
        binding.prodServerRadio.setOnCheckedChangeListener(null)
        binding.qaServerRadio.setOnCheckedChangeListener(null)
        binding.localServerRadio.setOnCheckedChangeListener(null)
        if (AppContext.getBaseUrl().equals("https://www.homes-portal.example", ignoreCase = true)) {
            binding.prodServerRadio.isChecked = true
            binding.qaServerRadio.isChecked = false
            binding.localServerRadio.isChecked = false
        } else if (AppContext.getBaseUrl().equals("https://www.qa.homes-portal.example", ignoreCase = true)) {
            binding.prodServerRadio.isChecked = false
            binding.qaServerRadio.isChecked = true
            binding.localServerRadio.isChecked = false
        } else if (AppContext.getBaseUrl().equals("http://203.0.113.53:3000", ignoreCase = true)) {
            binding.prodServerRadio.isChecked = false
            binding.qaServerRadio.isChecked = false
            binding.localServerRadio.isChecked = true
        }
        // The listener is attached only after the current server is shown; from then on every
        // change, checked or unchecked, reaches onServerSwitchChanged.
        val listener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            onServerSwitchChanged(this, buttonView, isChecked)
        }
        binding.prodServerRadio.setOnCheckedChangeListener(listener)
        binding.qaServerRadio.setOnCheckedChangeListener(listener)
        binding.localServerRadio.setOnCheckedChangeListener(listener)
    }

    /**
     * The label is set from SUBSCRIBED_TO_AUCTION_RESULTS, and toggleAuctionResultsSubscription
     * later reads that label to decide whether to subscribe or unsubscribe.
     */
    private fun setupAuctionResultsButton() {
        binding.auctionResultsLayout.visibility = View.VISIBLE
        if (AppPreferences.getInstance(this).getBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS)) {
            binding.auctionResultsButton.text = getString(StringResources.unsubscribe)
        } else {
            binding.auctionResultsButton.text = getString(StringResources.subscribe)
        }
        binding.auctionResultsButton.setOnClickListener { view: View ->
            toggleAuctionResultsSubscription(
                this,
                view
            )
        }
    }

    /**
     * Clears every record in PropertyEnquiryDao, then confirms with a message; the clicked view is
     * not used.
     */
    private fun resetEnquiryIndicators(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val dao = PropertyEnquiryDao.getInstance(activity)
        dao.clearAll()
        FontHelper.showMessage(activity, "Enquiry sent indicator for all properties reset")
    }

    /**
     * Clears every record in ViewedListingDao, then confirms with a message.
     */
    private fun resetPinVisited(activity: DebugSettingsActivity, view: View) {
        val dao = ViewedListingDao.getInstance(activity)
        dao.clearAll()
        FontHelper.showMessage(activity, "Pin visited state reset")
    }

    /**
     * Ignores buttons that are not shown. For a shown button, the stored user key is removed on
     * every call, including the unchecked call for the radio losing its check. Only the newly
     * checked radio updates the AppContext base URL, the stored web service address and the set of
     * chosen addresses; the three branches differ only in the address written.
     */
    private fun onServerSwitchChanged(
        activity: DebugSettingsActivity,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        buttonView?.let {
            if (!it.isShown) {
                return
            }
            val prefs = AppPreferences.getInstance(activity)
            // The removal comes before the isChecked test, so it happens for both callbacks of a
            // switch between servers.
            prefs.remove(PreferenceKey.EVTEVIK_USER_KEY)
            if (isChecked) {
                if (it.id == R.id.prod_server_radio) {
                    AppContext.setBaseUrl("https://www.homes-portal.example")
                    prefs.putString(PreferenceKey.WEB_SERVICE_ADDRESS, "https://www.homes-portal.example")
                    prefs.addToStringSet(PreferenceKey.WEB_SERVICE_CHOICES, "https://www.homes-portal.example")
                } else if (it.id == R.id.qa_server_radio) {
                    AppContext.setBaseUrl("https://www.qa.homes-portal.example")
                    prefs.putString(PreferenceKey.WEB_SERVICE_ADDRESS, "https://www.qa.homes-portal.example")
                    prefs.addToStringSet(PreferenceKey.WEB_SERVICE_CHOICES, "https://www.qa.homes-portal.example")
                } else if (it.id == R.id.local_server_radio) {
                    AppContext.setBaseUrl("http://203.0.113.53:3000")
                    prefs.putString(PreferenceKey.WEB_SERVICE_ADDRESS, "http://203.0.113.53:3000")
                    prefs.addToStringSet(PreferenceKey.WEB_SERVICE_CHOICES, "http://203.0.113.53:3000")
                }
            }
        }
    }

    /**
     * Clears the three tooltip flags for map drawing and the two property alert tooltips; no
     * confirmation is shown.
     */
    private fun resetTooltips(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val prefs = AppPreferences.getInstance(activity)
        prefs.putBoolean(PreferenceKey.MAP_DRAW_TOOLTIP_SHOWN, false)
        prefs.putBoolean(PreferenceKey.PROPERTY_ALERT_TOOLTIP_SHOWN, false)
        prefs.putBoolean(PreferenceKey.PROPERTY_ALERT_CREATED_TOOLTIP_SHOWN, false)
    }

    /**
     * Clears the three school onboarding flags, including the dismissed onboarding card, so each
     * can appear again.
     */
    private fun resetSchoolOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val prefs = AppPreferences.getInstance(activity)
        prefs.putBoolean(PreferenceKey.SCHOOL_ONBOARDING_SHOWN, false)
        prefs.putBoolean(PreferenceKey.SCHOOL_SEARCH_ONBOARDING_SHOWN, false)
        prefs.putBoolean(PreferenceKey.SCHOOL_SEARCH_ONBOARDING_CARD_DISSMISED, false)
    }

    /**
     * Clears the subscription flag and the reminders card flag, then sets the label to Subscribe
     * so it matches the cleared flag without waiting for the next resume.
     */
    private fun resetInspectionPlannerAlerts(
        activity: DebugSettingsActivity,
        view: View
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS, false)
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_CARD_SHOWN, false)
        activity.binding.inspectionPlannerAlertsButton.text = activity.getString(StringResources.subscribe)
    }

    /**
     * Clears only the reminders onboarding flag; the subscription state is left alone.
     */
    private fun resetInspectionRemindersOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.INSPECTION_PLANNER_REMINDERS_ONBOARDING, false)
    }

    /**
     * Clears the inspection search onboarding flag; bound to the second button in the planner
     * reset row.
     */
    private fun resetInspectionSearchOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.INSPECTION_SEARCH_ONBOARDING_SHOWN, false)
    }

    private fun resetScanFindOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        // Clears SCAN_FIND_ONBOARDING with no message shown.
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SCAN_FIND_ONBOARDING, false)
    }

    private fun resetAuctionCards(
        activity: DebugSettingsActivity,
        view: View
    ) {
        // Clears both auction card flags in one click.
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.AUCTION_RESULTS_SEARCH_CARD_SHOWN, false)
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.AUCTION_RESULTS_CARD_SHOWN, false)
    }

    /**
     * Starts an asynchronous topic unsubscribe and, without waiting for it, zeroes the auction
     * results resume counter and clears the search dialog flag. onAuctionResultsUnsubscribed later
     * updates the subscription flag and the auction button label.
     */
    private fun resetAuctionResults(
        activity: DebugSettingsActivity,
        view: View
    ) {
        FirebaseMessaging.getInstance()
            .unsubscribeFromTopic("auctionResults")
            .addOnCompleteListener { task: Task<Void?> ->
                onAuctionResultsUnsubscribed(activity, task)
            }

        AppPreferences.getInstance(activity).putInt(PreferenceKey.APP_RESUME_COUNT_AUCTION_RESULTS, 0)
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.AUCTION_RESULTS_DIALOG_ON_SEARCH_SHOWN, false)
    }

    /**
     * Zeroes six usage counters, moves the review prompt date six months into the past, shows a
     * toast, then refreshes the counters text so the screen shows the zeros.
     */
    private fun resetAppCounters(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val prefs = AppPreferences.getInstance(activity)
        prefs.putInt(PreferenceKey.APP_ENQUIRY_COUNT, 0)
        prefs.putInt(PreferenceKey.APP_RESUME_COUNT, 0)
        prefs.putInt(PreferenceKey.RATING_REVIEW_PROPERTY_ALERT_ADD_COUNT, 0)
        prefs.putInt(PreferenceKey.RATING_REVIEW_INSPECTION_PLANNER_ADD_COUNT, 0)
        prefs.putInt(PreferenceKey.RATING_REVIEW_WATCHLIST_ADD_COUNT, 0)
        prefs.putInt(PreferenceKey.RATING_REVIEW_SCANFIND_EXACT_COUNT, 0)
        // Calendar.add on MONTH keeps the day of month where it can and clamps it otherwise, so a
        // run on the 31st lands on the last day of a shorter month six months earlier.
        val today = Date()
        val reviewPromptDate = Calendar.getInstance()
        reviewPromptDate.time = today
        reviewPromptDate.add(Calendar.MONTH, -6)
        prefs.saveDate(reviewPromptDate.time, PreferenceKey.APP_REVIEW_PROMPT_DATE)
        Toast.makeText(activity, "Reset Successful", Toast.LENGTH_SHORT).show()
        // Called last so the text is rebuilt from the values just written.
        activity.updateDebugInfo()
    }

    /**
     * Empties ListingRepository and confirms with a message; the pin visited reset clears
     * ViewedListingDao instead.
     */
    private fun resetViewedListings(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val repository = ListingRepository.getInstance(activity)
        repository.clearAll()
        FontHelper.showMessage(activity, "Viewed listings state reset")
    }

    private fun resetPropertyHistoryOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.PROPERTY_HISTORY_ONBOARDING, false)
    }

    /**
     * Clears the new terms flag and the saved-search login flag, then shows the shared onboarding
     * reset message.
     */
    private fun resetTermsAndLogin(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val prefs = AppPreferences.getInstance(activity)
        prefs.putBoolean(PreferenceKey.NEW_TERMS_SHOWN, false)
        prefs.putBoolean(PreferenceKey.SHOW_LOGIN_SCREEN_ON_SAVED_SEARCH_LOAD, false)
        FontHelper.showMessage(activity, activity.resources.getString(StringResources.onboarding_reset_message))
    }

    /**
     * Clears the flat navigation onboarding flag and shows the same onboarding reset message as
     * the terms reset.
     */
    private fun resetFlatNavOnboarding(
        activity: DebugSettingsActivity,
        view: View
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.FLAT_NAV_ONBOARDING_SHOWN, false)
        FontHelper.showMessage(activity, activity.resources.getString(StringResources.onboarding_reset_message))
    }

    /**
     * Delegates to the application data manager; no confirmation is shown.
     */
    private fun clearCache(view: View) {
        AppContext.getInstance().dataManager.clearCache()
    }

    /**
     * Builds an implicit ACTION_SEND intent carrying the token field's current text as text/plain,
     * so the system offers apps that accept shared plain text.
     */
    private fun shareFirebaseTokenText(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, activity.binding.firebaseTokenText.text.toString())
            type = "text/plain"
        }
        activity.startActivity(sendIntent)
    }

    /**
     * Same share intent as the token share, using the device tokens text as it is displayed.
     */
    private fun shareDeviceTokens(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, activity.binding.deviceTokensText.text.toString())
            type = "text/plain"
        }
        activity.startActivity(sendIntent)
    }

    /**
     * Same share intent, using the feature flags debug text shown in the access token field.
     */
    private fun shareAccessToken(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, activity.binding.accessTokenText.text.toString())
            type = "text/plain"
        }
        activity.startActivity(sendIntent)
    }

    /**
     * Writes isChecked to isEnabled on a new AnalyticsLogger; any change is written, pressed or
     * not.
     */
    private fun setPushNotificationEnabled(
        activity: DebugSettingsActivity,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        AnalyticsLogger(activity).isEnabled = isChecked
    }

    /**
     * The label decides the direction: a label equal to the Subscribe string subscribes to the
     * topic, and any other label unsubscribes. The preference and label change only in the
     * completion callbacks, so a second tap before completion sends the same request again.
     */
    private fun toggleAuctionResultsSubscription(
        activity: DebugSettingsActivity,
        view: View
    ) {
        if (activity.binding.auctionResultsButton.text == activity.getString(StringResources.subscribe)) {
            FirebaseMessaging.getInstance()
                .subscribeToTopic("auctionResults")
                .addOnCompleteListener { task: Task<Void?> ->
                    onAuctionSubscribeComplete(activity, task)
                }
        } else {
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic("auctionResults")
                .addOnCompleteListener { task: Task<Void?> ->
                    onAuctionUnsubscribeComplete(activity, task)
                }
        }
    }

    /**
     * Same label-driven toggle as toggleAuctionResultsSubscription, for the auctionResultsDev
     * topic and its own flag and button.
     */
    private fun toggleAuctionResultsDev(activity: DebugSettingsActivity, view: View) {
        if (activity.binding.auctionResultsDevButton.text == activity.getString(StringResources.subscribe)) {
            FirebaseMessaging.getInstance()
                .subscribeToTopic("auctionResultsDev")
                .addOnCompleteListener { task: Task<Void?> ->
                    onAuctionDevSubscribeComplete(activity, task)
                }
        } else {
            FirebaseMessaging.getInstance()
                .unsubscribeFromTopic("auctionResultsDev")
                .addOnCompleteListener { task: Task<Void?> ->
                    onAuctionDevUnsubscribeComplete(activity, task)
                }
        }
    }

    /**
     * Flips the stored flag and the label together with no network call; here the stored flag, not
     * the label, decides the direction.
     */
    private fun toggleInspectionPlannerAlerts(activity: DebugSettingsActivity, view: View) {
        val prefs = AppPreferences.getInstance(activity)
        val isSubscribedKey = PreferenceKey.SUBSCRIBED_TO_INSPECTION_PLANNER_ALERTS
        val isSubscribed = prefs.getBoolean(isSubscribedKey)
        if (isSubscribed) {
            AppPreferences.getInstance(activity).putBoolean(isSubscribedKey, false)
            activity.binding.inspectionPlannerAlertsButton.text = activity.getString(StringResources.subscribe)
        } else {
            activity.binding.inspectionPlannerAlertsButton.text = activity.getString(StringResources.unsubscribe)
            AppPreferences.getInstance(activity).putBoolean(isSubscribedKey, true)
        }
    }

    /**
     * Stores every change to the switch without an isPressed test.
     */
    private fun setDefaultAds(activity: DebugSettingsActivity, buttonView: CompoundButton?, isChecked: Boolean) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.TEST_DEFAULT_ADS, isChecked)
    }

    /**
     * Saves the switch only when the change came from a press, so programmatic setChecked or
     * isChecked calls never reach the preference.
     */
    private fun onSixSecondsChanged(
        activity: DebugSettingsActivity,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        buttonView?.let {
            if (it.isPressed()) {
                AppPreferences.getInstance(activity).putBoolean(PreferenceKey.DEBUG_INSPECTION_PLANNER_SIX_SECONDS, isChecked)
            }
        }
    }

    /**
     * Stores every change without an isPressed test.
     */
    private fun onGdprOptInPromptChanged(
        activity: DebugSettingsActivity,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.GDPR_FORCE_OPT_IN_PROMPT, isChecked)
    }

    /**
     * The flag is written before checkForceEUSetting runs, so that call sees the new value if it
     * reads this key; the confirmation message is shown last.
     */
    private fun onGdprInEuChanged(
        activity: DebugSettingsActivity,
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.GDPR_FORCE_IS_IN_EU, isChecked)
        GDPRManager.getInstance().checkForceEUSetting(activity)
        FontHelper.showMessage(activity, activity.resources.getString(StringResources.gdpr_setting_updated_message))
    }

    private fun onUserProfileClicked(activity: DebugSettingsActivity, view: View) {
        // Opens the input dialog in agent mode.
        activity.showProfileNetworkDialog(isAgency = false)
    }

    private fun onAgencyOverrideClicked(activity: DebugSettingsActivity, view: View) {
        // Opens the input dialog in agency mode.
        activity.showProfileNetworkDialog(isAgency = true)
    }

    /**
     * Starts AnalyticsLogActivity using the application context as the intent's package context.
     */
    private fun openAnalyticsLog(
        activity: DebugSettingsActivity,
        view: View
    ) {
        val nextIntent = Intent(activity.applicationContext, AnalyticsLogActivity::class.java)
        activity.startActivity(nextIntent)
    }

    /**
     * On failure only the label goes back to Subscribe and the stored flag is left as it was. On
     * success the flag is set, the label flips to Unsubscribe and a toast confirms.
     */
    private fun onAuctionDevSubscribeComplete(activity: DebugSettingsActivity, task: Task<Void?>) {
        if (!task.isSuccessful) {
            activity.binding.auctionResultsDevButton.text = activity.getString(StringResources.subscribe)
        } else {
            AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS_DEV, true)
            activity.binding.auctionResultsDevButton.text = activity.getString(StringResources.unsubscribe)
            Toast.makeText(activity.baseContext, "Subscribed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same pattern for the auctionResults topic: the flag is written only after a successful
     * subscribe.
     */
    private fun onAuctionSubscribeComplete(activity: DebugSettingsActivity, task: Task<Void?>) {
        if (!task.isSuccessful) {
            activity.binding.auctionResultsButton.text = activity.getString(StringResources.subscribe)
        } else {
            AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, true)
            activity.binding.auctionResultsButton.text = activity.getString(StringResources.unsubscribe)
            Toast.makeText(activity.baseContext, "Subscribed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * On failure the label returns to Unsubscribe; on success the dev flag is cleared, the label
     * reads Subscribe and a toast confirms.
     */
    private fun onAuctionDevUnsubscribeComplete(activity: DebugSettingsActivity, task: Task<Void?>) {
        if (!task.isSuccessful) {
            activity.binding.auctionResultsDevButton.text = activity.getString(StringResources.unsubscribe)
        } else {
            AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS_DEV, false)
            activity.binding.auctionResultsDevButton.text = activity.getString(StringResources.subscribe)
            Toast.makeText(activity.baseContext, "Unsubscribed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Completion for the unsubscribe branch of the auction results toggle; the flag is cleared
     * only on success.
     */
    private fun onAuctionUnsubscribeComplete(activity: DebugSettingsActivity, task: Task<Void?>) {
        if (!task.isSuccessful) {
            activity.binding.auctionResultsButton.text = activity.getString(StringResources.unsubscribe)
        } else {
            AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)
            activity.binding.auctionResultsButton.text = activity.getString(StringResources.subscribe)
            Toast.makeText(activity.baseContext, "Unsubscribed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Completion for resetAuctionResults; it acts exactly like onAuctionUnsubscribeComplete and
     * restores the Unsubscribe label if the request failed.
     */
    private fun onAuctionResultsUnsubscribed(activity: DebugSettingsActivity, task: Task<Void?>) {
        if (!task.isSuccessful) {
            activity.binding.auctionResultsButton.text = activity.getString(StringResources.unsubscribe)
        } else {
            AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_AUCTION_RESULTS, false)
            activity.binding.auctionResultsButton.text = activity.getString(StringResources.subscribe)
            Toast.makeText(activity.baseContext, "Unsubscribed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Acts only for the positive button. Agency mode fetches the typed id and opens the profile
     * through onAgencySelected, logging any error message; agent mode passes the typed id and the
     * activity to loadAgentProfile. The dialog is dismissed in both branches once the handler call
     * returns.
     */
    private fun onProfileDialogClicked(
        isAgency: Boolean,
        editText: FontEditText,
        profileNetworkHandler: ProfileNetworkHandler,
        activity: DebugSettingsActivity,
        dialog: DialogInterface,
        which: Int
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (isAgency) {
                // The id is read into a String now, so onAgencySelected compares against the same
                // id that was requested even if the field changes later.
                val agencyId = editText.text.toString()
                profileNetworkHandler.fetchAgency(
                    agencyId,
                    onSuccess = { agency: Agency -> onAgencySelected(agencyId, activity, agency) },
                    onError = { message: String ->
                        logProfileError(message)
                    }
                )
            } else {
                profileNetworkHandler.loadAgentProfile(
                    editText.text.toString(),
                    activity = activity
                )
            }
            dialog.dismiss()
        }
    }

    /**
     * Opens the agency profile only when the returned agencyId matches the typed id exactly, case
     * included: typed "abc" against a returned "ABC" launches nothing.
     */
    private fun onAgencySelected(agencyId: String, activity: DebugSettingsActivity, agency: Agency) {
        if (agency.agencyId.equals(agencyId, ignoreCase = false)) {
            AgencyProfileActivity.launch(activity, agency)
        }
    }

    /**
     * Logs the fetch error at ERROR level under the DebugSettingsActivity tag.
     */
    private fun logProfileError(message: String) {
        ErrorLogger.log(Log.ERROR, "DebugSettingsActivity", message)
    }

    /**
     * Each call builds a new ProfileNetworkHandler and input field, and the click listener
     * captures both, so OK reads the text from this dialog's own field. The title depends on
     * isAgency.
     */
    private fun showProfileNetworkDialog(isAgency: Boolean) {
        val profileNetworkHandler = ProfileNetworkHandler()
        val alert = AlertDialog.Builder(this)
        // Set a text field in the alert dialog
        val fontEditText = FontEditText(this)
        fontEditText.id = R.id.profile_id_input
        if (isAgency) {
            alert.setTitle(getString(StringResources.agency_id_dialog_title))
        } else {
            alert.setTitle(getString(StringResources.agent_id_dialog_title))
        }
        alert.setView(fontEditText)
        val responseListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
            onProfileDialogClicked(
                isAgency,
                fontEditText,
                profileNetworkHandler,
                this,
                dialog,
                which
            )
        }
        // Only a positive button is set, and onProfileDialogClicked also checks for it, so any
        // other way of closing the dialog does nothing.
        alert.setPositiveButton(StringResources.ok, responseListener)
        val dialog = alert.create()
        dialog.show()
    }

    /**
     * Shows the rating review remote config values beside the local counters in one long toast,
     * with one labelled line per value, such as "RR_APRC: 5\nRR_IE: true\nRR_SEC: 2\nAPP_RC:
     * 7\nAPP_FCS: 1\n".
     */
    private fun showRatingReviewInfo(
        remoteConfigManager: RemoteConfigManager,
        activity: DebugSettingsActivity,
        view: View
    ) {
        val rrAprc =
            remoteConfigManager.getInt(RemoteConfigManager.RemoteConfigOption.APP_RATING_REVIEW_RESUME_COUNT_OPTION)
        val rrIe =
            remoteConfigManager.isEnabled(RemoteConfigManager.RemoteConfigOption.RATING_REVIEW_ENABLED_OPTION)
        val rrSec = remoteConfigManager.getInt(RemoteConfigManager.RemoteConfigOption.SEND_ENQUIRY_COUNT_OPTION)
        // Reads the same two counters that resetAppCounters zeroes, so a reset shows 0 here on the
        // next tap.
        val appRc = AppPreferences.getInstance(activity).getInt(PreferenceKey.APP_RESUME_COUNT)
        val appFcs = AppPreferences.getInstance(activity).getInt(PreferenceKey.APP_ENQUIRY_COUNT)
        val message = "RR_APRC: ${rrAprc}\nRR_IE: ${rrIe}\nRR_SEC: ${rrSec}\nAPP_RC: ${appRc}\nAPP_FCS: ${appFcs}\n"

        val toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.BOTTOM, 0, 0)
        toast.show()
    }

    /**
     * Throws an unchecked exception from the click handler on the main thread, which ends the app
     * process unless something above catches it.
     */
    private fun throwTestCrash(view: View) {
        throw RuntimeException("DebugSettings Crash")
    }

    /**
     * Records a fixed non-fatal message through ErrorLogger, then confirms on screen.
     */
    private fun logNonFatal(activity: DebugSettingsActivity, view: View) {
        ErrorLogger.recordNonFatal("Non fatal test log")
        FontHelper.showMessage(activity, "Non fatal error logged")
    }

    /**
     * Starts UILibarayActivity from the application context; the clicked view is not used.
     */
    private fun openUiLibrary(
        activity: DebugSettingsActivity,
        v: View
    ) {
        activity.startActivity(
            Intent(
                activity.applicationContext,
                UILibarayActivity::class.java
            )
        )
    }

    /**
     * Clears SAVED_SEARCH_MIGRATION_PROPERTY_ALERT_KEY, then saves six searches over
     * MapSearchFragment.DEFAULT_BOUNDS. The third saveSearch argument is false only for the two
     * searches titled "Test With Buy List View", and only the drawn search passes view parameters
     * instead of null.
     */
    private fun createTestSearches(
        activity: DebugSettingsActivity,
        view: View
    ) {
        // Cleared before any search is saved, so it is already false when the saves below run.
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SAVED_SEARCH_MIGRATION_PROPERTY_ALERT_KEY, false)
        // Buy
        val buyBaseSearch = BaseSearchParameters().apply {
            visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
            searchType = SearchType.ToBuy
        }
        EvteVikDao.getInstance(activity)
            .saveSearch(buyBaseSearch, "Test To Buy", true, null)

        // Rent
        val rentBaseSearch = BaseSearchParameters().apply {
            visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
            searchType = SearchType.ToRent
        }
        EvteVikDao.getInstance(activity).saveSearch(rentBaseSearch, "Test To Rent", true, null)

        // Rent -Bed, Bath, parking
        val rentBedBathSearch = BaseSearchParameters().apply {
            visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
            searchType = SearchType.ToRent
        }
        // Each filter is a list of two strings: bedrooms "1" and "4", bathrooms "2" and "3",
        // parking "1" and "3".
        val beds = ArrayList<String>()
        beds.add("1")
        beds.add("4")
        val baths = ArrayList<String>()
        baths.add("2")
        baths.add("3")
        val parking = ArrayList<String>()
        parking.add("1")
        parking.add("3")
        rentBedBathSearch.numBedrooms = beds
        rentBedBathSearch.numBathrooms = baths
        rentBedBathSearch.numParking = parking
        EvteVikDao.getInstance(activity)
            .saveSearch(rentBedBathSearch, "Test With Rent bed, bath, park", true, null)

        // Buy - List View
        val buySolidSearch = BaseSearchParameters().apply {
            visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
            searchType = SearchType.ToBuy
        }
        EvteVikDao.getInstance(activity)
            .saveSearch(buySolidSearch, "Test With Buy List View", false, null)

        // A second search with the same title and parameters as the previous one, so two entries
        // share that title.
        val buySolidSearchAgain = BaseSearchParameters().apply {
            visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
            searchType = SearchType.ToBuy
        }
        EvteVikDao.getInstance(activity)
            .saveSearch(buySolidSearchAgain, "Test With Buy List View", false, null)

        // Buy - Drawn
        val buyDrawnSearch = BaseSearchParameters().apply {
            visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
            searchType = SearchType.ToBuy
        }
        // The first and third points are identical, so the list of three points ends back at its
        // starting coordinate.
        val polyPoints = ArrayList<LatLng>()
        val point1 = LatLng(-35.35769032395255, 149.07133782164578)
        val point2 = LatLng(-35.357426284566586, 149.07125688047392)
        val point3 = LatLng(-35.35769032395255, 149.07133782164578)
        polyPoints.add(point1)
        polyPoints.add(point2)
        polyPoints.add(point3)

        // Serialises the polygon type, the points and 11.0f into a string that is passed as the
        // last saveSearch argument for the drawn search.
        val viewParamsString = MySearch.serialiseViewParameters(
            SearchFragment.TYPE_POLYGON,
            polyPoints,
            11.0f
        )
        buyDrawnSearch.visibleBounds = MapSearchFragment.DEFAULT_BOUNDS
        EvteVikDao.getInstance(activity).saveSearch(buyDrawnSearch, "Test With Buy Draw", true, viewParamsString)
    }

    /**
     * Reads seven counters and builds one text block under the debug counters title, with each
     * value on its own line, such as "App Resume Count: 12".
     */
    private fun updateDebugInfo() {
        val appEnquiryCount = AppPreferences.getInstance(this).getInt(PreferenceKey.APP_ENQUIRY_COUNT)
        val appResumeCount = AppPreferences.getInstance(this).getInt(PreferenceKey.APP_RESUME_COUNT)
        val appScanFindExactCount = AppPreferences.getInstance(this).getInt(PreferenceKey.RATING_REVIEW_SCANFIND_EXACT_COUNT)
        val appWatchlistAddCount = AppPreferences.getInstance(this).getInt(PreferenceKey.RATING_REVIEW_WATCHLIST_ADD_COUNT)
        val appInspectionPlannerAddCount = AppPreferences.getInstance(this).getInt(PreferenceKey.RATING_REVIEW_INSPECTION_PLANNER_ADD_COUNT)
        val appObdaVikAddCount = AppPreferences.getInstance(this).getInt(PreferenceKey.RATING_REVIEW_PROPERTY_ALERT_ADD_COUNT)
        val appResumeCountAuctionResults = AppPreferences.getInstance(this).getInt(PreferenceKey.APP_RESUME_COUNT_AUCTION_RESULTS)
        var debugCounterInfo = getString(StringResources.debug_counters_title)
        // This line has no colon after its label, so a value of 3 shows as "Auction Results App
        // Resume Count 3".
        debugCounterInfo += "\nAuction Results App Resume Count " + appResumeCountAuctionResults
        debugCounterInfo += "\nApp Resume Count: $appResumeCount"
        debugCounterInfo += "\nApp Feedback sent count: $appEnquiryCount"
        debugCounterInfo += "\nSCANFIND_EXACT_COUN: $appScanFindExactCount"
        debugCounterInfo += "\nWATCHLIST_ADD_COUNT: $appWatchlistAddCount"
        debugCounterInfo += "\nINSPECTION_PLANNER_ADD_COUNT: $appInspectionPlannerAddCount"
        debugCounterInfo += "\nPROPERTY_ALERT_ADD_COUNT: $appObdaVikAddCount"
        // Replaces the whole text each time, so repeated calls do not stack lines.
        binding.debugCounterText.text = debugCounterInfo
    }

    companion object
}
