/*
 * Keeps stored user state in step with sign-in, sign-out and app launch. onLogin saves the account
 * and username in AppPreferences, identifies the user to both analytics trackers and records
 * followed property identifiers. signOut clears the saved user, local database tables, several
 * preference keys and both analytics identities. registerFirebaseToken relies on the token that
 * onLogin saved. Its success path subscribes to watchlist updates, sets the migration flag and
 * then tries the onboarding dialog, whose guards read those same preferences.
 */
package analytics

import account2.UserAccount
import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.evtevik.propertylist.GdprOptInFragment
import app.database.EvteVikDao
import app.dialogs.NotificationPreferences
import app.dialogs.WatchlistOnboardingDialog
import app.estimate.FollowedPropertyService
import app.logging.ErrorLogger
import app.notifications2.PushNotificationService
import au.com.evtevik.AppContext
import au.com.evtevik.activity.login.LoginService
import au.com.evtevik.model.Commute
import au.com.evtevik.model.LoginModel
import au.com.evtevik.model.followproperties.FollowedProperty
import tracking.UserAnalytics
import java.util.regex.Pattern

/**
 * Class for helping look after user tasks (login, logout etc)
 */
object AccountHelper {
    private val TAG = AccountHelper::class.simpleName

    private val EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+")

    /** Verifies that the email string passed in is a valid email. */
    fun isValidEmail(editTextEmailAddress: String?): Boolean {
        // The && short-circuits, so the pattern runs only on input that DateTextUtils.isValidInput
        // accepts.
        return DateTextUtils.isValidInput(editTextEmailAddress) && EMAIL_PATTERN.matcher(editTextEmailAddress).matches()
    }

    /**
     * The clearing steps below run whatever verifyToken reports, and its callbacks only write log
     * lines.
     */
    fun signOut(context: Context) {
        AnalyticsTracking.trackEvent("Sign Out")
        val prefs = AppPreferences.getInstance(context)
        val accountUser = prefs.user
        if (accountUser != null) {
            val loginService = LoginService()
            loginService.verifyToken(accountUser.token, {
                onLogoutSuccess()
            }) {
                onLogoutError(it)
            }
        }
        // The user was read above, before this key is removed, so its token is still at hand for
        // verifyToken.
        prefs.remove(PreferenceKey.EVTEVIK_USER_KEY)
        // This is the database DAO: favourites, their JSON form, inspections and one more table
        // are wiped.
        val preference = EvteVikDao.getInstance(context)
        preference.clearFavorites()
        preference.clearFavoritesJson()
        preference.clearInspections()
        preference.clearTable()
        // The alert device tokens are removed and the alert subscription flag is set to false.
        AppPreferences.getInstance(context).clearValue(PreferenceKey.PROPERTY_ALERT_DEVICE_TOKENS)
        AppPreferences.getInstance(context).putBoolean(PreferenceKey.SUBSCRIBED_TO_PROPERTY_ALERTS_NOTIFICATIONS, false)
        AppContext.getInstance().inspectionPlanner.reset(context)
        AppPreferences.getInstance(context).clearValue(PreferenceKey.LOGIN_TOKEN)
        AppPreferences.getInstance(context).clearValue(PreferenceKey.CONTACT_APPRAISAL_FORM_ADDRESS)
        AppPreferences.getInstance(context).clearValue(PreferenceKey.FOLLOWED_PROPERTY_IDS)
        // Resets both analytics identities that onLogin set.
        AnalyticsTracker.resetUser(context)
        UserAnalytics.clearUser()
        Commute.toUserDefaults(ArrayList())
    }

    private fun onLogoutSuccess() {
        Log.d(TAG, "User Has successfully logged out")
    }

    private fun onLogoutError(it: String) {
        Log.d(TAG, "User Has Had Error when logged out : $it")
    }

    private fun onDeviceTokenError(it: String) {
        ErrorLogger.log(Log.ERROR, "EvtevikAccountHelper", "Add Device token failed: Error: $it")
    }

    /**
     * Run at each launch for a signed-in user: the device's push token is registered again.
     */
    fun onAppLaunch(activity: Activity) {
        registerFirebaseToken(activity)
    }

    fun registerFirebaseToken(activity: Activity) {
        val prefs = AppPreferences.getInstance(activity)
        val accountUser = prefs.user
        // With no saved user there is no login token, so no device is registered.
        val loggedInToken = accountUser?.token ?: return
        // With no stored push token, or with watchlist update notifications off, registerDevice is
        // not called. On success the watchlist subscription chain starts, and on failure the error
        // is logged at error level.
        val token = AppPreferences.getInstance(activity).getString(PreferenceKey.FIREBASE_TOKEN)
        if (token != null) {
            val deviceName = DeviceNameHelper.getDeviceName(activity)
            if (NotificationHelper.isNotificationEnabled(NotificationType.WATCHLIST_UPDATES)) {
                PushNotificationService.registerDevice(
                        loggedInToken,
                        token, deviceName, {
                    subscribeToWatchlist(activity)
                }) { onDeviceTokenError(it) }
            }
        }
    }

    /**
     * The activity must be a FragmentActivity, since it is cast here and in
     * markWatchlistSubscribed. The flags are written only once updatePreference calls back.
     */
    private fun subscribeToWatchlist(activity: Activity) {
        val preference = NotificationPreferences()
        preference.updatePreference(activity as FragmentActivity, true, PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION) {
            markWatchlistSubscribed(activity)
        }
    }

    /**
     * The migration flag is set before showWatchlistOnboarding runs, because that method returns
     * early while the flag is false.
     */
    private fun markWatchlistSubscribed(activity: Activity) {
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.SUBSCRIBED_TO_WATCH_LIST_UPDATES_NOTIFICATION, true)
        AppPreferences.getInstance(activity).putBoolean(PreferenceKey.WATCHLIST_USER_PREFERENCE_MIGRATION_KEY, true)
        showWatchlistOnboarding(activity as FragmentActivity)

    }

    /**
     * Shows GdprOptInFragment, tagged "dialog", only when a non-empty username is stored, which
     * onLogin saves.
     */
    fun showUsernameDialog(activity: FragmentActivity) {
        val preference = AppPreferences.getInstance(activity.applicationContext)
        val username = preference.getString(PreferenceKey.USERNAME)
        if (!username.isNullOrEmpty()) {
            val fragmentManager = activity.supportFragmentManager
            val dialogFragment = GdprOptInFragment()
            dialogFragment.show(fragmentManager, "dialog")
        }
    }

    /**
     * Returns early if the activity is finishing, the user is logged out, migration is not done or
     * onboarding was already seen. With 3 favourites the seen flag is written and then the dialog
     * is shown. With 0 the flag stays false, so a later call can still show it.
     */
    fun showWatchlistOnboarding(activity: FragmentActivity) {
        if (activity.isFinishing) return
        val prefs = AppPreferences.getInstance(activity)
        if (!prefs.isLoggedIn) return
        val migrationDone = prefs.getBoolean(PreferenceKey.WATCHLIST_USER_PREFERENCE_MIGRATION_KEY)
        if (!migrationDone) return
        val seenOnboarding = prefs.getBoolean(PreferenceKey.WATCHLIST_UPDATES_ON_BOARDING)
        if (seenOnboarding) return
        val favorites = EvteVikDao.getInstance(activity).countFavorites()
        if (favorites > 0) {
            val dialog = WatchlistOnboardingDialog.FACTORY.newInstance(activity)
            AppPreferences.getInstance(AppContext.getInstance()).putBoolean(PreferenceKey.WATCHLIST_UPDATES_ON_BOARDING, true)
            val fm = activity.supportFragmentManager
            dialog.show(fm, "WatchList Updates")
        }
    }

    /**
     * Register What what to do when a user is logged in
     */
    fun onLogin(context: Context, login: LoginModel, userName: String) {
        // The user is saved first, so later reads of prefs.user, as in registerFirebaseToken, find
        // its token.
        val userId = login.userId
        val token = login.token
        val user = UserAccount(userId, token, userName)
        AppPreferences.getInstance(context).saveUser(user)
        AppPreferences.getInstance(context).putString(PreferenceKey.USERNAME, userName)
        AnalyticsTracker.identifyUser(context, login.userId, login.token)
        UserAnalytics.identifyUser(login.userId)
        val firebaseToken = AppPreferences.getInstance(context).getString(PreferenceKey.FIREBASE_TOKEN)
        firebaseToken?.let {
            PushNotificationService.updateDeviceToken(firebaseToken)
        }
        // On success, each followed property's address identifier is recorded.
        FollowedPropertyService.fetchAllFollowedProperties(login.token, {
            registerFollowedPropertyIdentifiers(it)
        }) {
            onFollowedPropertiesError(it)
        }
    }

    /**
     * Entries with no property or no address identifier are skipped, and the rest go to
     * UserAccount.CREATOR.addFollowedPropertyId in list order.
     */
    private fun registerFollowedPropertyIdentifiers(followedProperties: ArrayList<FollowedProperty>) {
        for (followedProperty in followedProperties) {
            val property = followedProperty.property
            if (property == null) {
                continue
            }
            val identifier = property.address?.identifier
            if (identifier == null) {
                continue
            }
            UserAccount.CREATOR.addFollowedPropertyId(identifier)
        }
    }

    private fun onFollowedPropertiesError(it: String) {
    }

}
