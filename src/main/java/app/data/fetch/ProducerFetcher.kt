/*
 * A Fetcher that answers each failure by calling the supplied producer with its FetchException.
 */
package app.data.fetch

import fetcher.FetchException
import fetcher.Fetcher

class ProducerFetcher<T : Any>(private val produceNewData: (FetchException) -> T) : Fetcher<T> {
    override suspend fun fetch(ex: FetchException): T {
        return produceNewData(ex)
    }
}
