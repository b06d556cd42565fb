/*
 * A Fetcher that rethrows the FetchException it receives instead of producing data.
 */
package app.data.fetch

import fetcher.FetchException
import fetcher.Fetcher

class ThrowingFetcher<T : Any> : Fetcher<T> {
    override suspend fun fetch(ex: FetchException): T {
        throw ex
    }
}
