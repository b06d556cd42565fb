/*
 * Builds a Retrofit client rooted at the inherited base URL plus /wsvc/analytics/, using Gson
 * conversion and the inherited client builder. sendAnalyticsEvent returns an unexecuted Call for a
 * relative or absolute URL resolved against that root, which the caller must enqueue or execute.
 */
package analytics

import app.api.BaseApiService
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AnalyticsClient: BaseApiService() {

    private val apiService: AnalyticsApi = Retrofit.Builder()
            .baseUrl("$baseUrl/wsvc/analytics/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(AnalyticsApi::class.java)

    fun sendAnalyticsEvent(userAgent: String): Call<String> {
        return apiService.callAhAnalyticsEvent(userAgent)
    }

    companion object {
        const val batchSize = 8
    }

}
