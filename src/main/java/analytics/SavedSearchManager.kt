package analytics

import android.content.Context
import android.util.Log
import app.database.EvteVikDao
import app.obdavik.ObdaVikAlert
import app.obdavik.ObdaVikRepository
import au.com.evtevik.model.MySearch

class SavedSearchManager(private val context: Context) : SavedSearchCallback {
    private val migrator = ObdaVikRepository()

    override fun onSearchAlertCreated(alert: ObdaVikAlert?, mySearch: MySearch) {
        //Track Alert Migrated
        AnalyticsTracking.tracker.trackEvent("Property Alert", "Migration", "Alert Created")
        // Each alert that is created removes its source search; the last removal marks the
        // migration as complete.
        removeMigratedSearch(mySearch)
    }

    override fun logRemovalError(mySearch: MySearch?) {
        Log.e("TAGCould not remove", mySearch?.searchName ?: "")
    }

    // When the search has been migrated to a Property Alert remove from local Saved Searches
    fun removeMigratedSearch(mySearch: MySearch) {
        val searches = EvteVikDao.getInstance(context).getSearches(context)
        val prefs = AppPreferences.getInstance(context)
        searches.remove(mySearch)
        EvteVikDao.getInstance(context).deleteSearch(mySearch)
        // Re-reads the stored searches instead of using the local list, so the check reflects what
        // deleteSearch left. Once none remain, the migration flag is set and the onboarding
        // counter is set to 3.
        if (EvteVikDao.getInstance(context).getSearches(context).isEmpty()) {
            prefs.putBoolean(PreferenceKey.SAVED_SEARCH_MIGRATION_PROPERTY_ALERT_KEY, true)
            prefs.putInt(
                PreferenceKey.SAVED_SEARCHES_PROPERTY_ALERT_ONBOARDING_NEEDED,
                3
            )
        }
    }

    companion object {
        private const val TAG = "SavedSearchManager"
    }

    /**
     * Run at sign-in before the account's data is stored: what the manager kept for the signed-out
     * user goes, so the migration check runs for the account that signs in.
     */
    fun clear() {
        clearCache()
    }

    /**
     * Forgets the migration state kept in the preferences: the done flag and the onboarding count.
     * The next migrateSavedSearches checks the stored searches again.
     */
    fun clearCache() {
        val prefs = AppPreferences.getInstance(context)
        prefs.putBoolean(PreferenceKey.SAVED_SEARCH_MIGRATION_PROPERTY_ALERT_KEY, false)
        prefs.putInt(PreferenceKey.SAVED_SEARCHES_PROPERTY_ALERT_ONBOARDING_NEEDED, 0)
    }

    /**
     * Runs only for a logged-in user and only until the migration flag is true. With no saved
     * searches it stores false and 0, so the next call checks again.
     */
    fun migrateSavedSearches() {
        val systemPresenter = AppPreferences.getInstance(context)

        if (!systemPresenter.isLoggedIn) {
            return
        }

        // has the migration already been performed
        if (systemPresenter.getBoolean(PreferenceKey.SAVED_SEARCH_MIGRATION_PROPERTY_ALERT_KEY)) {
            return
        }

        val searches = EvteVikDao.getInstance(context).getSearches(context)

        if (searches.isEmpty()) {
            systemPresenter.putBoolean(
                PreferenceKey.SAVED_SEARCH_MIGRATION_PROPERTY_ALERT_KEY,
                false
            )
            systemPresenter.putInt(
                PreferenceKey.SAVED_SEARCHES_PROPERTY_ALERT_ONBOARDING_NEEDED,
                0
            )
            return
        }

        val user = AppPreferences.getInstance(context).evtevikUser
        // Results come back through the SavedSearchCallback methods on this object.
        migrator.migrateSavedSearches(
            callback = this,
            searches,
            user,
            context
        )
    }
}
