/*
 * Builds the list of display models for a benefits screen: a headline, an introductory paragraph,
 * four icon cards and a trailing impression-tracking item, all added in that order to one
 * SectionAdapter. The order of the items.add calls is the order the list shows. Each card's action
 * lambda calls a private handler in this same object. The object holds no state, so every call
 * returns a new, independent adapter.
 */
package app.estimate

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.content.Context
import android.util.Size
import app.theme.FontToken
import app.ui.items.IconCardViewHolder
import app.ui.items.ImpressionTrackingModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds

/**
 * Stateless holder: callers such as FollowedBenefitsFragment call buildBenefitsSection directly on
 * the object, with no instance to create or keep.
 */
object FollowBenefitsSection {


    /**
     * Uses apply, so each items.add lands on the adapter being returned; the identifier string is
     * the same on every call.
     */
    fun buildBenefitsSection(context: Context) = SectionAdapter(identifier = "FollowThisPropertyBenefitsSection").apply {
        // The headline text goes through createSpannable, while the paragraph below goes through
        // build; the icon cards repeat this split between title and subtitle.
        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.createSpannable("If you’re a home owner, my properties is for you.", FontToken.StandardTokens.bodyLarge),
                padding = VerticalPadding(24, 0)
            )
        )

        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.build(
                    "Whether you’re a home owner, landlord or property investor, this is where you can come to track key information about your biggest investment. It’s where you can carve out a path for your property future, by keeping an eye on your property value and current demand for properties like yours.",
                    FontToken.StandardTokens.bodyMedium
                ),
                padding = VerticalPadding(8, 0)
            )
        )

        // All four cards share a 24x24 icon size, the same tint and a first padding value of 16;
        // only the drawable, the texts and the action differ.
        items.add(
            IconCardViewHolder.IconCardModel(
                title = SpannableTextBuilder.createSpannable("Track its value", FontToken.StandardTokens.bodyMediumAlt),
                subTitle = SpannableTextBuilder.build(
                    "Stay up to date with the latest market estimates for your home to help you make the best property decisions.",
                    FontToken.StandardTokens.bodyMedium
                ),
                imageIcon = DrawableIds.trackValueIcon,
                imageIconSize = Size(24, 24),
                imageIconColor = ColorIds.benefitIconTint,
                padding = VerticalPadding(16, 0),
                action = { onTrackValueClicked() }
            )
        )

        items.add(
            IconCardViewHolder.IconCardModel(
                title = SpannableTextBuilder.createSpannable("Monitor nearby sales", FontToken.StandardTokens.bodyMediumAlt),
                subTitle = SpannableTextBuilder.build(
                    "Keep on top of local property movements in your area to help you understand and decide if now could be the right time to sell. ",
                    FontToken.StandardTokens.bodyMedium
                ),
                imageIcon = DrawableIds.nearbySalesIcon,
                imageIconSize = Size(24, 24),
                imageIconColor = ColorIds.benefitIconTint,
                padding = VerticalPadding(16, 0),
                action = { onMonitorSalesClicked() }
            )
        )

        items.add(
            IconCardViewHolder.IconCardModel(
                title = SpannableTextBuilder.createSpannable("Find out if now is a good time to sell", FontToken.StandardTokens.bodyMediumAlt),
                subTitle = SpannableTextBuilder.build(
                    "Get a free appraisal from top local real estate agents who can help get you the best results from the sale of your property.",
                    FontToken.StandardTokens.bodyMedium
                ),
                imageIcon = DrawableIds.sellTimingIcon,
                imageIconSize = Size(24, 24),
                imageIconColor = ColorIds.benefitIconTint,
                padding = VerticalPadding(16, 0),
                action = { onSellTimingClicked() }
            )
        )

        // The last card's padding is (16, 18) rather than (16, 0), the only card with a non-zero
        // second value, as it closes the visible list.
        items.add(
            IconCardViewHolder.IconCardModel(
                title = SpannableTextBuilder.createSpannable("Keep up with your local market", FontToken.StandardTokens.bodyMediumAlt),
                subTitle = SpannableTextBuilder.build(
                    "Track local property market movements and find out which local agents are the cream of the crop when it comes to your suburb.",
                    FontToken.StandardTokens.bodyMedium
                ),
                imageIcon = DrawableIds.localMarketIcon,
                imageIconSize = Size(24, 24),
                imageIconColor = ColorIds.benefitIconTint,
                padding = VerticalPadding(16, 18),
                action = { onLocalMarketClicked() }
            )
        )

        // Appended after every visible item, so it is always the final entry in the adapter.
        items.add(ImpressionTrackingModel())
    }
    /**
     * Called from the first card's action lambda; it takes no arguments, so it cannot tell which
     * adapter or card fired it.
     */
    private fun onTrackValueClicked() {
    }

    private fun onMonitorSalesClicked() {
    }

    private fun onSellTimingClicked() {
    }

    private fun onLocalMarketClicked() {
    }


}
