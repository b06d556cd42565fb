/*
 * Draws a profile's overall stars and then one block per review. The review rows come from a
 * RecommendationViewModel's state, not from the profile, and that view model is built with
 * profile.recommendations. Its state flow is collected as Compose state, so each new state redraws
 * the rows, the error text and the spinner or button. The button sends LoadMoreReviews with the
 * ids read from the profile type passed in and the page after the current one.
 */
package profile.ratings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.drawRatingStars
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Agent
import au.com.evtevik.model.GraphAgency
import au.com.evtevik.model.GraphAgent
import au.com.evtevik.model.Profile
import java.text.DateFormat

/**
 * The reviews of an agent or agency profile: its overall rating, then each review with its stars,
 * title, text, reviewer and date. While the profile has more reviews than are shown, a button
 * loads the next page of them.
 */
@Composable
fun showProfileRatings(profile: Profile, isAgency: Boolean, modifier: Modifier = Modifier) {
    // Keyed on profile: a different profile gets a new view model, and the pages loaded for the
    // old one are dropped. Recompositions with the same profile keep the view model.
    val viewModel = remember(profile) { RecommendationViewModel(profile.recommendations) }
    val state by viewModel.state.collectAsState()
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        profile.overallRating?.let { drawRatingStars(rating = it.toDouble()) }
        state.recommendations.forEach { recommendation ->
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                // A negative rating draws no stars, just as a missing one does.
                recommendation.rating?.takeIf { it >= 0 }?.let { drawRatingStars(rating = it.toDouble()) }
                recommendation.title?.let { Text(text = it, fontWeight = FontWeight.Bold) }
                recommendation.review?.let { Text(text = it) }
                // Either part may be missing: a reviewer with no date shows just the name, both
                // show "name · date", and with neither no line is drawn.
                val byline = listOfNotNull(
                    recommendation.reviewer,
                    recommendation.date?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
                )
                if (byline.isNotEmpty()) {
                    Text(text = byline.joinToString(" · "))
                }
            }
        }
        state.errorMessage?.let { Text(text = it) }
        if (state.isLoading) {
            CircularProgressIndicator()
        } else if ((profile.reviewCount ?: 0) > state.recommendations.size) {
            TextButton(onClick = {
                val agentId = (profile as? GraphAgent)?.agentId ?: (profile as? Agent)?.agentId
                val agencyId = if (isAgency) (profile as? Agency)?.agencyId ?: (profile as? GraphAgency)?.agencyId else null
                viewModel.onEvent(RecommendationEvent.LoadMoreReviews(agentId, agencyId, state.currentPage + 1))
            }) {
                Text(text = "Show more reviews")
            }
        }
    }
}
