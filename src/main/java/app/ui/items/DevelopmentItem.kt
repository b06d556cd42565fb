/*
 * A list model for a development card: it pairs a Development with detail callbacks, uses the
 * search_card layout and builds a DevelopmentCardHolder over that layout's binding.
 */
package app.ui.items

import android.view.View
import app.binding.SearchCardBinding
import app.listing.cards.PropertyDetailActions
import au.com.evtevik.R
import au.com.evtevik.model.Development

class DevelopmentItem(
    val devParent: Development,
    val callback: PropertyDetailActions,
) : BaseListingModel(
    R.layout.search_card,
), ViewHolderFactory {
    override fun createViewHolder(view: View): BaseViewHolder {
        val binding = SearchCardBinding.bind(view)
        return DevelopmentCardHolder(binding)
    }
}
