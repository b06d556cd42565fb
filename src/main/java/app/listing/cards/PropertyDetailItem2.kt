/*
 * Defines a carousel card model for a property detail. It keeps a mutable lastIndex and an actions
 * callback, and it builds a PropertyMediaViewHolder over a CarouselCardBinding of the view.
 */
package app.listing.cards

import android.view.View
import app.binding.CarouselCardBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA
import au.com.evtevik.model.PropertyDetail

class PropertyDetailItem2(
    val detail: PropertyDetail,
    var lastIndex: Int,
    val callback: PropertyDetailActions
) : BaseListingModel(EvtevikResourceIdsA.P1), ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = CarouselCardBinding.bind(view)
        return PropertyMediaViewHolder(binding)
    }
}
