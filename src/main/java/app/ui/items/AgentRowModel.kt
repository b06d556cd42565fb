/*
 * Describes one agent row in a listing. It keeps the agent, sort option, optional location and
 * three callbacks, and it builds its holder by binding the given view as a ListingCardBinding4.
 */
package app.ui.items

import android.view.View
import app.binding.ListingCardBinding4
import agentsearch.SortOption
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.Agent
import au.com.evtevik.model.LocationInfo

open class AgentRowModel(
    val agent: Agent,
    val sortOption: SortOption,
    val locationInfo: LocationInfo? = null,
    val tapAction: () -> Unit,
    val callAction: () -> Unit,
    val emailAction: () -> Unit,
) : BaseListingModel(LayoutIds.agentRow), HasAction {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = ListingCardBinding4.bind(view);
        return AgentCardViewHolder(binding);
    }
}
