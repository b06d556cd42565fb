package app.api

import android.content.pm.PackageManager
import au.com.evtevik.AppContext
import au.com.evtevik.model.Commute
import au.com.evtevik.model.Mode
import au.com.evtevik.model.opentimes.Route
import com.google.android.gms.maps.model.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Travel times from a property to the user's saved places, asked of a directions server in the shape
 * of Google's Distance Matrix API with the app's Maps key. Google's server cannot be had here: the
 * request goes to the stand-in route for it on the app's own service address (BaseApiService), which
 * the app's web-service setting points at this machine.
 */
object CommuteDistanceClient : BaseApiService() {

    private interface DistanceMatrixApi {
        @GET("maps/api/distancematrix/json")
        fun fetchDistances(
            @Query("origins") origins: String,
            @Query("destinations") destinations: String,
            @Query("mode") mode: String,
            @Query("key") key: String,
        ): Call<DistanceMatrixResponse>
    }

    /** One row per origin; this client sends a single origin. */
    private class DistanceMatrixResponse(val rows: List<Route>?)

    private val api: DistanceMatrixApi by lazy {
        Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DistanceMatrixApi::class.java)
    }

    private fun mapsKey(): String {
        val context = AppContext.getInstance()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("com.google.android.geo.API_KEY").orEmpty()
    }

    /**
     * Calls onSuccess with one element per commute, in order, or onFailure with a message when
     * there is no origin or no result.
     */
    fun fetchDistances(
        mode: Mode,
        origin: LatLng?,
        commutes: ArrayList<Commute>,
        onSuccess: (Route) -> Unit,
        onFailure: (String) -> Unit,
    ) {
        if (origin == null) {
            onFailure("The property has no location")
            return
        }
        val destinations = commutes.joinToString("|") { "${it.coordinate.latitude},${it.coordinate.longitude}" }
        api.fetchDistances("${origin.latitude},${origin.longitude}", destinations, mode.googleKey, mapsKey())
            .enqueue(object : Callback<DistanceMatrixResponse> {
                override fun onResponse(call: Call<DistanceMatrixResponse>, response: Response<DistanceMatrixResponse>) {
                    val route = response.body()?.rows?.firstOrNull()
                    if (route != null && route.elements.isNotEmpty()) {
                        onSuccess(route)
                    } else {
                        onFailure("No travel time found")
                    }
                }

                override fun onFailure(call: Call<DistanceMatrixResponse>, t: Throwable) {
                    onFailure(t.message.toString())
                }
            })
    }
}
