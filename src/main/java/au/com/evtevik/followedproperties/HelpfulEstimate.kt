/*
 * Keeps a per-address record of whether a price estimate was marked helpful, persisted as one JSON
 * list in app preferences. init must run before any read or write, because the preferences object
 * is created lazily from the stored application context. Every read parses the whole list again,
 * and every change rewrites it in full.
 */
package au.com.evtevik.followedproperties

import analytics.AppPreferences
import analytics.PreferenceKey
import android.content.Context
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.TimeUnit

data class HelpfulEstimate (val addressId: String, val date: Date, val wasHelpful: Boolean, val address: String?) {
    companion object {
        private lateinit var applicationContext: Context
        val estimates: List<HelpfulEstimate>
            get() = readEstimates()

        val gson = Gson()
        private val listType: Type = object : TypeToken<List<HelpfulEstimate>>() {}.type
        /**
         * The lazy holder binds the preferences on first use, so a later init with another context
         * does not change which preferences are used.
         */
        private val preferencesLazy = lazy { createPreferences() }

        private fun createPreferences(): AppPreferences {
            return AppPreferences.getInstance(applicationContext)
        }

        private val preferences: AppPreferences
            get() = preferencesLazy.value

        /**
         * With no stored value, Gson returns null for the null string, which becomes an empty
         * list.
         */
        private fun readEstimates(): List<HelpfulEstimate> {
            val json = preferences.getStringWithDefault(PreferenceKey.HELPFUL_PRICE_ESTIMATE_KEY, null)
            return gson.fromJson<List<HelpfulEstimate>?>(json, listType) ?: emptyList()
        }

        private fun writeEstimates(array: List<HelpfulEstimate>) {
            val json = gson.toJson(array)
            preferences.putString(PreferenceKey.HELPFUL_PRICE_ESTIMATE_KEY, json)
        }

        /**
         * Any entry with the same addressId is dropped and the new one appended, so there is at
         * most one entry per address and the newest is last.
         */
        fun saveEstimate(item: HelpfulEstimate) {
            saveAll(estimates.filter { it.addressId != item.addressId }.toMutableList().apply { add(item) })
        }

        fun clear() {
            preferences.remove( PreferenceKey.HELPFUL_PRICE_ESTIMATE_KEY)
        }

        fun removeEstimate(item: HelpfulEstimate) {
            val list = estimates.toMutableList()
            list.removeIf { isSameAddress(item, it) }
            saveAll(list)
        }

        private fun isSameAddress(item: HelpfulEstimate, it: HelpfulEstimate): Boolean {
            return it.addressId == item.addressId
        }

        fun findByAddressId(addressID: String): HelpfulEstimate? {
            return estimates.firstOrNull { it.addressId == addressID }
        }

        /**
         * For 30 days the cutoff is now minus 2,592,000,000 ms; entries dated at or after the
         * cutoff stay and older ones are dropped.
         */
        fun removeOlderThan(olderThanDays: Int) {
            val timestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(olderThanDays.toLong())
            saveAll(estimates.filter { it.date.time >= timestamp })
        }

        fun saveAll(array: List<HelpfulEstimate>) {
            writeEstimates(array)
        }

        fun init(context: Context) {
            applicationContext = context.applicationContext
        }
    }
}
