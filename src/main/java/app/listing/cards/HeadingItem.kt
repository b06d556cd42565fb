/*
 * Defines a list row model that pairs a heading text with a button text and an optional icon
 * style. The row runs the given action on click, and it builds a HeadingViewHolder over a
 * FeatureRowBinding2 of the inflated view.
 */
package app.listing.cards

import analytics.StyledIcon
import android.text.SpannableString
import android.view.View
import app.binding.FeatureRowBinding2
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ViewHolderFactory
import au.com.evtevik.EvtevikResourceIdsA

class HeadingItem(
    val headingTitle: SpannableString,
    val buttonTitle: SpannableString,
    val buttonStyle: StyledIcon?,
    override val action: () -> Unit
) : BaseListingModel(EvtevikResourceIdsA.p1), ViewHolderFactory, ItemMarker {
    override fun createViewHolder(view: View): BaseViewHolder {
        // The view passed in must hold the FeatureRowBinding2 layout, or bind fails.
        val binding = FeatureRowBinding2.bind(view)
        return HeadingViewHolder(binding)
    }
}
