/*
 * Describes one agency row for a list: it carries the agency, a background colour resource and a
 * click action, and builds an AgencyViewHolder over a CardItemBinding for the layout passed to the
 * superclass. Equality and hashing cover all three properties.
 */
package app.agency.row

import app.binding.CardItemBinding
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import android.view.View
import au.com.evtevik.EvtevikResourceIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.Agency

class AgencyRowModel(val agency: Agency, val backgroundColor: Int = StringIds.defaultBackground, override val action: () -> Unit) :
    ListItemModel(EvtevikResourceIds.agencyRowLayout), ViewHolderFactory, ItemMarker {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = CardItemBinding.bind(view)
        return AgencyViewHolder(binding)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgencyRowModel) return false

        if (agency != other.agency) return false
        if (backgroundColor != other.backgroundColor) return false
        // The action is compared with its own equals, which for a plain lambda is identity, so two
        // models wrapping different lambda instances differ even for the same agency.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = agency.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String =
        "AgencyRowModel(agency=$agency, backgroundColor=$backgroundColor, action=$action)"
}
