/*
 * Declares a suspending step that turns a chain's view holder and response into an image request.
 */
package app.chain

import holder.AgentViewHolder
import image.ImageRequest
import image.ResponseWrapper

internal interface Interceptor {
    suspend fun intercept(chain: Chain): ImageRequest

    interface Chain {
        fun getRequest(): AgentViewHolder

        fun getResponse(): ResponseWrapper
    }
}
