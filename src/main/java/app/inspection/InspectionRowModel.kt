/*
 * Wraps one open house event and its property detail as a list row that carries a calendar
 * callback and optional detail actions.
 */
package app.inspection

import android.view.View
import app.binding.ButtonRowBinding
import app.listing.cards.PropertyDetailActions
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.ResourceIds
import au.com.evtevik.model.GraphOpenHouseEvent
import au.com.evtevik.model.PropertyDetail

data class InspectionRowModel(
  val inspection: GraphOpenHouseEvent,
  val detail: PropertyDetail,
  val onCalendarAction: () -> Unit,
  val callback: PropertyDetailActions?,
) : ListItemModel(ResourceIds.Q0), ViewHolderFactory {
  /**
   * Binds the inflated view as a button row and hands that binding to the planner view holder.
   */
  override fun createViewHolder(view: View): BaseViewHolder {
    val binding = ButtonRowBinding.bind(view)
    return InspectionPlannerViewHolder(binding)
  }
}
