package helpers

import android.content.Context
import au.com.evtevik.R

/**
 * The user's choice about Nielsen audience measurement. The opt-out page is the measurement
 * service's (the nielsen_opt_out_url setting; here the stub server stands in for it), and the
 * choice that the page reports through a nielsenappsdk:// link is kept in the app's preferences.
 */
class NielsenSettings(private val context: Context) {
    private val preferences = context.getSharedPreferences("nielsen_settings", Context.MODE_PRIVATE)

    fun getOptOutUrl(): String? = context.getString(R.string.nielsen_opt_out_url)

    /** Records the choice that the opt-out page reported through url. */
    fun updateOptOut(url: String, optedOut: Boolean) {
        preferences.edit().putString("opt_out_url", url).putBoolean("opted_out", optedOut).apply()
    }
}
