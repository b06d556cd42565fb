/*
 * Lists the inputs the recommendation view model handles: a request for another page of reviews,
 * and an error message to show.
 */
package profile.ratings.ui

sealed class RecommendationEvent {

    data class LoadMoreReviews(
        val agentId: String?,
        val agencyId: String?,
        val page: Int
    ) : RecommendationEvent()

    data class ErrorOccurred(
        val message: String
    ) : RecommendationEvent()


}
