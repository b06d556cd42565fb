/*
 * Builds the rows of a sales-history filter panel. The panel has a multi-select property-type
 * list, then bedrooms, bathrooms and parking, each with a segmented selector and an exact-match
 * checkbox, with spacer rows between the groups. buildFilterModels runs once from init and clears
 * `items` first, so any later call replaces the rows instead of adding to them. Each row callback
 * changes the passed SalesHistoryFilter in place and then reports it. Segment and property-type
 * taps go to onTapped, and exact-match toggles go to onExactFilterTap. After a tap the shown code
 * only rebuilds rows if buildFilterModels is called again, apart from the CheckableItem flags that
 * the property-type handler flips directly.
 */
package app.history.models

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.editorial.PropertyTypeOption
import app.editorial.SalesHistoryFilter
import app.theme.FontToken
import app.ui.items.CheckBoxListModel
import app.ui.items.CheckableItem
import app.ui.items.ImpressionSpacerModel
import app.ui.items.IconRowModel
import app.ui.items.SpacerModel
import app.ui.items.SegmentedModel
import app.ui.items.CheckboxModel
import android.app.Activity
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import java.util.ArrayList

class HistoryFilterController(
    context: Activity,
    historyFilter: SalesHistoryFilter,
    private val onTapped: (SalesHistoryFilter) -> Unit,
    private val onExactFilterTap: (SalesHistoryFilter) -> Unit,
) : SectionAdapter() {

    /**
     * Kept only to resolve the exact-match label string that all three checkboxes share.
     */
    private val activity = context
    private val filter = historyFilter

    init {
        // Builds the rows at construction, so the adapter holds its full row list before anything
        // else uses it.
        buildFilterModels(historyFilter)
    }

    /**
     * Reads the current selections from historyFilter to set each row's initial state, and returns
     * that same filter object. Because it calls items.clear() first, calling it twice still yields
     * one copy of every row.
     */
    fun buildFilterModels(historyFilter: SalesHistoryFilter): SalesHistoryFilter {
        items.clear()

        items.add(
            ImpressionSpacerModel(
                height = 8
            )
        )

        // A section header with an empty tapAction, so tapping it does nothing.
        items.add(
            IconRowModel(
                title = "Property type",
                icon = DrawableIds.propertyTypeIcon,
                tapAction = {},
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 8
            )
        )

        // MultiSelect list
        val multiSelectList = arrayListOf<CheckableItem>()
        // Adds one CheckableItem per option, in the order getAllFeatures returns them, each
        // pre-checked from isFeatureSelected. The tap handler falls back to checking entry 0
        // whenever nothing else is checked, so that order decides which row is the fallback.
        for (option in PropertyTypeOption.FACTORY.getAllFeatures()) {
            multiSelectList.add(
                CheckableItem(
                    imageIcon = option.icon,
                    title1 = option.title1,
                    title2 = option.title2,
                    isChecked = historyFilter.isFeatureSelected(option),
                )
            )
        }
        // The lambda captures multiSelectList itself, so the handler flips flags on the same
        // CheckableItem objects this list model displays.
        items.add(
            CheckBoxListModel(
                items = multiSelectList,
                onTapped = { onPropertyTypeTapped(this@HistoryFilterController, historyFilter, multiSelectList, it) }
            )
        )

        items.add(
            ImpressionSpacerModel(
                height = 21,
            )
        )
        items.add(
            SpacerModel()
        )
        items.add(
            ImpressionSpacerModel(
                height = 16
            )
        )

        // Bedrooms
        items.add(
            IconRowModel(
                title = "Bedrooms",
                icon = DrawableIds.bedIcon,
                tapAction = {},
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 8
            )
        )
        // Segments come from getBedsOptions and the highlighted one from indexOfBeds; a tap passes
        // the segment index to onBedroomsSelected.
        items.add(
            SegmentedModel(
                segments = historyFilter.getBedsOptions(),
                selectedIndex = historyFilter.indexOfBeds(),
                tappedAction = { onBedroomsSelected(historyFilter, this@HistoryFilterController, it) }
            )
        )

        items.add(
            ImpressionSpacerModel(
                height = 12,
            )
        )
        // The checkbox state mirrors historyFilter.bedsExact at build time.
        items.add(
            CheckboxModel(
                title = SpannableTextBuilder.createSpannable(activity.getString(StringResources.exactMatch), FontToken.CompactTokens.labelSmallBold),
                isChecked = historyFilter.bedsExact,
                onTapAction = { onBedroomsToggled(historyFilter, this@HistoryFilterController, it) }
            )
        )

        items.add(
            ImpressionSpacerModel(
                height = 16
            )
        )
        items.add(
            SpacerModel()
        )
        items.add(
            ImpressionSpacerModel(
                height = 16
            )
        )

        // Bathrooms
        items.add(
            IconRowModel(
                title = "Bathrooms",
                icon = DrawableIds.bathIcon,
                tapAction = {},
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 8
            )
        )
        items.add(
            SegmentedModel(
                segments = historyFilter.getBathsOptions(),
                selectedIndex = historyFilter.indexOfBaths(),
                tappedAction = { onBathroomsSelected(historyFilter, this@HistoryFilterController, it) }
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 12,
            )
        )
        items.add(
            CheckboxModel(
                title = SpannableTextBuilder.createSpannable(activity.getString(StringResources.exactMatch), FontToken.CompactTokens.labelSmallBold),
                isChecked = historyFilter.bathsExact,
                onTapAction = { onBathroomsToggled(historyFilter, this@HistoryFilterController, it) }
            )
        )


        items.add(
            ImpressionSpacerModel(
                height = 16
            )
        )
        items.add(
            SpacerModel()
        )
        items.add(
            ImpressionSpacerModel(
                height = 16
            )
        )

        // Parking
        items.add(
            IconRowModel(
                title = "Parking",
                icon = DrawableIds.parkingIcon,
                tapAction = {},
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 8
            )
        )
        items.add(
            SegmentedModel(
                segments = historyFilter.getParkingOptions(),
                selectedIndex = historyFilter.indexOfParking(),
                tappedAction = { onParkingSelected(historyFilter, this@HistoryFilterController, it) }
            )
        )
        items.add(
            ImpressionSpacerModel(
                height = 12,
            )
        )
        items.add(
            CheckboxModel(
                title = SpannableTextBuilder.createSpannable(activity.getString(StringResources.exactMatch), FontToken.CompactTokens.labelSmallBold),
                isChecked = historyFilter.parkingExact,
                onTapAction = { onParkingToggled(historyFilter, this@HistoryFilterController, it) }
            )
        )

        items.add(
            ImpressionSpacerModel(
                height = 16
            )
        )
        return historyFilter
    }

    /**
     * Matches the tapped row to an option by title1. With duplicate titles the first option wins,
     * and with no match the filter is left unchanged but onTapped still fires. The controller
     * parameter is not read.
     */
    private fun onPropertyTypeTapped(
        controller: HistoryFilterController,
        historyFilter: SalesHistoryFilter,
        multiSelectItemList: ArrayList<CheckableItem>,
        it: CheckableItem
    ) {
        // Example for "Any" with House and Unit checked: both are unchecked, entry 0 is checked,
        // and features becomes null.
        PropertyTypeOption.FACTORY.getAllFeatures().firstOrNull { option -> it.title1 == option.title1 }?.let { option ->
            if (option.title1 == "Any") {
                multiSelectItemList.filter { item -> item.isChecked }.forEach { item -> item.isChecked = false }
                it.isChecked = false
                multiSelectItemList[0].isChecked = true
                historyFilter.features = null
            } else {
                // toggleFeature updates the filter only. The empty check below reads the items'
                // isChecked flags as they are when the callback runs, because this branch does not
                // set them. If none are checked, entry 0 is rechecked and features is reset to
                // null.
                historyFilter.toggleFeature(option)
                multiSelectItemList
                    .filter { item -> item.isChecked }
                    .also { list ->
                        if (list.isEmpty()) {
                            multiSelectItemList[0].isChecked = true
                            historyFilter.features = null
                        }
                    }
            }
        }

        // Reached on every tap, including the "Any" path and the no-match case.
        onTapped(historyFilter)
    }

    private fun onBedroomsSelected(
        historyFilter: SalesHistoryFilter,
        controller: HistoryFilterController,
        it: Int
    ) {
        // Index 0 means no bedroom constraint and stores null; any other index stores the option
        // at that position. Example: a tap on segment 2 stores getBedsOptions()[2].
        historyFilter.beds =
            if (it > 0) historyFilter.getBedsOptions()[it] else null
        onTapped(historyFilter)
    }

    private fun onBathroomsSelected(
        historyFilter: SalesHistoryFilter,
        controller: HistoryFilterController,
        it: Int
    ) {
        // Same mapping as bedrooms: segment 0 stores null, segment n stores getBathsOptions()[n].
        historyFilter.baths =
            if (it > 0) historyFilter.getBathsOptions()[it] else null
        onTapped(historyFilter)
    }

    private fun onParkingSelected(
        historyFilter: SalesHistoryFilter,
        controller: HistoryFilterController,
        it: Int
    ) {
        // Same mapping for parking: segment 0 stores null, segment n stores
        // getParkingOptions()[n].
        historyFilter.parking =
            if (it > 0) historyFilter.getParkingOptions()[it] else null
        onTapped(historyFilter)
    }

    private fun onBedroomsToggled(
        historyFilter: SalesHistoryFilter,
        controller: HistoryFilterController,
        it: Boolean
    ) {
        // Captures the selected index before bedsExact changes. beds is then re-read from the
        // options at that same index, so the chosen segment position survives the toggle. Example:
        // index 3 stores getBedsOptions()[3], and index 0 leaves beds null.
        val indexOfBeds = historyFilter.indexOfBeds()
        historyFilter.bedsExact = it
        historyFilter.beds =
            if (indexOfBeds > 0) historyFilter.getBedsOptions()[indexOfBeds] else null
        // Exact-match toggles report through onExactFilterTap, not onTapped.
        onExactFilterTap(historyFilter)
    }

    private fun onBathroomsToggled(
        historyFilter: SalesHistoryFilter,
        controller: HistoryFilterController,
        it: Boolean
    ) {
        // Same order as bedrooms: the index is captured before bathsExact changes, then baths is
        // re-derived at that index.
        val indexOfBaths = historyFilter.indexOfBaths()
        historyFilter.bathsExact = it
        historyFilter.baths =
            if (indexOfBaths > 0) historyFilter.getBathsOptions()[indexOfBaths] else null
        onExactFilterTap(historyFilter)
    }

    private fun onParkingToggled(
        historyFilter: SalesHistoryFilter,
        controller: HistoryFilterController,
        it: Boolean
    ) {
        // Same order for parking: the index is captured before parkingExact changes, then parking
        // is re-derived at that index.
        val indexOfParking = historyFilter.indexOfParking()
        historyFilter.parkingExact = it
        historyFilter.parking =
            if (indexOfParking > 0) historyFilter.getParkingOptions()[indexOfParking] else null
        onExactFilterTap(historyFilter)
    }

}
