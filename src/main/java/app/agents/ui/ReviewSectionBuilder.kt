/*
 * Turns one recommendation into a "Full Review" section. The section holds an optional title, a
 * seller line with the suburb and, when present, the formatted date, the optional review body, the
 * property feature row, an empty item and a spacer. When a tracking pixel URL is set, a Glide
 * preload of it starts on every build.
 */
package app.agents.ui

import android.content.Context
import analytics.DateUtils
import analytics.SectionAdapter
import app.glide.GlideApp
import app.theme.FontToken
import app.ui.items.ImpressionSpacerModel
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.model.profiles.ProfileRecommendation

class ReviewSectionBuilder {
    fun buildReviewSections(context: Context, review: ProfileRecommendation): SectionAdapter {
        val tracking = review.trackingPixelURL
        tracking?.let {
            GlideApp.with(context).load(it).preload()
        }
        val section = SectionAdapter("Full Review")
        review.title?.let {
            section.items.add(TextViewHolder2.TextModel(it))
        }
        // Example: with suburb "Richmond" and a date, the line reads "Seller recommendation,
        // Richmond" followed by four spaces and the formatted date. With no date, only the first
        // part is shown.
        val sellerSuburbText = "Seller recommendation, ${review.suburb}"
        val date = review.date
        val seller = when {
            date != null -> {
                "$sellerSuburbText    ${DateUtils.formatDate(date)}"
            }
            else -> {
                sellerSuburbText
            }
        }
        section.items.add(TitleBannerModel(seller, FontToken.StandardTokens.bodySmall, StringIds.string_Q, VerticalPadding(8)))
        review.review?.let {
            section.items.add(TitleBannerModel(it, FontToken.StandardTokens.bodyMedium, StringIds.string_N, VerticalPadding(8)))
        }
        section.items.add(RecommendationViewHolder.RecommendationItem(review))
        section.items.add(EmptyViewHolder.EmptyItem())
        section.items.add(ImpressionSpacerModel(16))
        return section
    }
}
