/*
 * Runs the email and password sign-in screen. onCreate reads the listing id, watchlist action and
 * source screen from the intent or saved state, picks the title and intro text for that source,
 * and wires the buttons. Submit checks the input and hands the credentials to LoginService, whose
 * onLoginResult callback either resets or raises a stored failed-attempt count, opens a chain of
 * reactivation dialogs, or finishes through finishWithResult. When a listing id and an add or
 * remove action were passed in, finishing waits for WatchlistManager to call onListingAdded or
 * onListingRemoved, so the activity registers as its listener in onCreate and unregisters in
 * onDestroy.
 */
package au.com.evtevik.activity.login

import analytics.AccountHelper
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.LocationOrdering
import analytics.NetworkUtils
import analytics.ParcelMapUtils
import analytics.PreferenceKey
import analytics.UiUtils
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import au.com.evtevik.AppContext
import au.com.evtevik.BuildConfig
import au.com.evtevik.R
import au.com.evtevik.activity.parentactivities.BaseActivity
import au.com.evtevik.model.GDPRManager
import au.com.evtevik.util.FontHelper
import app.binding.ToolbarScreenBinding
import app.dialog.ConfirmDialogFragment
import app.logging.ErrorLogger
import app.evtevik.propertylist.GdprOptInFragment.GdprOptInCallback
import app.showcase.WatchlistListener
import app.showcase.WatchlistManager
import watchlist.WatchlistAction

/**
 * Implements the callbacks for the confirm dialog, the email check, the GDPR opt-in, LoginService
 * and WatchlistManager; each arrives on this instance and drives the next step of the sign-in
 * flow.
 */
class LoginActivity : BaseActivity(), ConfirmDialogFragment.ReasonListener, EmailAvailabilityChecker.EmailCheckCallback, GdprOptInCallback, LoginService.LoginCallback, WatchlistListener {
    /**
     * Where did we come from?  Used for tracking purposes.
     */
    enum class ScreenName(val source: String) {
        /**
         * The source strings are sent as the interactionCTA analytics property and in screen-view
         * names, while the constant itself goes back to the caller under ARG_COMING_FROM.
         */
        PLANNER("Inspection Planner"),
        OPEN_TIMES_ADD_TO_INSPECTION_PLANNER("Open Times"),
        WATCHLIST("Watchlist"),
        PROPERTY_ALERT_SAVE_SEARCH_LOAD_A("Property Alert (Saved Search Screen)"),
        PROPERTY_ALERT_TAP_BELL_B("Property Alert (Saved Search Bell)"),
        PROPERTY_ALERT_NO_SAVE_SEARCH_C("Property Alert"),
        PROPERTY_ALERT_TAP_BELL_D("Property Alert (Migration Needed)"),
        ACTIVATE_USER("Activation"),
        NOTES("Notes"),
        EARLY_ACCESS("Early Access"),
        NOTIFICATIONS_SETTINGS("Notification Settings"),
        NOTIFICATIONS("Notification"),
        NEARBY_SALES("Nearby Sales"),
        TRAVEL_TIMES("Travel Times"),
        MY_PROPERTIES("My Properties"),
        OTHERS("Other")
    }

    override fun getDefaultResultCode(): Int {
        return Activity.RESULT_OK
    }

    /**
     * Set in onCreate from the intent or saved state and written back in onSaveInstanceState; with
     * watchlistAction it decides whether finishing has to wait for a watchlist callback.
     */
    private var listingId: String? = null
    private var watchlistAction: WatchlistAction? = null
    /**
     * Filled only from an otherString extra and shown only as the intro text for NEARBY_SALES.
     */
    private var spannedMessage: SpannableString? = null

    private lateinit var binding: ToolbarScreenBinding

    private val reactivateHelper: EmailAvailabilityChecker = EmailAvailabilityChecker()

    /**
     * Failed attempts are compared with a strict greater-than, so the lockout message appears from
     * the sixth failure on (6 > 5).
     */
    private val lockoutThreshold = 5

    /**
     * Shared session store; this activity adds itself as a listener in onCreate and removes itself
     * in onDestroy.
     */
    private val watchlistManager: WatchlistManager = AppContext.getInstance().sessionStore
    private var screen: ScreenName = ScreenName.OTHERS

    /**
     * Runs every check without stopping at the first failure, so the email error, the password
     * hint and the network toast can all show after one tap.
     */
    private fun validateInputs(): Boolean {
        var result = true
        if (!AccountHelper.isValidEmail(binding.firstInput.text.toString())) {
            binding.firstInputError.visibility = View.VISIBLE
            result = false
        }

        // Trimmed only for this check, so a whitespace-only password counts as empty, while the
        // untrimmed text is what LoginService receives.
        val password: String? = binding.secondInput.text?.toString()?.trim()
        // A null text gives null here, which is not true, so only an empty non-null value raises
        // the hint.
        if (password?.isEmpty() == true) {
            binding.hintText.visibility = View.VISIBLE
            result = false
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            result = false
            FontHelper.showBottomToast(this, resources.getString(R.string.common_network_unavailable))
        }
        return result
    }

    /**
     * Called before each validation so that errors from an earlier attempt don't linger.
     */
    private fun hideErrors() {
        binding.hintText.visibility = View.GONE
        binding.firstInputError.visibility = View.GONE
        binding.infoText.visibility = View.GONE
    }

    private fun incrementLockoutCount(): Int {
        val appPreferences = AppPreferences.getInstance(this)
        // Adds one to whatever getInt returns for the stored count; only a successful login in
        // onLoginResult sets it back to 0.
        val lockoutCount = appPreferences.getInt(PreferenceKey.ACCOUNT_WRONG_LOCKOUT_COUNT) + 1
        AppPreferences.getInstance(this).putInt(PreferenceKey.ACCOUNT_WRONG_LOCKOUT_COUNT, lockoutCount)

        return lockoutCount
    }

    private fun finishWithResult() {
        // I we started from a listing, then by now (at this point in the code) we're logged in,
        // so remember to make sure the listing is added if it needs to be after a successful login.
        if (hasWatchlistAction()) {
            // hasWatchlistAction has already ensured a non-null id; this binding only gives a
            // non-null local.
            val id = listingId ?: return
            val action = watchlistAction
            // The activity is not finished here; onListingAdded or onListingRemoved finishes it
            // once WatchlistManager reports back to this listener.
            if (action == WatchlistAction.ADD) {
                watchlistManager.addToWatchlist(id, this)
            }
            else if (action == WatchlistAction.REMOVE) {
                watchlistManager.removeFromWatchlist(id, this)
            }
        }
        else {
            val returnIntent = Intent()
            // Returns the ScreenName constant itself, so the caller can tell which entry point
            // started the sign-in.
            returnIntent.putExtra("ARG_COMING_FROM", this.screen)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    private fun hasWatchlistAction(): Boolean {
        // True only for a non-null listing id paired with ADD or REMOVE; any other action falls
        // through to an immediate result.
        return listingId != null && (watchlistAction == WatchlistAction.ADD || watchlistAction == WatchlistAction.REMOVE)
    }

    /**
     * Called when a confirm dialog is submitted; for the reactivation dialog the email is checked again.
     */
    override fun onReason(reason: String?) {
        // Reasons that LocationOrdering.isPresent rejects are ignored.
        if (!LocationOrdering.isPresent(reason)) {
            return
        }
        // Matches the Reason put on the dialog shown after a failed login; without a network
        // connection the tap does nothing.
        if (reason.equals("Reactivate Link", ignoreCase = true) && NetworkUtils.isNetworkConnected(this)) {
            reactivateHelper.checkEmail(this, binding.firstInput.text.toString())
        }
    }

    /**
     * Completes the ADD path of finishWithResult with the same result intent that the plain path
     * uses.
     */
    override fun onListingAdded(listingId: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("ARG_COMING_FROM", this.screen)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Second step of the reactivation chain started in onReason; a failed check shows nothing.
     */
    override fun onEmailChecked(success: Boolean) {
        if (success) {
            val dialog: DialogFragment = ConfirmDialogFragment()
            val args = Bundle()
            // Puts the typed email in place of the [email address] placeholder, so the dialog
            // names the address being reactivated.
            val text = resources.getString(R.string.account_reactivate_text).replace("[email address]", binding.firstInput.text.toString())
            args.putString("Dialog Title", resources.getString(R.string.account_reactivate_title))
            args.putString("Dialog Message", text)
            args.putString("SubmitButtonText", resources.getString(R.string.account_reactivate_button))
            dialog.arguments = args
            dialog.show(supportFragmentManager, "ActivationDialog")
        }
    }

    override fun onListingRemoved(listingId: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("ARG_COMING_FROM", this.screen)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Runs after the opt-in prompt opened from onLoginResult, so a successful login finishes only
     * once that prompt completes.
     */
    override fun onOptInCompleted() {
        finishWithResult()
    }

    /**
     * Every result, success or failure, is logged as a LOGIN event tagged with the source screen
     * before it is handled.
     */
    override fun onLoginResult(success: Boolean, error: String?, errorCode: Int) {
        val properties = mapOf(
            "method" to "email",
            "interactionCTA" to screen.source
        )
        AnalyticsTracker.logEvent(AnalyticsEvent2.LOGIN.eventName, properties)

        if (success) {
            // A success clears the failed-attempt count, so the lockout message starts over.
            AppPreferences.getInstance(this).putInt(PreferenceKey.ACCOUNT_WRONG_LOCKOUT_COUNT, 0)
            // Ask for the GDPR opt-in first when required; its callback finishes the login.
            if (GDPRManager.getInstance().shouldShowOptInPrompt()) {
                AccountHelper.showUsernameDialog(this)
            }
            else {
                finishWithResult()
            }
        }
        else {

            // The account is not activated yet: offer to send a reactivation link.
            if (errorCode == 7) {
                val dialog: DialogFragment = ConfirmDialogFragment()
                val args = Bundle()
                args.putString("Dialog Title", resources.getString(R.string.account_reactivate_title))
                args.putString("Dialog Message", resources.getString(R.string.account_realreactivate_text))
                args.putString("SubmitButtonText", resources.getString(R.string.account_reactivate_button_real))
                args.putString("Reason", "Reactivate Link")
                dialog.arguments = args
                dialog.show(supportFragmentManager, "ActivationDialog")
                // Returns before the count is raised, so this error never moves toward the lockout
                // message, and before the keyboard is hidden.
                return
            }
            // For example, after five stored failures this returns 6, which passes the threshold
            // and swaps in the lockout text; below the threshold infoText is shown with its
            // current text.
            val lockoutCount = incrementLockoutCount()
            if (lockoutCount > lockoutThreshold) {
                binding.infoText.text = getString(R.string.om_account_lockout)
            }
            binding.infoText.visibility = View.VISIBLE
        }
        UiUtils.hideKeyboard(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled screens and results that carry no data.
        if (resultCode != Activity.RESULT_OK || !LocationOrdering.isPresent(data)) {
            return
        }
        // 47 and 48 are the request codes used below for the sign-up and forgot-password screens;
        // the email either one returns is copied in with the cursor at its end.
        if (requestCode == 47 || requestCode == 48) {
            binding.firstInput.setText(data?.getStringExtra("ARG_EMAIL"))
            binding.firstInput.setSelection(binding.firstInput.text.toString().length)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.applyHorizontalPadding(binding.contentLayout, this)
        if (savedInstanceState == null) {
            // Logs the size of the bundle the state comes from: the intent on first launch, or the
            // saved state on recreation.
            ErrorLogger.log(Log.INFO, "LoginActivityonCreateIntent", ParcelMapUtils.intentSize(intent).toString())
        }
        else {
            ErrorLogger.log(Log.INFO, "LoginActivityonCreateSavedInstanceState", ParcelMapUtils.bundleSize(savedInstanceState).toString())
        }
        binding.statusLayout.visibility = View.GONE
        // The status layout is hidden for EU users and shown for all others.
        if (!GDPRManager.getInstance().isEu) {
            binding.statusLayout.visibility = View.VISIBLE
        }
        // Make some sense of why you are here.
        listingId = if (savedInstanceState == null) {
            // No saved instance state, use intent
            intent.getStringExtra("ListingId")
        }
        else {
            // Restore from state
            savedInstanceState.getString("ListingId")
        }

        // The safe cast gives null for a missing or differently typed value, which
        // hasWatchlistAction treats as no action.
        watchlistAction = if (savedInstanceState == null) {
            (intent.getSerializableExtra("AddOrRemoveWatchList") as? WatchlistAction)
        }
        else {
            (savedInstanceState.getSerializable("AddOrRemoveWatchList") as? WatchlistAction)
        }
        // Read from the intent even on recreation, since onSaveInstanceState does not store it.
        val extras = intent.extras
        if (extras != null) {
            val otherString = extras["otherString"]
            if (otherString != null) {
                spannedMessage = otherString as SpannableString
            }
        }
        // The intent extra wins over the saved state; OTHERS is used when neither holds a value.
        screen = (intent?.getSerializableExtra("ARG_COMING_FROM")
            ?: savedInstanceState?.getSerializable("ARG_COMING_FROM")
            ?: ScreenName.OTHERS) as ScreenName

        AnalyticsTracking.trackScreenView("Sign In from " + this.screen.source, false)
        AnalyticsTracker.trackScreenView("Sign in", hashMapOf("interactionCTA" to this.screen.source))

        // Toggles the password between hidden and visible.
        binding.secondInputLabel.setOnClickListener {
            // The label's current text tells the state: if it reads the show string, the password
            // is revealed and the label switches to hide, and the reverse.
            val revealPassword = binding.secondInputLabel.text.toString().equals(resources.getString(R.string.common_show), ignoreCase = true)
            binding.secondInput.inputType = if (revealPassword) InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Keeps the cursor at the end of the password after the input type changes.
            binding.secondInput.setSelection(binding.secondInput.text?.length ?: 0)
            binding.secondInputLabel.text = resources.getText(if (revealPassword) R.string.common_hide else R.string.common_show)
        }

        // Each entry point gets its own header; OTHERS and any value not listed fall to the
        // generic sign-in title.
        when (this.screen) {
            ScreenName.PLANNER -> binding.headerTitleText.setText(R.string.notification_sign_in_planner_title)
            ScreenName.OPEN_TIMES_ADD_TO_INSPECTION_PLANNER -> binding.headerTitleText.setText(R.string.favourite_sign_in)
            ScreenName.WATCHLIST -> binding.headerTitleText.setText(R.string.common_save_search)
            ScreenName.PROPERTY_ALERT_SAVE_SEARCH_LOAD_A -> binding.headerTitleText.setText(R.string.property_alert_title_sign_in_a)
            ScreenName.PROPERTY_ALERT_TAP_BELL_B -> binding.headerTitleText.setText(R.string.property_alert_title_sign_in_b)
            ScreenName.PROPERTY_ALERT_NO_SAVE_SEARCH_C -> binding.headerTitleText.setText(R.string.push_notification_alert_default_title)
            ScreenName.PROPERTY_ALERT_TAP_BELL_D -> binding.headerTitleText.setText(R.string.push_notification_alert_default_title)
            ScreenName.NOTES -> binding.headerTitleText.setText(R.string.note_in_notes)
            ScreenName.ACTIVATE_USER -> binding.headerTitleText.setText(R.string.login_login)
            ScreenName.EARLY_ACCESS -> binding.headerTitleText.text = getString(R.string.property_alert_title_sign_in_b)
            ScreenName.NOTIFICATIONS_SETTINGS -> binding.headerTitleText.text = getString(R.string.login_to_evtevik)
            ScreenName.NOTIFICATIONS -> binding.headerTitleText.text = getString(R.string.push_notification_alert_default_title)
            ScreenName.NEARBY_SALES -> binding.headerTitleText.text = getString(R.string.preference_menu_near_me_sales_display_name)
            ScreenName.TRAVEL_TIMES -> binding.headerTitleText.text = getString(R.string.submitting_travel_times_body)
            ScreenName.MY_PROPERTIES -> binding.headerTitleText.text = getString(R.string.login_and_verify_ownership)
            else -> binding.headerTitleText.setText(R.string.login_to_evtevik)
        }

        // WATCHLIST has no case here and shares the default intro text with OTHERS.
        when (this.screen) {
            ScreenName.PLANNER -> binding.introText.setText(R.string.notification_sign_in_planner_message)
            ScreenName.OPEN_TIMES_ADD_TO_INSPECTION_PLANNER -> binding.introText.setText(R.string.notification_sign_in_planner_message)
            ScreenName.PROPERTY_ALERT_SAVE_SEARCH_LOAD_A -> binding.introText.setText(R.string.login_access_alerts_and_save_searches)
            ScreenName.PROPERTY_ALERT_TAP_BELL_B -> binding.introText.setText(R.string.property_alert_body_sign_in)
            ScreenName.PROPERTY_ALERT_NO_SAVE_SEARCH_C -> binding.introText.setText(R.string.property_alert_text_sign_in)
            ScreenName.PROPERTY_ALERT_TAP_BELL_D -> binding.introText.setText(R.string.property_alert_body_update)
            ScreenName.NOTES -> binding.introText.setText(R.string.note_in_notes_body_text)
            ScreenName.ACTIVATE_USER -> binding.introText.setText(R.string.login_success_message)
            ScreenName.EARLY_ACCESS -> binding.introText.text = getString(R.string.early_access_sign_in_text)
            ScreenName.NOTIFICATIONS_SETTINGS -> binding.introText.text = getString(R.string.notifications_sub_heading)
            ScreenName.NOTIFICATIONS -> binding.introText.text = getString(R.string.top_communities_default_text)
            // Null unless the caller passed otherString, in which case the intro text is that
            // span.
            ScreenName.NEARBY_SALES -> binding.introText.text = spannedMessage
            ScreenName.TRAVEL_TIMES -> binding.introText.text = getString(R.string.ninety_character_text)
            ScreenName.MY_PROPERTIES -> binding.introText.text = getString(R.string.listing_alert_login_and_verify_ownership_body_text)
            else -> binding.introText.setText(R.string.notifications_sub_heading)
        }

        // Coming from activation: prefill the verified email, or show the failure message with a
        // clickable support address.
        if (screen == ScreenName.ACTIVATE_USER) {
            // A verification email in the intent means activation worked, so it is prefilled and
            // the status label shown; otherwise the failure text built below is shown.
            val email = intent.getStringExtra("ARG_VERIFICATION")
            if (email != null) {
                binding.firstInput.setText(email)
                binding.infoText.visibility = View.GONE
                binding.statusLabel.visibility = View.VISIBLE
            }
            else {
                binding.infoText.visibility = View.VISIBLE
                binding.statusLabel.visibility = View.GONE
            }
            val failedMessage = SpannableStringBuilder(getString(R.string.activation_failed_or_expired))
            // The span runs from where the support address starts to the end of the message, so
            // tapping the address opens a mail composer addressed to it.
            val start = failedMessage.indexOf("support@help.example", 0, false)
            val end = failedMessage.length
            failedMessage.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@help.example"))
                    startActivity(emailIntent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@LoginActivity, R.color.link)
                    ds.isUnderlineText = true
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The ClickableSpan only receives taps once this movement method is set.
            binding.infoText.movementMethod = LinkMovementMethod.getInstance()
            binding.infoText.text = failedMessage
        }

        binding.logoImage.setOnClickListener {
            UiUtils.hideKeyboard(this)
            // Leaving through the logo reports RESULT_CANCELED, so callers don't treat it as a
            // sign-in.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.submitButton.setOnClickListener {
            hideErrors()
            if (!validateInputs()) {
                return@setOnClickListener
            }

            val loginApi = LoginService()
            // This activity is passed as the LoginCallback, so the outcome comes back through
            // onLoginResult.
            loginApi.login(binding.firstInput.text.toString(), binding.secondInput.text.toString(), this, this)
        }
        binding.sectionTitle.setOnClickListener {
            AnalyticsTracking.trackEvent("Create_Account")
            val createIntent = Intent(this, SignUpActivity::class.java)
            createIntent.putExtra("ARG_EMAIL", binding.firstInput.getText()?.toString())
            // Unlike the result intents, this passes the source string rather than the ScreenName
            // constant.
            createIntent.putExtra("ARG_COMING_FROM", this.screen.source)
            startActivityForResult(createIntent, 47)
        }
        binding.submitHintText.setOnClickListener {
            AnalyticsTracking.trackEvent("Reset_Password")
            val forgotIntent = Intent(this, ForgotPwdActivity::class.java)
            forgotIntent.putExtra("ARG_EMAIL", binding.firstInput.getText()?.toString())
            startActivityForResult(forgotIntent, 48)
        }

        // Paired with removeListener in onDestroy, so watchlist callbacks stop once the activity
        // is destroyed.
        watchlistManager.addListener(this)
        // Dev feature to autofill the login screen.
        binding.toolbarTitle.visibility = View.GONE
        // Only in debug builds does the toolbar title work as a shortcut that fills both fields
        // and submits.
        if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
            binding.toolbarTitle.visibility = View.VISIBLE
            binding.toolbarTitle.setOnClickListener {
                binding.firstInput.setText("null")
                binding.secondInput.setText("null")
                binding.submitButton.callOnClick()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        watchlistManager.removeListener(this)
    }

    // Small detail to save where we've come from.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("ListingId", listingId)
        outState.putSerializable("AddOrRemoveWatchList", watchlistAction)
        // Copies the source screen from the intent into the saved state, although onCreate checks
        // the intent first on recreation.
        outState.putSerializable("ARG_COMING_FROM", intent.getSerializableExtra("ARG_COMING_FROM"))
        ErrorLogger.log(Log.INFO, "LoginActivitysavedInstanceState", ParcelMapUtils.bundleSize(outState).toString())
        super.onSaveInstanceState(outState)
    }

    companion object
}
