package history

import android.content.Context
import app.editorial.SalesHistoryFilter
import app.history.models.SalesHistoryController
import app.ui.items.ListingListener

/**
 * The sales history list under the name and argument names that the research sales history screen
 * uses: load more goes to [onLoadMore], a tapped sale to [itemClicked], and [labelForCell] names
 * the locality in the empty state.
 */
class SalesHistoryAdapter(
    context: Context,
    filter: SalesHistoryFilter? = null,
    onLoadMore: (SalesHistoryFilter) -> Unit,
    itemClicked: ListingListener,
    labelForCell: String? = null
) : SalesHistoryController(context, filter, onLoadMore, itemClicked, labelForCell)
