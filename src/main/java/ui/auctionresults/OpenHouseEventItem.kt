/*
 * List model for the property_card_3 layout that carries one open-house event and a callback for
 * the calendar action; it creates an OpenHouseEventViewHolder to display it.
 */
package ui.auctionresults

import android.view.View
import app.binding.PropertyCardBinding3
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import app.ui.items.ListItemModel
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.GraphOpenHouseEvent

class OpenHouseEventItem(
    val event: GraphOpenHouseEvent,
    val onCalenderAction: () -> Unit
) : ListItemModel(LayoutIds.property_card_3), HasAction {
    override fun createViewHolder(view: View): BaseViewHolder = OpenHouseEventViewHolder(PropertyCardBinding3.bind(view))
} //end of class
