package util

import android.content.res.Configuration

/** The part of a configuration that a resource's cache key depends on: its night mode. */
object ConfigurationKeyer {
    fun keyOf(configuration: Configuration): Int = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
}
