/*
 * Builds the photo section: the photo item first, then at most one branding banner below it.
 * Development branding takes priority when the listing has a development. Otherwise the premium
 * branding flag decides: with it off, any listing gets its first agency's banner; with it on, only
 * platinum listings do. A banner shows a logo thumbnail when one exists and falls back to the name
 * as text. Agency banners report taps through the callback, while development banners have no
 * action.
 */
package app.detail.sections

import android.view.Gravity
import analytics.BitmapColorHelper
import analytics.SectionAdapter
import app.data.FeatureFlags
import app.listing.cards.AgencyBannerItem
import app.listing.cards.PropertyDetailActions
import app.listing.cards.PropertyDetailItem2
import au.com.evtevik.model.PropertyDetail

object PhotosSection {

    fun buildPhotos(
        detail: PropertyDetail,
        lastIndex: Int,
        callback: PropertyDetailActions
    ): SectionAdapter {
        val adapter = SectionAdapter("Photos")

        // The photo item always comes first and receives lastIndex and the callback unchanged.
        adapter.items.add(PropertyDetailItem2(detail, lastIndex, callback))

        // Branding
        detail.development?.let {
            // A development image is shown with the development's own background color; without
            // one, the development name is shown as text.
            if (it.developmentImage != null) {
                adapter.items.add(
                    AgencyBannerItem(
                        thumbnail = it.developmentImage,
                        alignment = Gravity.START,
                        backgroundColor = it.developmentBackgroundColor
                    )
                )
            } else {
                adapter.items.add(AgencyBannerItem(agencyName = it.name, alignment = Gravity.START))
            }
        } ?: run {
            // check premium branding flag
            if (!FeatureFlags.isPremiumBrandingEnabled()) {
                // Only the first agency is used, and a listing with no agencies gets no banner.
                detail.agencies.firstOrNull()?.let {
                    if (it.tinyLogo != null) {
                        adapter.items.add(
                            AgencyBannerItem(
                                thumbnail = it.tinyLogo,
                                alignment = Gravity.START,
                                backgroundColor = BitmapColorHelper.parseHexColor(it.logoBackgroundColor),
                                action = { onAgencyLogoClick(callback) }
                            )
                        )
                    } else {
                        adapter.items.add(
                            AgencyBannerItem(
                                agencyName = it.name,
                                alignment = Gravity.START,
                                action = { onAgencyNameClick(callback) }
                            )
                        )
                    }
                }
            }else{
                // With premium branding on, non-platinum listings get no banner at all.
                if (detail.isPlatinumListing){
                    detail.agencies.firstOrNull()?.let {agency->
                        if (agency.tinyLogo != null) {
                            adapter.items.add(
                                AgencyBannerItem(
                                    thumbnail = agency.tinyLogo,
                                    alignment = Gravity.START,
                                    backgroundColor = BitmapColorHelper.parseHexColor(agency.logoBackgroundColor),
                                    action = { onPlatinumAgencyLogoClick(callback) }
                                )
                            )
                        } else {
                            adapter.items.add(
                                AgencyBannerItem(
                                    agencyName = agency.name,
                                    alignment = Gravity.START,
                                    action = { onPlatinumAgencyNameClick(callback) }
                                )
                            )
                        }
                    }
                }
            }
        }
        return adapter
    }

    /**
     * All four agency handlers send the same "Contact Agents" event, so logo, name and platinum
     * taps cannot be told apart in the tracked data.
     */
    private fun onAgencyNameClick(callback: PropertyDetailActions) {
        callback.trackEvent("Contact Agents")
    }

    private fun onAgencyLogoClick(callback: PropertyDetailActions) {
        callback.trackEvent("Contact Agents")
    }

    private fun onPlatinumAgencyNameClick(callback: PropertyDetailActions) {
        callback.trackEvent("Contact Agents")
    }

    private fun onPlatinumAgencyLogoClick(callback: PropertyDetailActions) {
        callback.trackEvent("Contact Agents")
    }
}
