/*
 * Bottom sheet listing the sort orders allowed for the shortlist's stored search type, headed by a
 * Cancel button wired to the caller's dismiss listener. Each read of adapter loads the saved
 * params from the activity, asks WatchlistSortType for matching sort types, and adds one row per
 * type. The row whose label matches the current sortType is styled and ticked. Tapping a row
 * dismisses the sheet and then passes that sort type to onSortTypeSelected.
 */
package watchlist

import android.content.DialogInterface
import analytics.SectionAdapter
import analytics.SpannableTextBuilder.createSpannable
import app.bottomsheet.BarButton
import app.bottomsheet.BaseBottomSheetFragment
import app.bottomsheet.NavigationItem
import app.theme.FontToken
import app.ui.items.TitleItem
import au.com.evtevik.ColorIds
import au.com.evtevik.DrawableIds

class SortOptionDialogFragment(
    private val sortType: WatchlistSortType,
    private val onSortTypeSelected: ((sortType: WatchlistSortType) -> Unit),
    private val closeAction: DialogInterface.OnDismissListener
) : BaseBottomSheetFragment() {
    /**
     * Used only to read saved params; loadParams needs an attached activity, so adapter must not
     * be read before attachment.
     */
    private val sortOptionsProvider: WatchlistParamsStore = WatchlistParamsStore()
    private val cancelOption: BarButton
    private var title: String
    private var header: NavigationItem

    init {
        this.cancelOption = BarButton("Cancel", dismissDialogAction = closeAction)
        this.title = "Shortlist SortOption"
        this.header = NavigationItem(title = "Sort by", leftItem = cancelOption)
    }

    companion object {
        private val TAG = SortOptionDialogFragment::class.simpleName
        fun getTag() = TAG
    }

    override val config: NavigationItem get() {
        return header
    }

    override val screenName: String get() {
        return title
    }

    override val adapter: SectionAdapter get() {
        return buildSortItems()
    }

    override val peekCount: Int get() {
        return 3
    }

    /**
     * Resolves the current sort's label from resources; getString needs the fragment attached.
     */
    private fun getCurrentSortLabel(): String {
        return getString(sortType.sortTypeNameResId)
    }

    /**
     * Build the menu items
     */
    fun buildSortItems(): SectionAdapter {
        val sectionAdapter = SectionAdapter("ShortlistSortOption")
        // The offered sort types depend on the search type last saved in the params store, not on
        // the sortType passed in.
        val sortOptions = WatchlistSortType.sortTypesFor(sortOptionsProvider.loadParams(requireActivity()).searchType)
        sortOptions.forEach { sortOption ->
            val option = getString(sortOption.sortTypeNameResId)
            sectionAdapter.items.add(
                TitleItem(
                    title = if (option == getCurrentSortLabel()) {
                        createSpannable(
                            option,
                            FontToken.StandardTokens.bodyMediumAlt,
                            ColorIds.selected_option_text
                        )
                    } else {
                        createSpannable(
                            option
                        )
                    },
                    rightIcon = if (option == getCurrentSortLabel()) DrawableIds.ic_selected else null,
                    tapAction = { selectSortAndDismiss(this, sortOption) }
                )
            )
        }

        return sectionAdapter
    }

    private fun selectSortAndDismiss(
        fragment: SortOptionDialogFragment,
        sortOption: WatchlistSortType
    ) {
        // Dismiss runs first, then the callback; a null dialog skips the dismiss but still reports
        // the choice.
        fragment.dialog?.dismiss()
        fragment.onSortTypeSelected(sortOption)
    }
}
