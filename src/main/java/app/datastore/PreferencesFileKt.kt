package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

/**
 * Returns the data store file for the preferences named [name].
 */
fun Context.preferencesFile(name: String): File {
    // Appends the suffix, so "settings" becomes "settings.preferences_pb".
    return this.dataStoreFile("$name.preferences_pb")
}
