/*
 * Builds the stats section at the top of a profile. It holds a disclaimer row, up to three stats
 * cards for sales, rentals and new-home projects, and then a spacer. Each card is added only when
 * its hasValid flag is set. Figures and their labels go through two shared styling helpers. A card
 * gets an extra joint-agent line only when its secondary count is positive.
 */
package app.agents.ui

import android.content.Context
import android.text.SpannableString
import analytics.AnnotatedStringUtils
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.listing.cards.StatsViewHolder
import app.theme.FontToken
import app.ui.items.IconTextButtonItem
import app.ui.items.SpacerModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.ProfileStats

/**
 * Creates the 'Agent/Agency' stats module.
 */
object ProfileStatsFactory {
    /**
     * Label under a figure, in the small bold token with the string_Q colour.
     */
    private fun buildNameText(name: String): SpannableString {
        return AnnotatedStringUtils.createSpannableText(name, FontToken.StandardTokens.labelSmallBold, StringIds.string_Q)
    }

    /**
     * Large figure in the headlineMedium token, with no colour given.
     */
    private fun buildStatText(stats: String): SpannableString {
        return AnnotatedStringUtils.createSpannableText(stats, FontToken.StandardTokens.headlineMedium)
    }

    /**
     * Returns null in two cases: the stats are null, or none of the three flags is set. Callers
     * must accept a null section.
     */
    fun buildStatsSection(context: Context, profileStats: ProfileStats?): SectionAdapter? {
        if (profileStats == null) {
            return null
        }
        // Early exit for profiles without any stats.
        if (!profileStats.hasValidSaleStats && !profileStats.hasValidRentStats && !profileStats.hasValidDevelopmentStats) {
            return null
        }
        val section = SectionAdapter("Stats")
        // The "rules" disclaimer line is shared between sales, rentals and projects.
        section.items.add(IconTextButtonItem(DrawableIds.drawable_C1,
                SpannableTextBuilder.createStyledSpannable("Listing counts are for the properties advertised on Evtevik in last 12 months.", color = StringIds.string_Q)))

        // Add the sale stats section.
        if (profileStats.hasValidSaleStats) {
            val soldSecondary = profileStats.soldSecondary
            var saleCount: SpannableString? = null
            if (soldSecondary != null) {
                val sold = soldSecondary
                // Example: soldSecondary 4 gives "Plus 4 properties sold as joint agent", with "4"
                // and "sold" passed along with the labelSmallRegular token. A count of 0 or null
                // leaves saleCount null and the line out.
                if (sold >= 1) {
                    val jointSaleText = "Plus $sold properties sold as joint agent"
                    saleCount = AnnotatedStringUtils.createSpannableText(jointSaleText, FontToken.StandardTokens.labelSmallBold, StringIds.string_Q,
                            arrayListOf(sold.toString(), "sold"), FontToken.StandardTokens.labelSmallRegular, StringIds.string_Q)
                }
            }
            // StatsItem takes a header, three figure/label pairs and the optional joint line.
            // Sales is the only card that fills all three pairs, the third being average days
            // advertised.
            val saleStats = StatsViewHolder.StatsItem(
                    AnnotatedStringUtils.createSpannableText("SALES",
                            FontToken.StandardTokens.overlineUppercase, StringIds.string_N),
                    buildStatText(profileStats.sold.toString()), buildNameText("Sold"),
                    buildStatText(profileStats.sales.toString()), buildNameText("For sale"),
                    buildStatText(profileStats.daysOnMarket.toString()), buildNameText("Avg. days advertised"),
                    saleCount)
            section.items.add(saleStats)
        }
        // Add the rentals stats section.
        if (profileStats.hasValidRentStats) {
            val rentedSecondary = profileStats.rentedSecondary
            var rentedCount: SpannableString? = null
            if (rentedSecondary != null) {
                val rented = rentedSecondary
                // Same joint-agent rule as sales: for example, rentedSecondary 2 gives "Plus 2
                // properties rented as joint agent".
                if (rented > 0) {
                    val jointRentedText = "Plus $rented properties rented as joint agent"
                    rentedCount = AnnotatedStringUtils.createSpannableText(jointRentedText, FontToken.StandardTokens.labelSmallBold, StringIds.string_Q,
                            arrayListOf(rented.toString(), "rented"), FontToken.StandardTokens.labelSmallRegular, StringIds.string_Q)
                }
            }
            // Rentals has only two pairs, so the third figure and label are passed as null.
            val rentStats = StatsViewHolder.StatsItem(
                    AnnotatedStringUtils.createSpannableText("RENTALS",
                            FontToken.StandardTokens.overlineUppercase, StringIds.string_N),
                    buildStatText(profileStats.rented.toString()), buildNameText("Rented"),
                    buildStatText(profileStats.rentals.toString()), buildNameText("For rent"),
                    null, null, rentedCount)
            section.items.add(rentStats)
        }

        // add the new development section
        if (profileStats.hasValidDevelopmentStats) {
            val devSecondary = profileStats.soldDevelopmentsSecondary
            var devCount: SpannableString? = null
            if (devSecondary != null) {
                val sold = devSecondary
                if (sold > 0) {
                    val jointSaleText = "Plus $sold properties sold as joint agent"
                    devCount = AnnotatedStringUtils.createSpannableText(jointSaleText, FontToken.StandardTokens.labelSmallBold, StringIds.string_Q,
                            arrayListOf(sold.toString(), "sold"), FontToken.StandardTokens.labelSmallRegular, StringIds.string_Q)
                }
            }
            var devText = "Live projects"
            // The singular label is used only when developments is exactly 1. For example, 1 gives
            // "Live project", while 0, 3 or null keep "Live projects".
            if (profileStats.developments != null && profileStats.developments == 1) {
                devText = "Live project"
            }
            // The new-homes card counts sold developments and live projects, and passes null for
            // the third pair, like rentals.
            val rentStats = StatsViewHolder.StatsItem(
                    AnnotatedStringUtils.createSpannableText("NEW HOMES",
                            FontToken.StandardTokens.overlineUppercase, StringIds.string_N),
                    buildStatText(profileStats.soldDevelopments.toString()), buildNameText("New homes sold"),
                    buildStatText(profileStats.developments.toString()), buildNameText(devText),
                    null, null, devCount)
            section.items.add(rentStats)
        }

        // End with a bit of spacer.
        section.items.add(SpacerModel(30, 8))
        return section
    }
}
