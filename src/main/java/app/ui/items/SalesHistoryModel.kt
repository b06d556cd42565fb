/*
 * Pairs one sales history event with the listener to notify, laid out with salesHistoryRow.
 * SalesHistoryViewHolder binds it through DetailPanelBinding4.
 */
package app.ui.items

import android.view.View
import app.binding.DetailPanelBinding4
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.SalesHistoryEvent

class SalesHistoryModel : BaseListingModel, HasAction {

    internal val historyEvent: SalesHistoryEvent
    /**
     * SalesHistoryViewHolder calls onListingSelected on this listener with the address identifier
     * when the details area is tapped.
     */
    internal val propertyModelInterface: ListingListener

    constructor(historyEvent: SalesHistoryEvent, propertyModelInterface: ListingListener) : super(LayoutIds.salesHistoryRow) {
        this.historyEvent = historyEvent
        this.propertyModelInterface = propertyModelInterface
    }

    override fun createViewHolder(view: View): BaseViewHolder {
        return SalesHistoryViewHolder(DetailPanelBinding4.bind(view))
    }
}
