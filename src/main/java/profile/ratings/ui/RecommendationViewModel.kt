/*
 * Keeps a list of profile recommendations in a state flow and grows it one page at a time. Events
 * come in through onEvent. A page request launches a coroutine that marks the state as loading,
 * picks the agency id ahead of the agent id, and asks FindAgentLoader for that page. The loader's
 * success callback appends the new items and records the page, while its failure callback stores
 * the error and clears loading.
 */
package profile.ratings.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.evtevik.findagent.FindAgentLoader
import au.com.evtevik.model.profiles.ProfileRecommendation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import agentsearch.ProfilePaginationInput

class RecommendationViewModel(
    initialRecommendations: List<ProfileRecommendation> = emptyList()
) : ViewModel() {

    private val _state = MutableStateFlow(
        RecommendationUiState(
            recommendations = initialRecommendations
        )
    )
    val state: StateFlow<RecommendationUiState> = _state

    /**
     * Each request asks for five items, so LoadMoreReviews with page 3 sends pageSize 5 and page 3
     * to the loader.
     */
    private val pageSize = 5

    fun onEvent(event: RecommendationEvent) {
        when (event) {
            is RecommendationEvent.LoadMoreReviews -> {
                // The request counts as an agency request whenever an agency id is present, even
                // if an agent id is also given.
                fetchRecommendations(event.agentId, event.agencyId, event.page, event.agencyId != null)
            }

            is RecommendationEvent.ErrorOccurred -> {
                _state.update { it.copy(isLoading = false, errorMessage = event.message) }
            }
        }
    }

    private fun fetchRecommendations(agentId: String?, agencyId: String?, page: Int, isAgency: Boolean) {
        viewModelScope.launch {
            // Clears any earlier error before the request starts; if both ids are null, neither
            // branch runs, nothing is fetched and isLoading stays true.
            _state.update { it.copy(isLoading = true, errorMessage = null) }

            when {
                agencyId != null -> {
                    fetchRecommendationsFor(agencyId, isAgency, page)
                }

                agentId != null -> {
                    fetchRecommendationsFor(agentId, isAgency, page)
                }
            }
        }
    }

    /**
     * The success handler appends to the existing list instead of replacing it, so requesting the
     * same page twice adds its items twice.
     */
    private fun fetchRecommendationsFor(targetId: String, isAgency: Boolean, page: Int) {
        FindAgentLoader.fetchMoreReviews(
            id = targetId,
            isAgency = isAgency,
            paginationInput = ProfilePaginationInput(pageSize = pageSize, page = page),
            successHandler = { newRecommendations ->
                _state.update { state ->
                    state.copy(
                        isLoading = false,
                        recommendations = state.recommendations + newRecommendations,
                        currentPage = page
                    )
                }
            },
            failureHandler = { error ->
                _state.update { it.copy(isLoading = false, errorMessage = error) }
            }
        )
    }
}
