/*
 * Fills a list row with a search title and makes the row clickable. bind2 is called for each model
 * shown in the row and acts only on SearchFilterItem.
 */
package app.obdavik

import analytics.UiUtils
import app.binding.ThumbnailBinding2
import app.data.FeatureFlags
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView

/**
 *
 * A view holder used to display a search filter
 *
 *  */
class SearchFilterViewHolder(private val binding: ThumbnailBinding2) : BaseViewHolder(binding.root) {

    private val filterMessage: FontTextView = binding.titleText
    private val filterView = binding.contentLayout

    /**
     *
     * Binds the data from [item] and attached to the view.
     *
     * */
    override fun bind2(model: ListItemModel) {
        super.bind2(model)

        when (model) {
            is SearchFilterItem -> {
                // The feature flag decides which parameters the title comes from: searchParameters
                // with the new search, otherwise baseSearchParameters.
                if (FeatureFlags.isNewSearchEnabled()) {
                    filterMessage.text = UiUtils.buildSearchTitle(model.searchParameters)
                } else {
                    filterMessage.text =
                        UiUtils.buildObdaVikTitle(model.baseSearchParameters)
                }
                // Setting the listener on every bind replaces the previous one, so a reused row
                // runs the current item's action.
                filterView.setOnClickListener {
                    model.action()
                }


            }
        }

    }

}
