package app.net.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * The [Interceptor] that opens an exchange for the call and passes the request on down the chain.
 */
internal object RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // This cast assumes OkHttp's RealInterceptorChain. Any other chain implementation throws
        // ClassCastException.
        val realChain = chain as RealInterceptorChain

        val exchange = realChain.call.initExchange(realChain)
        // The chain that proceeds must carry the new exchange for later interceptors to use it.
        val clonedClient = realChain.copy(exchange = exchange)

        return clonedClient.proceed(realChain.request())
    }
}
