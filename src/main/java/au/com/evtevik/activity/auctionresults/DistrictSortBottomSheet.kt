package au.com.evtevik.activity.auctionresults

import android.content.Context
import android.content.DialogInterface
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.TitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import auction.results.AuctionFilterState
import auction.results.AuctionResultFilter

/**
 * Bottom sheet for the auction-result view filters. The selection is either VIEW_ALL alone or a
 * non-empty set of the other filters; Done hands it to the filter state, Cancel keeps the old one.
 */
class DistrictSortBottomSheet(
    selectedOptions: ArrayList<AuctionResultFilter> = ArrayList(),
    private var filteringDelegate: AuctionFilterState? = null,
    closeAction: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener { it.dismiss() }
) : BaseBottomSheetFragment() {
    private val selected = ArrayList(selectedOptions)
    private val header = NavigationItem(
        "View",
        leftItem = BarButton("Cancel", dismissDialogAction = closeAction),
        rightItem = BarButton("Done", action = { filteringDelegate?.options = selected }, dismissDialogAction = closeAction)
    )

    companion object {
        fun dialogTag(): String? = DistrictSortBottomSheet::class.simpleName
    }

    /** A sheet that the system re-creates takes the filter and its options from the host screen. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (filteringDelegate == null) {
            filteringDelegate = context as AuctionFilterState
            selected.addAll(context.options)
        }
    }

    override val config: NavigationItem
        get() = header

    override val adapter: SectionAdapter
        get() = buildOptions()

    private fun buildOptions(): SectionAdapter {
        val section = SectionAdapter("Auction View Options")
        AuctionResultFilter.entries.forEach { option ->
            val isSelected = selected.contains(option)
            section.items.add(TitleItem(
                title = if (isSelected) SpannableTextBuilder.createSpannable(option.title, FontToken.StandardTokens.bodyMediumAlt, StringIds.selectedDistrictColor) else SpannableTextBuilder.createSpannable(option.title),
                rightIcon = if (isSelected) DrawableIds.selectedIndicator else null,
                tapAction = { toggleOption(option) }
            ))
        }
        return section
    }

    private fun toggleOption(option: AuctionResultFilter) {
        if (option == AuctionResultFilter.VIEW_ALL || selected.contains(AuctionResultFilter.VIEW_ALL)) {
            selected.clear()
        }
        if (selected.contains(option)) selected.remove(option) else selected.add(option)
        // Nothing left, or every filter picked, means all results.
        if (selected.isEmpty() || selected.size == AuctionResultFilter.entries.size - 1) {
            selected.clear()
            selected.add(AuctionResultFilter.VIEW_ALL)
        }
        binding.recyclerView.adapter = adapter
    }
}
