package app.network

import app.api.DefaultGraphQlService

/**
 * The shared GraphQL client. It keeps the base URL it was built with, so clearCache drops it after
 * the backend is switched and the next use builds a new one.
 */
object ApiClient {
    private var client: DefaultGraphQlService? = null

    val instance: DefaultGraphQlService
        get() = client ?: DefaultGraphQlService().also { client = it }

    fun clearCache() {
        client = null
    }
}
