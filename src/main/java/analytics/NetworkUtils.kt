/*
 * Groups static helpers for ad targeting, location and Play Services dialogs, and connectivity
 * checks, with no shared state beyond the log tag. addListingTargeting finds the suburb that most
 * listings share. It writes category, state, postcode, suburb and area keys onto the ad request
 * builder, taking the area from two PreloadedDao lookups. The dialog helpers add fragments to the
 * given FragmentManager. The two network checks differ: one tests transport types through
 * NetworkCapabilities, and the other tests the connected state of NetworkInfo.
 */
package analytics

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentManager
import app.evtevik.propertylist.AlertDialogFragment
import app.evtevik.propertylist.CustomDialogFragment
import app.database.PreloadedDao
import au.com.evtevik.AppContext
import au.com.evtevik.StringResources
import au.com.evtevik.model.Listing
import au.com.evtevik.model.SearchType
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale

object NetworkUtils {
    private val TAG = NetworkUtils::class.java.simpleName

    @JvmStatic
    fun addListingTargeting(publisherAdRequestBuilder: AdManagerAdRequest.Builder, listings: List<Listing>) {
        val locale = Locale.ROOT
        // Counts listings per suburb; listings with a null suburb are not counted.
        val suburbListingCount = HashMap<String, Int>()

        listings.forEach { listing ->
            listing.suburb?.let {
                suburbListingCount[it] = (suburbListingCount[it] ?: 0) + 1
            }
        }

        // With no suburbs counted, maxOrNull is null and no targeting is added at all. For suburbs
        // [A, B, A] the counts are A=2 and B=1, so A is chosen. On a tie, the pick follows HashMap
        // iteration order, not listing order.
        suburbListingCount.values.maxOrNull()?.let { modeOfListing ->
            val filteredSuburbs =
                suburbListingCount.filter { entry -> entry.value == modeOfListing }
            val keys = filteredSuburbs.keys.toList()
            val selectedSuburb = keys[0]

            // The first listing in the chosen suburb supplies state, postcode and search type.
            // first cannot throw here because that suburb came from a listing.
            val chosenListing = listings.first { listing -> listing.suburb == selectedSuburb }
            val state = chosenListing.state
            val postcode = chosenListing.postcode
            val searchType = chosenListing.searchType ?: SearchType.ToBuy

            publisherAdRequestBuilder.addCustomTargeting("cat", searchType.googleAdCat)
            publisherAdRequestBuilder.addCustomTargeting("cat1", "searchresults")
            publisherAdRequestBuilder.addCustomTargeting("cat2", searchType.googleAdCat2)

            if (state != null) {
                // Locale.ROOT keeps lowercasing independent of the device language.
                publisherAdRequestBuilder.addCustomTargeting("locstate", state.lowercase(locale))
            }
            if (postcode != null) {
                val values = ArrayList<String>()
                values.add(postcode)
                publisherAdRequestBuilder.addCustomTargeting("locpostcode", values)
            }
            val value = ArrayList<String>()
            value.add(selectedSuburb.lowercase(locale))
            publisherAdRequestBuilder.addCustomTargeting("locsuburb", value)

            val preloadedDao = PreloadedDao.getInstance(AppContext.getInstance())
            // The division is looked up by the suburb as written, before lowercasing, and only the
            // first district's name becomes locarea.
            val division = preloadedDao.findDivisionByName(selectedSuburb)
            if (division != null) {
                val areas = PreloadedDao.getInstance(
                    AppContext.getInstance()
                ).listDistrictsInDivision(division)
                if (areas.isNotEmpty()) {
                    val area = areas[0].name.lowercase(locale)
                    publisherAdRequestBuilder.addCustomTargeting("locarea", area)
                }
            }
        }
    }


    /**
     * fn to fire off a dialog warning the user
     */
    @JvmStatic
    fun showNoGpsDialog(context: Context, fragMan: FragmentManager) {
        // FragmentTransaction.commit throws IllegalStateException once the host has saved its
        // state; in that case the dialog is not added and the exception is only logged.
        try {
            val fragment =
                    AlertDialogFragment.newInstance(StringResources.no_gps_title, StringResources.no_gps_message)

            // The negative button cancels the dialog, and the positive button starts the system
            // location settings screen with the given context.
            fragment.setNegativeListener { di, i -> cancelDialog(di, i) }

            fragment.setPositiveListener { di, i -> openLocationSettings(context, di, i) }

            val ft = fragMan.beginTransaction()
            ft.add(fragment, "noGPS")
            ft.commit()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Build No GPS Dialog Exception: " + e)
        }

    }

    private fun cancelDialog(di: DialogInterface, i: Int) {
        di.cancel()
    }

    private fun openLocationSettings(context: Context, di: DialogInterface, i: Int) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * call this fn to see if the user has an updated set of Google Play Services,
     * also brings up an error dialog if google play services is out of date
     */
    @JvmStatic
    fun checkPlayServices(activity: Activity, fragMan: FragmentManager?): Boolean {
        val playService = GoogleApiAvailability.getInstance()
        val resultCode = playService.isGooglePlayServicesAvailable(activity.applicationContext)
        // Returns true only for SUCCESS. Any other code returns false, whether or not an error
        // dialog could be shown.
        return if (resultCode == ConnectionResult.SUCCESS) {
            Log.d(TAG, activity.getString(StringResources.play_services_available))
            true
        } else {
            // fragMan must be non-null whenever the result is not SUCCESS and a dialog comes back, or
            // the !! below throws.
            val dialog =
                    playService.getErrorDialog(activity, resultCode, 9000)
            // The platform dialog is wrapped in CustomDialogFragment so the FragmentManager can
            // show it.
            if (dialog != null) {
                val errorFragment = CustomDialogFragment()
                errorFragment.setDialog(dialog)
                errorFragment.show(fragMan!!, "NetworkUtils")
            }
            false
        }
    }

    @JvmStatic
    fun hasNetworkTransport(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null and the result is false. Only cellular,
        // Wi-Fi and Ethernet count, so any other transport on its own gives false.
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilties = connectivityManager.getNetworkCapabilities(activeNetwork)
        return networkCapabilties != null && (networkCapabilties.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilties.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilties.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val value = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Reads the default network's NetworkInfo; a null value, meaning no default network, gives
        // false.
        val networkInfo = value.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnected)
    }
}
