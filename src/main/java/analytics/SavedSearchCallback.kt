package analytics

import app.obdavik.ObdaVik2
import au.com.evtevik.model.MySearch

/**
 * Told how the migration of one local saved search to a property alert went.
 */
interface SavedSearchCallback {
    fun onAlertMigrated(alert: ObdaVik2?, mySearch: MySearch)

    fun onMigrationFailed(mySearch: MySearch?)
}
