/*
 * Declares one Retrofit POST call whose target URL is supplied per call.
 */
package analytics

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Url

interface AnalyticsApi {

    @POST
    fun callAhAnalyticsEvent(@Url userAgent: String): Call<String>

}
