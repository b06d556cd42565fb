package app.nbn

import analytics.SectionAdapter
import android.content.Context
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken.StandardTokens
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.model.PropertyDetail

/**
 * Builds the section under the photos: the street address, the suburb line and the price.
 */
object AddressSectionBuilder {

    /**
     * Returns null when the property has no address.
     */
    fun buildAddressSection(
        context: Context,
        detail: PropertyDetail,
        callback: PropertyDetailActions
    ): SectionAdapter? {
        if (detail.address == null) return null
        val section = SectionAdapter("Address")
        section.items.add(
            TitleBannerModel(detail.actionBarTitle, StandardTokens.titleMediumAlt, StringIds.textPrimary, VerticalPadding(8, 0))
        )
        if (detail.shortSubAddress.isNotEmpty()) {
            section.items.add(
                TitleBannerModel(detail.shortSubAddress, StandardTokens.bodyMedium, StringIds.textPrimary, VerticalPadding(0, 8))
            )
        }
        detail.price?.let {
            section.items.add(TitleBannerModel(it, StandardTokens.bodyMediumAlt, StringIds.textPrimary, VerticalPadding(0, 8)))
        }
        return section
    }
}
