/*
 * Binds the row that shows "position of total" and next/previous controls for the current listing.
 * It finds the listing's index in the id list and wires each button to open the neighbouring id
 * through the model's callback, using the same search type.
 */
package app.listing.cards

import android.view.View
import app.binding.StatsRowBinding
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import au.com.evtevik.StringResources

/**
 * The holder's root is the values container, which is also the view hidden when the listing is not
 * in the list.
 */
class ListingNavigationViewHolder(private val binding: StatsRowBinding) :
    BaseViewHolder(binding.valuesContainer) {

    private val nextButton = binding.labelTwo
    private val previousButton = binding.labelOne
    private val countView = binding.footerText
    private val navControls = binding.valuesContainer

    override fun bind(model: BaseListingModel) {
        if (model is ListingNavigationItem) {
            val context = binding.valuesContainer.context

            //Work out whether we have a next or previous button to show.
            val indexInList = model.nextPreviousList.indexOf(model.listingId)
            // If the id is absent, indexOf gives -1 and the whole control is hidden, so no count
            // or buttons show.
            if (indexInList < 0) {
                navControls.visibility = View.GONE
                return
            }

            navControls.visibility = View.VISIBLE
            // The index is zero-based, so the third of ten ids shows the numbers 3 and 10.
            countView.text = context.getString(
                StringResources.stringK6,
                indexInList + 1,
                model.nextPreviousList.size
            )
            // getOrNull returns null past the end, so the last listing has no next button. For one
            // id out of one, both buttons are hidden.
            val next: String? = model.nextPreviousList.getOrNull(indexInList + 1)
            if (next != null) {
                nextButton.visibility = View.VISIBLE
                nextButton.setOnClickListener {
                    model.callback.startListingActivity(
                        next,
                        model.searchType,
                        false
                    )
                }
            } else {
                nextButton.visibility = View.GONE
            }

            // At index 0, indexInList - 1 is -1 and getOrNull gives null, which hides the previous
            // button on the first listing.
            val previous: String? = model.nextPreviousList.getOrNull(indexInList - 1)
            if (previous != null) {
                previousButton.visibility = View.VISIBLE
                previousButton.setOnClickListener {
                    model.callback.startListingActivity(
                        previous,
                        model.searchType,
                        false
                    )
                }
            } else {
                previousButton.visibility = View.GONE
            }
        }
    }
}
