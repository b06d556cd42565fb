package app.obdavik

import android.view.View
import app.binding.ThumbnailBinding2
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.LayoutIds
import au.com.evtevik.activity.search.SearchParameters
import au.com.evtevik.model.BaseSearchParameters

/**
 *
 * A list item for showing the search filter
 *
 *  */
class SearchFilterItem(
    val baseSearchParameters: BaseSearchParameters,
    val searchParameters: SearchParameters,
    private val callback: ObdaVikNavigator,
    val action: () -> Unit

) : ListItemModel(LayoutIds.searchFilterItem), ViewHolderFactory {

    /**
     *
     * Creates an instance of [SearchFilterViewHolder] from the provided view
     *
     * */
    override fun createViewHolder(view: View): BaseViewHolder {
        // The layout passed to ListItemModel must contain the filterMessage and filterView views
        // that the holder reads.
        val binding = ThumbnailBinding2.bind(view)
        return SearchFilterViewHolder(binding)
    }

}
