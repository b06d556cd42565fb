/*
 * Turns a profile's recommendations into a SectionAdapter for the detail screen. A feature flag
 * chooses between two layouts: a heading plus one Compose-backed model that receives the whole
 * profile, or a heading with one row per recommendation followed by padding items. A tap either
 * opens the profile's external review URL after recording an analytics event, or reports the
 * tapped recommendation's index to the PropertyDetailActions callback.
 */
package app.detail.sections

import analytics.Analytics
import analytics.ArticleLinkHelper
import analytics.SectionAdapter
import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.agents.ui.ActionButtonViewHolder
import app.agents.ui.EmptyViewHolder
import app.agents.ui.RecommendationViewHolder2
import app.compose.RecommendationViewHolder
import app.data.FeatureFlags
import app.listing.cards.PropertyDetailActions
import app.ui.items.SpacerModel
import app.ui.items.TextViewHolder2
import au.com.evtevik.model.Agency
import au.com.evtevik.model.Profile
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

object RecommendationsSection {
    /**
     * Records "RMA_view_all_external_link" under agency or agent tracking depending on isAgency,
     * then opens reviewUrl. It is only wired to the button that is added when reviewUrl is not
     * null.
     */
    private fun openReviewsLink(isAgency: Boolean, profile: Profile, context: Context) {
        if (isAgency) {
            Analytics.trackAgencyProfile("RMA_view_all_external_link")
        } else {
            Analytics.trackAgentProfile("RMA_view_all_external_link")
        }

        ArticleLinkHelper.openLink(profile.reviewUrl!!, context)
    }

    /**
     * Sends the index together with the full recommendations list so the receiver can open the
     * list at that entry; for example, a tap on the third row passes 2.
     */
    private fun notifyRecommendationClicked(callback: PropertyDetailActions?, position: Int, profile: Profile) {
        callback?.showProfileRecommendations(position, profile.recommendations)
    }

    fun buildRecommendations(context: Context, profile: Profile, callback: PropertyDetailActions?): SectionAdapter? {
        // With no recommendations there is no section, whichever layout the flag selects.
        if (profile.recommendations.isEmpty()) return null
        val section = SectionAdapter("Recommendations")
        // True when the profile is an Agency; this is the value openReviewsLink later receives as
        // isAgency.
        val isAgent = profile is Agency
        if (FeatureFlags.isNewReviewsEnabled()) {
            section.items.add(TextViewHolder2.TextModel(profile.name + "'s reviews"))
            // The model spans the full width, with 4dp above and 16dp on each side.
            section.items.add(
                RecommendationViewHolder.Model(
                profile,
                isAgent,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .padding(horizontal = 16.dp)
                )
            )
        } else {
            // The header offers a "View all" action only when there is a review URL to open;
            // otherwise it is a plain title.
            if (profile.reviewUrl != null) {
                section.items.add(
                    ActionButtonViewHolder.ActionButtonModel(
                        "Recommendations",
                        "View all",
                    ) {
                        openReviewsLink(isAgent, profile, context)
                    })
            } else {
                section.items.add(TextViewHolder2.TextModel("Recommendations"))
            }
            // Each row captures its own index in the closure, and that index is the position
            // reported on tap.
            profile.recommendations.forEachIndexed { index, recommendation ->
                section.items.add(
                    RecommendationViewHolder2.RecommendationItem(
                        recommendation,
                    ) { notifyRecommendationClicked(callback, index, profile) },
                )
            }
            section.items.add(EmptyViewHolder.EmptyItem())
            section.items.add(SpacerModel(bottomPadding = 8, topPadding = 8))
        }
        return section
    }


}
