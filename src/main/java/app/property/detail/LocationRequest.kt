package app.property.detail

import analytics.PreferenceKey

/**
 * The stored choice between the map and the list of search results: true shows the map.
 * Screens that replace the searched location write false, so the new search opens on the list.
 */
object LocationRequest {
    @JvmStatic
    fun preferenceKey(): PreferenceKey = PreferenceKey.PREF_USE_MAP
}
