package app.agents.ui

import androidx.annotation.StringRes
import au.com.evtevik.R

/**
 * The listing categories of an agent or agency profile, with the tab label and the
 * AgentListingType value sent in the profile listings query.
 */
enum class AgentAgencyPropertyType(@StringRes val stringId: Int, val graphType: String) {
    FOR_SALE(R.string.for_sale, "FOR_SALE"),
    FOR_RENT(R.string.for_rent, "FOR_RENT"),
    SOLD(R.string.sold, "SOLD"),
    RENTED(R.string.rented, "RENTED")
}
