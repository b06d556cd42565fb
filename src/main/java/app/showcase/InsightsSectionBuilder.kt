/*
 * Turns census, unimproved value and median sales data into SectionAdapter sections filled with
 * list-item models, returning null whenever the data a section needs is absent. The unimproved and
 * median sales sections are never changed in place. Their toggle and segment taps call back into
 * the same builder with a flipped showChart or a new selectedIndex, then hand the fresh section to
 * callback.setSimpleAdapter. The current view state therefore lives only in the arguments captured
 * by each tap lambda. The insights section routes its taps to navigation instead, recording
 * analytics before opening the division research screen or asking the callback for the past-sales
 * screen.
 */
package app.showcase

import android.view.Gravity
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import analytics.AnalyticsTracking
import analytics.EventPropertiesSource
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker
import analytics2.ElementGroupingEvent
import android.content.Context
import android.text.Layout
import android.text.SpannableString
import research.division.ChartStyler
import app.listing.cards.PropertyDetailActions
import app.theme.FontToken
import app.ui.items.ChartModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.LabelPairsItem
import app.ui.items.LabelsModel
import app.ui.items.LineChartModel
import app.ui.items.ListItemModel
import app.ui.items.LocalityProfileMapCardRowModel
import app.ui.items.SegmentedModel
import app.ui.items.SpacerModel
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder
import app.ui.items.TextViewHolder2
import app.ui.items.TitleBannerModel
import app.ui.items.TitleButtonModel2
import app.ui.items.TitleRowModel
import app.ui.items.TwoLabelModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.CensusData
import au.com.evtevik.model.GraphMedianPriceHistory
import au.com.evtevik.model.PropertyDetail
import au.com.evtevik.research.divisionscreen.ResearchDivisionActivity

/**
 * Builds the census, insights, unimproved value and median sales sections
 * for PropertyDetail and Research screens.
 */
object InsightsSectionBuilder {

    // ── Census ────────────────────────────────────────────────────────────────

    /**
     * Builds the "Census Data" section, or null when there is no [CensusData].
     */
    fun buildCensusSection(
        context: Context,
        censusData: CensusData?,
        suburb: String
    ): SectionAdapter? {
        // With no census data no section is produced, so the caller's adapter simply lacks it.
        val census = censusData ?: return null

        val section = SectionAdapter("Census Data")

        section.items.add(
            TextViewHolder.TextModel(
                title = suburb,
                textColor = StringIds.titleColor
            )
        )
        section.items.add(ImpressionSpacerModel(12))

        // Median age and population are passed through as they are stored on CensusData, with no
        // formatting here.
        section.items.add(
            LabelPairsItem(
                "Average year", census.medianAge,
                "Population", census.population
            )
        )
        section.items.add(ImpressionSpacerModel(16))
        // This tracking marker and the one after the dwelling block are added whether or not
        // dwelling data exists.
        section.items.add(ImpressionTrackingModel())

        // Dwelling types chart
        val dwellings = census.dwellingTypes
        // Each chart block follows the same pattern: a centred heading, the chart, a spacer, then
        // legend rows built from the same chartValues list, so the chart and its legend always
        // describe the same entries.
        if (dwellings != null) {
            section.items.add(
                TextViewHolder2.TextModel(
                    title = "$suburb's Occupancy",
                    gravity = Gravity.CENTER
                )
            )
            section.items.add(ChartModel(dwellings.chartValues))
            section.items.add(SpacerModel())
            section.items.addAll(buildChartRows(context, dwellings.chartValues))
        }
        section.items.add(ImpressionTrackingModel())

        // Home ownership chart
        val homeOwnership = census.homeOwnership
        // Unlike the dwelling block, this block's tracking marker sits inside the null check, so
        // it is only added when home ownership data exists.
        if (homeOwnership != null) {
            section.items.add(
                TextViewHolder2.TextModel(
                    title = "$suburb's Home Ownership",
                    gravity = Gravity.CENTER
                )
            )
            section.items.add(ChartModel(homeOwnership.chartValues))
            section.items.add(SpacerModel())
            section.items.addAll(buildChartRows(context, homeOwnership.chartValues))
            section.items.add(ImpressionTrackingModel())
        }

        return section
    }

    /**
     * Reads "value", "name" and "color" from each map using safe casts, so any key that is missing
     * or holds a different type becomes null.
     */
    private fun buildChartRows(
        context: Context,
        chartValues: List<HashMap<String, Any>>
    ): ArrayList<ListItemModel> {
        val items = ArrayList<ListItemModel>()
        chartValues.forEach { chartValue ->
            val value = chartValue["value"] as? Double
            val name = chartValue["name"] as? String
            val color = chartValue["color"] as? Int
            // Only positive Double values get a row: 0.0, a missing value, or a number stored as
            // an Int (which fails the Double cast) are all skipped.
            if (value != null && value > 0) {
                val nameSpannable = SpannableTextBuilder.createSpannable(
                    name ?: "",
                    FontToken.StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_NORMAL
                )
                // The Double is printed as it is, so a value of 12.5 shows "12.5%" and 40.0 shows
                // "40.0%"; a null name shows as empty text and a null color is passed through.
                val valueSpannable = SpannableTextBuilder.createSpannable(
                    "$value%",
                    FontToken.StandardTokens.bodyMediumAlt,
                    alignment = Layout.Alignment.ALIGN_OPPOSITE
                )
                items.add(
                    TwoLabelModel(
                        label1 = nameSpannable,
                        label2 = valueSpannable,
                        viewColor = color
                    )
                )
            }
        }
        return items
    }

    // ── Insights section ──────────────────────────────────────────────────────

    /**
     * Builds the "Insights" section: divisionProfile current median + navigation link.
     */
    fun buildInsightsSection(
        context: Context,
        detail: PropertyDetail,
        callback: PropertyDetailActions
    ): SectionAdapter? {
        val currentMedian = detail.address?.divisionProfile?.currentMedianSalePrice ?: return null
        if (detail.address?.divisionProfile?.currentMedianSalePrice == -1.0) return null

        val section = SectionAdapter("Insights")
        section.items.add(TextViewHolder2.TextModel(title = "Suburb and property insights"))

        val stats = detail.divisionStatistics
        // Division statistics take priority and produce a map card that opens the research screen.
        // Without them, the price banner appears only for a median of 0.0 or more, so another
        // negative median leaves just the heading and the link.
        if (stats != null) {
            section.items.add(
                LocalityProfileMapCardRowModel(
                    title = detail.address?.suburb ?: "",
                    subTitle = detail.address?.line2 ?: "",
                    icon = DrawableIds.cardIcon,
                    iconColor = StringIds.cardIconColor,
                    circleColor = null,
                    accessoryIcon = DrawableIds.arrowIcon,
                    accessoryIconColor = StringIds.linkColor,
                    localityStatistics = stats,
                    locationInfo = detail.address?.getLocationInfo(),
                    tapAction = { openResearchDivision(detail, context) }
                )
            )
        } else if (currentMedian >= 0.0) {
            section.items.add(ImpressionSpacerModel(10))
            section.items.add(
                TitleBannerModel(
                    title = SpannableTextBuilder.createSpannable(
                        "MEDIAN SALES PRICE",
                        FontToken.StandardTokens.overlineUppercase,
                        StringIds.captionColor
                    )
                )
            )
            // currentMedian.toString() passes the Double's own text, such as "650000.0", to
            // formatThousands, and a dollar sign is added in front.
            section.items.add(
                SpannableActionItem(
                    title = SpannableTextBuilder.createSpannable(
                        "\$${UiUtils.formatThousands(currentMedian.toString())}",
                        FontToken.CompactTokens.titleMediumAlt
                    )
                )
            )
        }

        section.items.add(SpacerModel(12, 0))
        // The link row is added whenever the section exists, whichever branch above ran.
        section.items.add(
            TitleRowModel(
                title = SpannableTextBuilder.createSpannable(
                    "View all property insights",
                    FontToken.StandardTokens.bodyMediumAlt,
                    StringIds.linkColor
                ),
                leftImage = null,
                accessory = null,
                rightImage = DrawableIds.arrowIcon,
                textColor = StringIds.linkColor,
                tapAction = { openPastSalesTab(callback) }
            )
        )
        // The second spacer argument is 8 converted through pxToDp with the context, while the
        // first is passed as 0 directly.
        section.items.add(SpacerModel(0, UiUtils.pxToDp(context, 8)))

        return section
    }

    /**
     * The select-content event and the screen view are both tracked before navigation is
     * attempted. They are recorded even when the address gives no location info and no screen
     * opens.
     */
    private fun openResearchDivision(detail: PropertyDetail, context: Context) {
        val event = ElementGroupingEvent(
            name = "About ${detail.address?.suburb}",
            position = 2,
            grouping = "Suburb and Property insights card",
            elementType = "Card"
        )
        AnalyticsTracker.trackEvent(
            AnalyticsEvent2.SELECT_CONTENT,
            "Listing",
            properties = arrayListOf<EventPropertiesSource>(detail, event)
        )
        AnalyticsTracking.trackScreen("PropertyDetail_ResearchTab_Division")
        detail.address?.getLocationInfo()?.let {
            ResearchDivisionActivity.start(context, it)
        }
    }

    /**
     * Records the screen view first, then leaves the actual navigation to the callback.
     */
    private fun openPastSalesTab(callback: PropertyDetailActions) {
        AnalyticsTracking.trackScreen("PropertyDetail_ResearchTab")
        callback.startNewActivity(ListingNavigation.PAST_SALES_AND_PROPERTY_INFORMATION)
    }

    // ── Unimproved value ──────────────────────────────────────────────────────

    /** Exposed for PropertyDetail adapter wiring. */
    fun buildUnimprovedSection(
        context: Context,
        detail: PropertyDetail,
        showChart: Boolean,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // No address or an empty unimproved list means no section.
        val address = detail.address ?: return null
        if (address.unimprovedValues.isEmpty()) return null

        // Sorts the address's own list in place, oldest year first
        address.unimprovedValues.sortBy { it.year }

        val section = SectionAdapter("Unimproved Value")
        // The button label describes the mode the tap switches to, and the tap lambda captures
        // this call's showChart so each rebuild flips it.
        section.items.add(
            TitleButtonModel2(
                title = SpannableTextBuilder.createSpannable(
                    "Unimproved Value",
                    FontToken.StandardTokens.titleMediumAlt
                ),
                buttonTitle = SpannableString(chartToggleLabel(showChart)),
                tapAction = { displayName ->
                    onUnimprovedToggled(callback, context, detail, showChart, displayName.orEmpty())
                }
            )
        )
        // The model receives the address's own list, just sorted, by reference together with the
        // current mode.
        section.items.add(UnimprovedValuesModel(address.unimprovedValues, showChart))
        section.items.add(ImpressionTrackingModel())

        return section
    }

    private fun onUnimprovedToggled(
        callback: PropertyDetailActions?,
        context: Context,
        detail: PropertyDetail,
        showChart: Boolean,
        displayName: String
    ) {
        // Rebuilds the whole section in the opposite mode and hands it to the callback; with a
        // null callback the tap does nothing. A null result here is also passed through.
        callback?.setSimpleAdapter(
            buildUnimprovedSection(context, detail, !showChart, callback)
        )
    }

    // ── Median sales ──────────────────────────────────────────────────────────

    /** Exposed for PropertyDetail adapter wiring. */
    fun buildMedianSalesSection(
        context: Context,
        medianSalesPrice: GraphMedianPriceHistory?,
        suburb: String,
        showChart: Boolean,
        selectedIndex: Int,
        callback: PropertyDetailActions?
    ): SectionAdapter? {
        // Without a price history no section is built.
        medianSalesPrice ?: return null

        val section = SectionAdapter("Median Sales")
        section.items.add(
            TitleButtonModel2(
                title = SpannableTextBuilder.createSpannable(
                    "$suburb median prices",
                    FontToken.StandardTokens.titleMediumAlt
                ),
                buttonTitle = SpannableString(chartToggleLabel(showChart)),
                tapAction = { displayName -> onChartToggled(callback, context, medianSalesPrice, suburb, showChart, selectedIndex, displayName.orEmpty()) }
            )
        )

        // Table mode shows a segmented control, a header row, and one row per history entry for
        // the selected segment. Chart mode shows only the line chart.
        if (!showChart) {
            section.items.add(ImpressionSpacerModel(12))
            // Tapping a segment rebuilds the section in the same table mode with the tapped index.
            section.items.add(
                SegmentedModel(
                    arrayListOf("All sales", "Non-Unit", "Unit"),
                    selectedIndex,
                    tappedAction = { index -> onPeriodSelected(callback, context, medianSalesPrice, suburb, showChart, index) }
                )
            )
            section.items.add(ImpressionSpacerModel(12))
            section.items.add(
                LabelsModel(
                    label1 = SpannableTextBuilder.createSpannable("Year", FontToken.StandardTokens.bodySmallAlt, alignment = Layout.Alignment.ALIGN_NORMAL),
                    label2 = SpannableTextBuilder.createSpannable("Median Price", FontToken.StandardTokens.bodySmallAlt, alignment = Layout.Alignment.ALIGN_OPPOSITE),
                    label3 = SpannableTextBuilder.createSpannable("Total Sales", FontToken.StandardTokens.bodySmallAlt, alignment = Layout.Alignment.ALIGN_OPPOSITE)
                )
            )
            section.items.add(ImpressionSpacerModel(12))
            // Segment order matches the labels above: 1 selects non-units, 2 selects units, and 0
            // or any other index falls back to the total series.
            val history = when (selectedIndex) {
                1 -> medianSalesPrice.nonUnits
                2 -> medianSalesPrice.units
                else -> medianSalesPrice.total
            }
            // Each row shows the period, the price formatted the same way as the insights banner,
            // and the sample count, in the order the history list holds them.
            history.forEach { item ->
                section.items.add(
                    LabelsModel(
                        SpannableString(item.period.toString()),
                        SpannableString("\$${UiUtils.formatThousands(item.medianPrice.toString())}"),
                        SpannableString(item.samples.toString())
                    )
                )
            }
            section.items.add(ImpressionSpacerModel(12))
            section.items.add(ImpressionTrackingModel())
        } else {
            // Chart mode ignores selectedIndex and always draws the unit and non-unit series
            // together.
            val (labels, entries) = buildChartData(context, medianSalesPrice)
            section.items.add(LineChartModel(labels, entries))
            section.items.add(ImpressionTrackingModel())
        }

        return section
    }

    /**
     * With the chart shown, the button reads "View Table", and with the table shown it reads "View
     * Graph".
     */
    private fun chartToggleLabel(showChart: Boolean) =
        if (showChart) "View Table" else "View Graph"

    /**
     * Flips only showChart and keeps selectedIndex, so switching back to the table restores the
     * previously chosen segment.
     */
    private fun onChartToggled(
        callback: PropertyDetailActions?,
        context: Context,
        medianSalesPrice: GraphMedianPriceHistory,
        suburb: String,
        showChart: Boolean,
        selectedIndex: Int,
        displayName: String
    ) {
        callback?.setSimpleAdapter(
            buildMedianSalesSection(context, medianSalesPrice, suburb, !showChart, selectedIndex, callback)
        )
    }

    /**
     * Keeps the current mode and replaces only the selected index.
     */
    private fun onPeriodSelected(
        callback: PropertyDetailActions?,
        context: Context,
        medianSalesPrice: GraphMedianPriceHistory,
        suburb: String,
        showChart: Boolean,
        selectedIndex: Int
    ) {
        callback?.setSimpleAdapter(
            buildMedianSalesSection(context, medianSalesPrice, suburb, showChart, selectedIndex, callback)
        )
    }

    private fun buildChartData(
        context: Context,
        medianPriceHistory: GraphMedianPriceHistory
    ): Pair<List<String>, List<LineDataSet>> {
        // The x-axis labels come from the total series' periods, one per total entry.
        val labels = medianPriceHistory.total.mapIndexed { _, it -> it.period.toString() }

        // Each entry's x index is its position in the data set
        val unitEntries = ArrayList<Entry>()
        // Each entry's x index is the list size before it is added, so three unit prices get
        // indexes 0, 1 and 2 and are placed under the first three total labels.
        medianPriceHistory.units.forEachIndexed { _, value ->
            unitEntries.add(Entry(value.medianPrice.toFloat(), unitEntries.size))
        }
        // Units are styled as the secondary line and houses as the primary line, each with a new
        // ChartStyler.
        val unitDataSet = LineDataSet(unitEntries, "Unit").also {
            ChartStyler(context).styleLineDataSetSecondary(it)
        }

        val houseEntries = ArrayList<Entry>()
        medianPriceHistory.nonUnits.forEachIndexed { _, value ->
            houseEntries.add(Entry(value.medianPrice.toFloat(), houseEntries.size))
        }
        val houseDataSet = LineDataSet(houseEntries, "Houses").also {
            ChartStyler(context).styleLineDataSetPrimary(it)
        }

        // The data sets are returned in unit-then-houses order, alongside the shared labels.
        return labels to listOf(unitDataSet, houseDataSet)
    }
}
