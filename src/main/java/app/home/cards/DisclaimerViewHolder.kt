/*
 * Fills a disclaimer row with two fixed spannable texts and sends taps on detailsLayout to the
 * tapAction of the bound DisclaimerItem.
 */
package app.home.cards

import analytics.SpannableTextBuilder
import android.view.View
import app.binding.ProfileCardBinding2
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder

class DisclaimerViewHolder(private val binding: ProfileCardBinding2) : BaseViewHolder(binding.root) {

    private fun onItemClicked(model: BaseListingModel, view: View) {
        // Models of any other type are ignored here, so a mismatched model never fires a callback.
        val actionItem = model as? DisclaimerItem ?: return
        actionItem.tapAction.invoke()
    }

    override fun bind(model: BaseListingModel) {
        (model as? DisclaimerItem) ?: return
        // boldString is the whole text rather than a part of it.
        binding.valueText.setText(
            SpannableTextBuilder.createSpannable(
                text = "No Acme Mortgages fees",
                boldString = "No Acme Mortgages fees"
            )
        )
        // The listener captures the model passed to this bind, and setting it again replaces the
        // old one, so a rebind switches taps to the new item's tapAction.
        binding.detailsLayout.setOnClickListener { v -> onItemClicked(model, v) }
        binding.titleText.setText(
            SpannableTextBuilder.createSpannable(
                text = "Example Mortgage Services Pty Ltd t/a Acme Mortgages (ABN 11 111 111 111, Credit Representative 111111) is authorised by Sample Credit Holdings Pty Ltd (ABN 22 222 222 222, Australian Credit Licence 222222)."
            )
        )
    }
}
