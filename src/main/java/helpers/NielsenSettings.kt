package helpers

import android.content.Context

/**
 * The user's choice about Nielsen audience measurement. The measurement SDK that serves the
 * opt-out page is not part of this build, so there is no opt-out page: getOptOutUrl gives null
 * and the opt-out screen says that it is unavailable. A choice that the page reports is kept in
 * the app's preferences.
 */
class NielsenSettings(context: Context) {
    private val preferences = context.getSharedPreferences("nielsen_settings", Context.MODE_PRIVATE)

    fun getOptOutUrl(): String? = null

    /** Records the choice that the opt-out page reported through url. */
    fun updateOptOut(url: String, optedOut: Boolean) {
        preferences.edit().putString("opt_out_url", url).putBoolean("opted_out", optedOut).apply()
    }
}
