/*
 * A closed set of four search states, where only Success and Error carry data.
 */
package app.search2

/**
 * Search state types
 */
sealed class SearchState {
    object Idle : SearchState()
    object Loading : SearchState()
    data class Success(val results: SearchResults) : SearchState()
    data class Error(val message: String) : SearchState()
}
