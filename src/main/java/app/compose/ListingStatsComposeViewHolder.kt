package app.compose

import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory

/**
 * A concrete implementation of [BaseViewHolder] responsible for rendering
 * the [ListingStats] composable inside a list.
 */
internal class ListingStatsComposeViewHolder(
    private val composeView: ComposeView,
) : BaseViewHolder(composeView.rootView) {
    /**
     * Data model used to bind [ListingStats] data into the ViewHolder.
     */
    data class ListingStatsModel(
        val listingID: String,
        val pageViews: Int,
        val lastUpdated: String,
        val modifier: Modifier,
        val tapAction: () -> Unit,
    ) : ListItemModel(viewType = ComponentType.LISTING_STATS.ordinal),
        ViewHolderFactory {
        /**
         * Throws ClassCastException unless the view is a ComposeView. tapAction takes part in
         * data-class equals, so two models with equal stats but separate lambda instances are
         * unequal.
         */
        override fun createViewHolder(view: View): BaseViewHolder =
            ListingStatsComposeViewHolder(
                view as ComposeView,
            )
    }

    /**
     * Binds the composable using the provided [ListingStatsModel].
     *
     * @param model The model containing listing statistics data.
     */
    override fun bind2(model: ListItemModel) {
        // Other model types are ignored, which leaves earlier content in place.
        if (model is ListingStatsModel) {
            // setContent replaces the whole composition on every bind.
            composeView.setContent {
                ListingStats(
                    listingID = model.listingID,
                    viewedCount = model.pageViews,
                    lastUpdated = model.lastUpdated,
                    tapAction = model.tapAction,
                    modifier = model.modifier,
                )
            }
        }
    }
}
