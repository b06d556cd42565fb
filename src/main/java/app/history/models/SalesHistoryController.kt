/*
 * Fills a section adapter with a locality's sales-history rows. With no events it shows an
 * empty-state block; otherwise it shows a price-withheld info box, one SalesHistoryModel and one
 * divider per event, and a load-more button while pages remain. showSalesHistory clears items
 * first, so each call replaces the previous list. The load-more button writes the next page number
 * into the shared filter and passes that filter to onLoadMoreTapped; when filter is null the
 * button does nothing.
 */
package app.history.models

import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import app.editorial.SalesHistoryFilter
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.InfoBoxModel
import app.ui.items.ListingListener
import app.ui.items.SalesHistoryModel
import app.ui.items.DividerViewHolder
import app.ui.items.SpannableActionItem
import app.ui.items.TextViewHolder2
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.HistoryForLocality
import au.com.evtevik.model.SalesHistoryEvent
import android.content.Context
import android.view.Gravity
import app.ui.items.ImageModel

/**
 * Every event row receives the same propertyModelInterface, and locationName is used only in the
 * empty-state message.
 */
open class SalesHistoryController(
    private val context: Context,
    private val filter: SalesHistoryFilter? = null,
    private val onLoadMoreTapped: (SalesHistoryFilter) -> Unit,
    private val propertyModelInterface: ListingListener,
    private val locationName: String? = null
) : SectionAdapter() {

    fun showSalesHistory(
        list: List<SalesHistoryEvent>,
        historyForLocality: HistoryForLocality?
    ) {
        items.clear()

        // Returns early, so an empty list never shows the info box or a load-more button, whatever
        // historyForLocality holds.
        if (list.isEmpty()) {
            // Show no sales event history warning view
            items.add(
                ImageModel(
                    DrawableIds.emptyState,
                    100
                )
            )
            items.add(
                TextViewHolder2.TextModel(
                    "We don't have any sales history events to show for ${locationName ?: "this area"}.",
                    gravity = Gravity.CENTER,
                )
            )
            items.add(
                SpannableActionItem(
                    title = SpannableTextBuilder.createSpannable(
                        "Try looking at other nearby areas or changing your filters.",
                    ),
                    gravity = Gravity.CENTER,
                )
            )
            return
        }

        // Info box explaining price hold.
        items.add(
            InfoBoxModel(
                icon = DrawableIds.infoIcon,
                iconColor = StringIds.infoTint,
                messageText = SpannableTextBuilder.createSpannable(
                    "Price withheld:  Some prices may be withheld as requested by the parties involved in the transaction. Tap to expand a sale record for additional details.",
                    boldString = "Price withheld:",
                ),
                closeIcon = false,
                cardBackgroundColor = StringIds.divider,
            ) {

            }
        )

        // Show list of events
        list.withIndex().forEach { (i, event) ->
            items.add(
                SalesHistoryModel(
                    historyEvent = event,
                    propertyModelInterface = propertyModelInterface,
                )
            )
            // A divider follows every event, including the last one.
            items.add(DividerViewHolder.DividerModel())
        }

        // Example: page 1 of 3 shows the button, while page 3 of 3 or a null historyForLocality
        // shows none.
        if (historyForLocality != null && historyForLocality.page < historyForLocality.totalPages) {
            // Show Load more button
            items.add(
                ButtonItem(
                    title = "Load more sales records",
                    type = ButtonStyle.WHITE,
                    action = {
                        if (filter != null) {
                            // Changes the caller's filter object in place. Example: page 2 becomes
                            // 3 before onLoadMoreTapped receives it.
                            filter.page = historyForLocality.page + 1
                            onLoadMoreTapped(filter)
                        }
                    }
                )
            )
        }
    }

}
