/*
 * Gives subclasses a backend address and two ways to get an HTTP client. clientBuilder is an
 * OkHttp builder created per instance with header, connectivity and logging interceptors. client
 * is built lazily and adds the same headers through AuthHeaderInterceptor. Subclasses read baseUrl
 * and clientBuilder in their own initializers, which run after every initializer here.
 * Initializers and init blocks here run top to bottom, so loggingConfig is assigned before
 * clientBuilder uses it.
 */
package app.api

import account.api.ConnectivityInterceptor
import analytics.AppPreferences
import analytics.PreferenceKey
import android.os.Build
import au.com.evtevik.AppContext
import java.util.concurrent.TimeUnit
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

abstract class BaseApiService {

    private val appContext = AppContext.getInstance()

    /**
     * Returns whether the build is a release build.
     */
    private val isRelease: Boolean
        get() = "release".equals("release", ignoreCase = true)

    /**
     * Evaluated again on every read. In the non-release branch, a missing or blank stored address
     * is replaced by the default and also written back, so later reads find a stored value.
     */
    val baseUrl: String
        get() {
            //allow non-release builds to select the configured backend that they want to talk to.
            if (isRelease) {
                return "https://www.service.example"
            } else {
                val address = AppPreferences.getInstance(appContext).getString(PreferenceKey.WEB_SERVICE_ADDRESS)
                if (address == null || address.isBlank()) {
                    AppPreferences.getInstance(appContext).putString(PreferenceKey.WEB_SERVICE_ADDRESS, "https://www.service.example")
                    return "https://www.service.example"
                } else {
                    return address
                }
            }
        }

    protected val loggingConfig: HttpLoggingInterceptor

    init {
        // Level NONE makes the interceptor pass requests through without printing anything.
        loggingConfig = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    lateinit var clientBuilder: OkHttpClient.Builder
        private set

    init {
        // Each service instance gets its own builder. A subclass may adjust it before calling
        // build(), as WatchlistService does with its connect timeout.
        clientBuilder = OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(ConnectivityInterceptor())
                .addInterceptor(loggingConfig)
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
    }

    /**
     * Built on first access and then cached. Unlike clientBuilder, it has no
     * ConnectivityInterceptor and sets its headers through AuthHeaderInterceptor instead of
     * UserAgentInterceptor.
     */
    protected val client: OkHttpClient by lazy {
        var userAgent = StringBuilder()
        // On an API 33 device this gives "AppClient:9.16.0 (Android:33)".
        userAgent.append("AppClient:" + "9.16.0")
        userAgent.append(" (Android:" + Build.VERSION.SDK_INT + ")")

        val authorization = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD")

        var client =
                OkHttpClient.Builder()
                        .writeTimeout(50, TimeUnit.SECONDS)
                        .connectTimeout(50, TimeUnit.SECONDS)
                        .addInterceptor(AuthHeaderInterceptor(userAgent, authorization))
                        .addInterceptor(loggingConfig)
                        .build()
        client
    }

    /**
     * Rebuilds both header values on every request. addHeader appends a User-agent next to any
     * already present, while header replaces any existing Authorization value.
     */
    class UserAgentInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequest = chain.request().newBuilder()
            var userAgent = "AppClient:" + "9.16.0"
            userAgent += " (Android:" + Build.VERSION.SDK_INT + ")"
            val authorization   = Credentials.basic("YOUR_USERNAME", "YOUR_PASSWORD")

            return chain.proceed(newRequest
                    .addHeader("User-agent", userAgent)
                    .header("Authorization", authorization)
                    .build())
        }
    }


    /**
     * Takes prebuilt header values. The StringBuilder is turned into a string on each request, so
     * later changes to it would show in later requests.
     */
    class AuthHeaderInterceptor(
            val userAgent: StringBuilder,
            val authorization: String

    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val newRequest = chain.request().newBuilder()

            return chain.proceed(newRequest
                    .addHeader("User-agent", userAgent.toString())
                    .header("Authorization", authorization)
                    .build())
        }

    }

    companion object
}
