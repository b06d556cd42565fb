package analytics

import app.obdavik.ObdaVikAlert
import au.com.evtevik.model.MySearch

/**
 * Told how the migration of one local saved search to a property alert went.
 */
interface SavedSearchCallback {
    fun onSearchAlertCreated(alert: ObdaVikAlert?, mySearch: MySearch)

    fun logRemovalError(mySearch: MySearch?)

    fun onAlertMigrated(alert: ObdaVikAlert?, mySearch: MySearch) {
        onSearchAlertCreated(alert, mySearch)
    }

    fun onMigrationFailed(mySearch: MySearch?) {
        logRemovalError(mySearch)
    }
}
