/*
 * Persists WatchlistParams as Gson JSON under one preference key. Loading repairs a missing
 * record, or a record without a sort type, with the price low-to-high default and writes the
 * repaired value back straight away, so a load can also save.
 */
package watchlist

import analytics.AppPreferences
import analytics.PreferenceKey
import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder

// Stores WatchlistParams to and from PREF_WATCHLIST_PARAMS
class WatchlistParamsStore {

    fun saveParams(watchlistParams: WatchlistParams, activity: FragmentActivity) {
        val gson = GsonBuilder()
        AppPreferences.getInstance(activity).putString(PreferenceKey.PREF_WATCHLIST_PARAMS, gson.create().toJson(watchlistParams))
    }

    fun loadParams(activity: FragmentActivity): WatchlistParams {
        val preferences = AppPreferences.getInstance(activity)
        // With nothing stored the default string is null, and Gson's fromJson returns null for a
        // null string, which leads into the first branch.
        var watchlistParams: WatchlistParams? = GsonBuilder().create()
                .fromJson<WatchlistParams>(preferences.getStringWithDefault(PreferenceKey.PREF_WATCHLIST_PARAMS, null),
                        WatchlistParams::class.java)

        // Gson fills fields by reflection without Kotlin's null checks, so sortType can still be
        // null despite its non-null type; the second branch guards that case.
        if(watchlistParams == null){
            watchlistParams = WatchlistParams(null, WatchlistSortType.PRICE_LOW_TO_HIGH)
            //save the default values if we have just created it
            saveParams(watchlistParams, activity)
        } else if(watchlistParams.sortType == null){
            //making sure sort type is not empty
            watchlistParams.sortType = WatchlistSortType.PRICE_LOW_TO_HIGH
            saveParams(watchlistParams, activity)
        }

        return  watchlistParams

    }
}
