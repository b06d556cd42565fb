/*
 * Assembles a SectionedAdapter bound to the given RecyclerView by asking InsightsSectionBuilder
 * for each section in a fixed order and appending the results. The listing path reads census and
 * median-price data from the property address's division profile and adds census, unimproved value
 * and median sales sections. The research path reads the same kinds of data directly from the
 * research profile and adds only census and median sales. Any section the builder returns as null
 * is still passed to addSection. Both paths start median sales in chart mode with segment 0
 * selected.
 */
package app.showcase

import analytics.SectionedAdapter
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.listing.cards.PropertyDetailActions
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.model.research.DivisionResearchProfile

/**
 * Builds the full insights adapter (census + unimproved + median sales)
 * from a PropertyDetail or DivisionResearchProfile.
 */
object InsightsAdapterBuilder {

    // ── Listing Insights ──────────────────────────────────────────────────────

    /**
     * Builds a populated [SectionedAdapter] for a [PropertyDetail].
     * Contains census, unimproved value and median sales sections.
     */
    fun buildInsightsAdapter(
        context: Context,
        detail: PropertyDetail,
        recyclerView: RecyclerView,
        callback: PropertyDetailActions?
    ): SectionedAdapter {
        val adapter = SectionedAdapter(recyclerView)

        // Census
        val censusData = detail.address?.divisionProfile?.census
        // The order of the addSection calls sets the order of the sections; census is null
        // whenever the address, division profile or census is missing, and a missing suburb
        // becomes an empty title.
        adapter.addSection(
            InsightsSectionBuilder.buildCensusSection(
                context,
                censusData,
                detail.address?.suburb ?: ""
            )
        )

        // Unimproved value
        adapter.addSection(
            InsightsSectionBuilder.buildUnimprovedSection(context, detail, true, callback)
        )

        // Median sales
        adapter.addSection(
            InsightsSectionBuilder.buildMedianSalesSection(
                context,
                detail.address?.divisionProfile?.medianSalePrices,
                detail.address?.suburb ?: "",
                true,
                0,
                callback
            )
        )

        return adapter
    }

    // ── Research ──────────────────────────────────────────────────────────────

    /**
     * Builds a populated [SectionedAdapter] for a [DivisionResearchProfile].
     * Contains census, median sales.
     */
    fun buildResearchAdapter(
        context: Context,
        divisionResearchProfile: DivisionResearchProfile?,
        recyclerView: RecyclerView,
        callback: PropertyDetailActions?
    ): SectionedAdapter? {
        // A null profile yields no adapter at all, rather than an empty one.
        val profile = divisionResearchProfile ?: return null
        // The location profile's name serves as the place name for both sections, falling back to
        // an empty string.
        val locationProfile = profile.locationProfile

        val adapter = SectionedAdapter(recyclerView)

        // Census
        adapter.addSection(
            InsightsSectionBuilder.buildCensusSection(context, profile.census, locationProfile?.name ?: "")
        )

        // Median sales
        adapter.addSection(
            InsightsSectionBuilder.buildMedianSalesSection(
                context,
                profile.medianSalePrices,
                locationProfile?.name ?: "",
                true,
                0,
                callback
            )
        )

        return adapter
    }
}
