/*
 * Row model for one agency card: it holds the agency, sort option, optional location info and
 * three callbacks, and builds an AgencyCardViewHolder over a CardViewBinding of the row view.
 */
package app.ui.items

import android.view.View
import app.binding.CardViewBinding
import au.com.evtevik.LayoutIds
import au.com.evtevik.model.Agency
import au.com.evtevik.model.LocationInfo
import agentsearch.SortOption

class AgencyRowModel(val agency: Agency,
                     val sortOption: SortOption, val locationInfo: LocationInfo? = null,
                     val tapAction: () -> Unit, val callAction: () -> Unit,
                     val emailAction: () -> Unit) : ListItemModel(LayoutIds.agencyRow), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        return AgencyCardViewHolder(CardViewBinding.bind(view))
    }
}
