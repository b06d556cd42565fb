/*
 * Immutable snapshot of the recommendation screen: loading flag, every item fetched so far, the
 * latest error, and the last page loaded successfully.
 */
package profile.ratings.ui

import au.com.evtevik.model.profiles.ProfileRecommendation

data class RecommendationUiState(
    val isLoading: Boolean = false,
    val recommendations: List<ProfileRecommendation> = emptyList(),
    val errorMessage: String? = null,
    val currentPage: Int = 1
)
