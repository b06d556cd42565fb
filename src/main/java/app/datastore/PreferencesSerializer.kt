/*
 * Parses a serialized preference map from a stream and turns protobuf parse failures into
 * CorruptionException, the exception type that DataStore's corruption handlers react to.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

/** Reads a [PreferencesProto.PreferenceMap] from an [InputStream]. */
class PreferencesSerializer {
    companion object {
        @Throws(CorruptionException::class)
        fun parseFrom(input: InputStream): PreferencesProto.PreferenceMap {
            return try {
                PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Only InvalidProtocolBufferException is wrapped; other exceptions, such as IO
                // errors, pass through unchanged.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
