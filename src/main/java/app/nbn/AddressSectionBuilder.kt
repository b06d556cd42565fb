package app.nbn

import analytics.SectionAdapter
import android.content.Context
import app.database.EvteVikDao
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken.StandardTokens
import app.ui.items.TitleBannerModel
import app.ui.items.TitleRowModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.model.PropertyDetail

/**
 * Builds the section under the photos: the street address, the suburb line, the price and, for a
 * listing, the watchlist heart.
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
        // The heart: signed in it adds or removes the listing, signed out it asks to sign in first.
        detail.listingId?.let { listingId ->
            val saved = EvteVikDao.getInstance(context).isFavorite(listingId)
            section.items.add(TitleRowModel(
                title = if (saved) "\u2665 In your watchlist" else "\u2661 Save to watchlist",
                leftImage = null,
                accessory = null,
                tapAction = { section.toggleWatchlist(context, listingId, callback) }
            ))
        }
        return section
    }
}
