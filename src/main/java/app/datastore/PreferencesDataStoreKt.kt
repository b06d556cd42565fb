package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty

/**
 * Creates a property delegate for a [DataStore] of [Preferences] on a [Context] receiver.
 *
 * @param name The file name for the preferences data store.
 * @param corruptionHandler Handler for corrupted data, or null.
 * @param produceMigrations Produces the [DataMigration]s from the application context.
 * @param scope The scope the data store is created with.
 */
fun preferencesDataStore(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = { emptyList() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    // Each call builds a separate delegate that caches its own store. Declare it once at top level
    // so every Context receiver shares one store. The default scope runs on IO, and a
    // SupervisorJob keeps one failed child from cancelling the rest.
    return PreferencesDataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
}
