/*
 * Bottom sheet listing search-type filters for the shortlist, headed by a Cancel button wired to
 * the caller's dismiss listener. Each read of adapter rebuilds the rows: an "All properties" row,
 * then one row per type from SearchType.shortlistSearchTypes(). The row whose label equals
 * searchTypeString is styled and ticked. Tapping a row dismisses the sheet and then passes that
 * row's SearchType, or null for "All properties", to onSearchTypeSelected.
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
import au.com.evtevik.model.SearchType

/**
 * searchTypeString is a row label, not a SearchType, and is compared against row labels to mark
 * the current choice.
 */
class SearchTypeDialogFragment(
    private val searchTypeString: String,
    private val onSearchTypeSelected: ((searchType: SearchType?) -> Unit),
    private val closeAction: DialogInterface.OnDismissListener
) : BaseBottomSheetFragment() {
    private val cancelOption: BarButton
    private var title: String
    private var filterHeader: NavigationItem

    companion object {
        private val TAG = SearchTypeDialogFragment::class.simpleName

        fun getTag() = TAG
    }

    /**
     * Header and Cancel button are built once per fragment instance, before the base class reads
     * config.
     */
    init {
        this.cancelOption = BarButton("Cancel", dismissDialogAction = closeAction)
        this.title = "Shortlist SearchType"
        this.filterHeader = NavigationItem(title = "Filter shortlist", leftItem = cancelOption)
    }

    override val config: NavigationItem get() {
        return filterHeader
    }

    override val screenName: String get() {
        return title
    }

    /**
     * A new adapter is built on every read, so the rows always reflect the constructor values.
     */
    override val adapter: SectionAdapter get() {
        return buildSearchTypeItems()
    }

    override val peekCount: Int get() {
        return 3
    }

    /**
     * Build the menu items
     */
    fun buildSearchTypeItems(): SectionAdapter {
        val sectionAdapter = SectionAdapter("ShortlistSearchType")
        val types = SearchType.shortlistSearchTypes()
        val items = mutableListOf<ShortlistSearchTypes>()
        // This row carries a null searchType, so choosing it sends null to the callback.
        items.add(
            ShortlistSearchTypes(
                searchType = null,
                type = "All properties"
            )
        )
        // Each type's row label comes from getWatchlistSearchTypeString, which must produce the
        // same text the caller passes as searchTypeString for the tick to appear.
        types.forEach { searchType ->
            val typeString = SearchType.getWatchlistSearchTypeString(searchType)
            items.add(
                ShortlistSearchTypes(
                    searchType = searchType,
                    type = typeString
                )
            )
        }
        items.forEach { searchType ->
            sectionAdapter.items.add(
                TitleItem(
                    title = if (searchType.type == searchTypeString) {
                        createSpannable(
                            searchType.type,
                            FontToken.StandardTokens.bodyMediumAlt,
                            ColorIds.selected_option_text
                        )
                    } else {
                        createSpannable(searchType.type)
                    },
                    rightIcon = if (searchType.type == searchTypeString) DrawableIds.ic_selected else null,
                    tapAction = { selectSearchTypeAndDismiss(this, searchType) }
                )
            )
        }
        return sectionAdapter
    }

    private fun selectSearchTypeAndDismiss(
        fragment: SearchTypeDialogFragment,
        searchType: ShortlistSearchTypes
    ) {
        // Dismiss runs first, then the callback; a null dialog skips the dismiss but still reports
        // the choice.
        fragment.dialog?.dismiss()
        fragment.onSearchTypeSelected(searchType.searchType)
    }

    /**
     * Pairs a search type, or null for no filter, with the label shown for it.
     */
    data class ShortlistSearchTypes(
        val searchType: SearchType?,
        val type: String
    )
}
