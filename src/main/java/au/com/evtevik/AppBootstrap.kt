/*
 * Starts Firebase and prepares remote config when constructed, then keeps a locally stored cache
 * version in step with a remote config value. The constructor has to run first. It initialises the
 * Firebase app before any getInstance call, creates the RemoteConfigManager that checkCacheVersion
 * reads, requests the messaging token asynchronously, and runs one cache check against the
 * currently active config. fetchRemoteConfig is called separately. After a successful fetch and
 * activation it records the experiment description as an analytics dimension and repeats the cache
 * check, so newly activated values take effect.
 */
package au.com.evtevik

import analytics.AnalyticsDimension
import analytics.AnalyticsTracking
import analytics.AppPreferences
import analytics.PreferenceKey
import android.content.Context
import android.util.Log
import app.cache.CacheManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.rating.RemoteConfigManager
import app.logging.ErrorLogger
import app.notifications2.PushNotificationService
import com.google.firebase.FirebaseApp

/**
 * Initialises Firebase services, remote config settings and the cache version check on startup.
 */
class AppBootstrap(private val context: Context) {
    private val tag = AppBootstrap::class.java.simpleName

    /**
     * Only assigned inside init, but checkCacheVersion and fetchRemoteConfig both read it, so it
     * must be set before the check at the end of init.
     */
    var configHelper: RemoteConfigManager
        private set
    private var crashlytics: FirebaseCrashlytics
    private var analytics: FirebaseAnalytics

    init {
        FirebaseApp.initializeApp( context )

        this.configHelper = RemoteConfigManager()

        this.crashlytics = FirebaseCrashlytics.getInstance()

        // get the push notification token
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Runs later, when the token task completes, not during construction. On success
                // the token is saved in preferences and passed to PushNotificationService; on
                // failure only the exception message is logged.
                val token = task.result

                // Refresh push key
                AppPreferences.getInstance( context ).putString(PreferenceKey.FIREBASE_TOKEN, token)
                PushNotificationService.updateDeviceToken(token!!)
            } else {
                ErrorLogger.log(Log.ERROR, tag, task.exception?.message)
            }
        }

        this.analytics = FirebaseAnalytics.getInstance(context)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val frequency = if ("release".equals("release", ignoreCase = true)) 3600 else 60
        val configSettings = FirebaseRemoteConfigSettings.Builder()
        configSettings.setMinimumFetchIntervalInSeconds(frequency.toLong())
        // Applied asynchronously; the minimum fetch interval, in seconds, limits how often fetch()
        // goes to the server.
        remoteConfig.setConfigSettingsAsync(configSettings.build())
        this.checkCacheVersion()
    }

    fun fetchRemoteConfig() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetch().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                remoteConfig.activate().addOnCompleteListener {
                    AnalyticsTracking.setCustomDimension(
                        AnalyticsDimension.experiments.ordinal,
                        configHelper.describeAll()
                    )
                    this.checkCacheVersion()
                }
            } else {
                ErrorLogger.log(Log.ERROR, tag, task.exception?.message)
            }
        }
    }

    /**
     * Checks and clears the config cache if necessary
     */
    private fun checkCacheVersion() {
        val appPrefs = AppPreferences.getInstance(context)
        val currentVersion = appPrefs.getInt(PreferenceKey.CACHE_CONFIG_VERSION_KEY)
        val expectedVersion = configHelper.getInt(RemoteConfigManager.RemoteConfigOption.CACHE_CONFIG_VERSION)
        // Example: a stored 2 and a remote 3 clears the cache, stores 3 and logs "Version updated
        // from 2 to 3"; equal values do nothing.
        if (currentVersion != expectedVersion) {
            CacheManager.clearEvtevikCache()
            AppPreferences.getInstance(context).putInt(PreferenceKey.CACHE_CONFIG_VERSION_KEY, expectedVersion)
            val log = "Version updated from $currentVersion to $expectedVersion"
            val cacheManager = CacheManager()
            cacheManager.logCacheCleared(log)
        }
    }
}
