package analytics

import app.obdavik.ObdaVik2
import au.com.evtevik.model.MySearch

/**
 * Told how the migration of one local saved search to a property alert went.
 */
interface SavedSearchCallback {
    fun onSearchAlertCreated(alert: ObdaVik2?, mySearch: MySearch)

    fun logRemovalError(mySearch: MySearch?)

    fun onAlertMigrated(alert: ObdaVik2?, mySearch: MySearch) {
        onSearchAlertCreated(alert, mySearch)
    }

    fun onMigrationFailed(mySearch: MySearch?) {
        logRemovalError(mySearch)
    }
}
