/*
 * Builds list sections for an agent's awards and for membership distinctions, each returned as a
 * SectionAdapter that the caller can add to a screen. Both functions produce the same shape: a
 * heading, a 12 spacer, one badge row plus an 8 spacer per entry, then a divider with 8 padding
 * above and below. An empty input gives null rather than an empty section.
 */
package app.agents.ui

import analytics.SectionAdapter
import analytics.SizedImage
import analytics.AnnotatedStringUtils.createSpannableText
import android.content.Context
import android.net.Uri
import android.util.Size
import app.theme.FontToken
import app.ui.award.AwardViewHolder
import app.ui.items.DividerViewHolder
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import au.com.evtevik.model.Agent
import au.com.evtevik.model.profiles.AgentMembership

object AgentBadgeBuilder {

    /**
     * Returns null for an agent with no awards, so the caller can leave the section out entirely.
     * For three awards the section holds nine items: heading, spacer, three row-and-spacer pairs,
     * and the divider.
     */
    fun createAwardsSection(context: Context, agent: Agent): SectionAdapter? {
        if (agent.awards.isEmpty()) {
            return null
        }

        val sectionAdapter = SectionAdapter("AwardsIdentifier")
        sectionAdapter.items.add(TextViewHolder2.TextModel("Awards"))
        sectionAdapter.items.add(SpacerViewHolder.SpacerModel(12))

        // Each row uses the award name as its title and the description as its subtitle, and a
        // null description becomes empty text. The logo URL is parsed into a Uri and requested at
        // 60 by 60. The action does nothing, so tapping a row has no effect.
        agent.awards.forEachIndexed { index, award ->
            sectionAdapter.items.add(
                AwardViewHolder.AwardModel(
                    title = createSpannableText(award.name, FontToken.StandardTokens.bodyMediumAlt),
                    subTitle = createSpannableText(
                        award.description ?: "",
                        FontToken.StandardTokens.bodyMedium,
                    ),
                    image = SizedImage(
                        Uri.parse(award.logoUrl),
                        null,
                        Size(60, 60),
                    ),
                    action = { /* no-op */ },
                ),
            )
            sectionAdapter.items.add(SpacerViewHolder.SpacerModel(8))
        }

        sectionAdapter.items.add(
            DividerViewHolder.DividerModel(
                bottomPadding = 8,
                topPadding = 8,
            ),
        )

        return sectionAdapter
    }

    /**
     * Uses the same layout as the awards section, but takes its rows from the memberships list and
     * uses the heading "Distinctions". An empty list returns null.
     */
    fun createMembershipsSection(context: Context, memberships: ArrayList<AgentMembership>): SectionAdapter? {
        if (memberships.isEmpty()) {
            return null
        }

        val sectionAdapter = SectionAdapter("DistinctionsIdentifier")
        sectionAdapter.items.add(TextViewHolder2.TextModel("Distinctions"))
        sectionAdapter.items.add(SpacerViewHolder.SpacerModel(12))

        memberships.forEachIndexed { index, membership ->
            sectionAdapter.items.add(
                AwardViewHolder.AwardModel(
                    title = createSpannableText(membership.name, FontToken.StandardTokens.bodyMediumAlt),
                    subTitle = createSpannableText(
                        membership.description ?: "",
                        FontToken.StandardTokens.bodyMedium,
                    ),
                    image = SizedImage(
                        Uri.parse(membership.logoUrl),
                        null,
                        Size(60, 60),
                    ),
                    action = { /* no-op */ },
                ),
            )
            sectionAdapter.items.add(SpacerViewHolder.SpacerModel(8))
        }

        sectionAdapter.items.add(
            DividerViewHolder.DividerModel(
                bottomPadding = 8,
                topPadding = 8,
            ),
        )

        return sectionAdapter
    }
}
