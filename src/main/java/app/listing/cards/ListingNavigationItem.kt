/*
 * Defines a list row model for stepping to the next or previous listing within a search result
 * list. It carries the ordered ids, the current id, the search type and the callback that opens a
 * listing.
 */
package app.listing.cards

import android.view.View
import app.binding.StatsRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.model.SearchType

class ListingNavigationItem(
    val nextPreviousList: List<String>,
    val searchType: SearchType,
    val listingId: String,
    val callback: PropertyDetailActions
) : BaseListingModel(EvtevikResourceIdsA.F0), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = StatsRowBinding.bind(view)
        return ListingNavigationViewHolder(binding)
    }
}
