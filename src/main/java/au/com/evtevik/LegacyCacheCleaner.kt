/*
 * Deletes three files from the app files directory at most once, using a flag in private
 * preferences to remember that it has finished.
 */
package au.com.evtevik

import android.content.Context
import app.logging.ErrorLogger
import java.io.File

class LegacyCacheCleaner {
    fun clearLegacyCache() {
        try {
            // Delete ZoomTables.data and the cached client/server parameter files once
            val prefs = AppContext.getInstance().getSharedPreferences(
                "google_bug_154855417",
                Context.MODE_PRIVATE
            )

            val dir: File = AppContext.getInstance().filesDir
            // The "fixed" key is written only after the deletes, so an exception before then
            // leaves it unset and the next call tries again; File.delete returns false rather than
            // throwing for a missing file.
            val didFix = prefs.contains("fixed")
            if (!didFix) {
                val zoomTablesFile = File(dir, "ZoomTables.data")
                val clientParametersFile = File(dir, "SavedClientParameters.data.cs")
                val serverParametersFile = File(
                    dir,
                    "DATA_ServerControlledParametersManager.data.v1." + AppContext.getInstance()
                        .packageName
                )
                zoomTablesFile.delete()
                clientParametersFile.delete()
                serverParametersFile.delete()
                prefs.edit().putBoolean("fixed", true).apply()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
