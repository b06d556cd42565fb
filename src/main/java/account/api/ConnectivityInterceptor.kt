package account.api

import analytics.NetworkUtils
import au.com.evtevik.AppContext
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request at once, with an IOException, while the device has no network connection, so
 * the caller's failure path runs without waiting for a timeout.
 */
class ConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isNetworkConnected(AppContext.getInstance())) {
            throw IOException("No internet connection")
        }
        return chain.proceed(chain.request())
    }
}
