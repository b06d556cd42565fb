/*
 * Holds one history event for a sales-history row, plus the state and callbacks its view holder
 * needs. isExpanded is a var so the holder can flip it in place on tap, and action receives the
 * new state. galleryAction defaults to a no-op for rows without a gallery.
 */
package app.graph

import app.binding.DetailsPanelBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.R
import au.com.evtevik.StringIds
import au.com.evtevik.model.HistoryEvent
import android.view.View

data class PropertySalesHistoryRowModel(
        val historyEvent: HistoryEvent,
        var isExpanded: Boolean = true,
        val isLast: Boolean,
        val modelBackgroundColor:Int = StringIds.row_background,
        val galleryAction: () -> Unit = { doNothing() },
        val action: (Boolean)->Unit
): BaseListingModel(R.layout.details_panel), HasAction {

    companion object {
        private fun doNothing() {

        }
    }

    override fun createViewHolder(view: View): BaseViewHolder {
        return PropertySalesHistoryRowViewHolder(DetailsPanelBinding.bind(view))
    }

    // The background comes from the model, so each row can have its own colour, defaulting to
    // row_background.
    override fun backgroundColor(): Int {
        return modelBackgroundColor
    }
}
