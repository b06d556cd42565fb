/*
 * States of a new-listing load: idle, loading, success with results, or failure with its
 * throwable.
 */
package app.search2

sealed class NewListingOutcome {
    object Idle : NewListingOutcome()
    object Loading : NewListingOutcome()
    data class Success(val results: NewListingResults) : NewListingOutcome()
    data class Error(val throwable: Throwable) : NewListingOutcome()
}
