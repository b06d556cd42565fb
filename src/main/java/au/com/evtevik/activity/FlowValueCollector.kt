/*
 * Collects SearchState values from a flow and passes each one to the fragment's onStateChanged.
 */
package au.com.evtevik.activity

import app.search2.SearchState
import kotlinx.coroutines.flow.FlowCollector

internal class FlowValueCollector(
    private val fragment: SearchFragment
) : FlowCollector<SearchState> {
    override suspend fun emit(value: SearchState) {
        fragment.onStateChanged(value)
    }

}
