/*
 * Renders the status card's centred title and value from string resources and turns two tap
 * targets into fixed external links opened through ArticleLinkHelper. actionButton opens the
 * buy-or-refinance link and detailsLayout opens the appointment booking link. Both URIs are
 * constants carrying tracking query parameters, so each tap parses and opens the same address.
 */
package app.home.cards

import analytics.ArticleLinkHelper
import analytics.SpannableTextBuilder
import android.content.Context
import android.net.Uri
import android.text.Layout
import android.view.View
import app.binding.ContactActionBinding
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import au.com.evtevik.StringResources

class StatusCardViewHolder(private val binding: ContactActionBinding) : BaseViewHolder(binding.root) {

    /**
     * Each tap parses the constant booking URI again and hands it to ArticleLinkHelper together
     * with the context captured at bind time.
     */
    private fun openAppointmentBooking(context: Context, view: View) {
        val link = Uri.parse("https://www.homeloans.example/loanfinder/appointment-booking/appointment-select/?utm_source=ah&utm_content=Schedule-bookfunnel-ROSxROSxROS&utm_campaign=ah_buy-listing_StatusCard_CTA_app&utm_term=ROSxROSxROS&utm_medium=StatusCard_CTA")
        ArticleLinkHelper.openLink(link, context)
    }
    private fun openBuyOrRefinance(context: Context, view: View) {
        val link = Uri.parse("https://www.homeloans.example/home-loans/eval/pqf/BuyOrRefinance?utm_source=ah&utm_content=GetEval-eval-ROSxROSxROS&utm_campaign=ah_buy-listing_StatusCard_CTA_app&utm_term=ROSxROSxROS&utm_medium=StatusCard_CTA")
        ArticleLinkHelper.openLink(link, context)
    }

    /**
     * Other model types return early. Strings come from the context of the row's root view, so
     * they are resolved through that context's resources.
     */
    override fun bind(model: BaseListingModel) {
        (model as? StatusCardItem)?: return
        val context = binding.root.context
        binding.titleText.setText(
            SpannableTextBuilder.createSpannable(
                text = context.getString(StringResources.statusCardTitle),
                token = FontToken.CompactTokens.bodyMedium,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        )
        binding.valueText.setText(
            SpannableTextBuilder.createSpannable(
                text = context.getString(StringResources.statusCardValue),
                token = FontToken.CompactTokens.bodyMedium,
                alignment = Layout.Alignment.ALIGN_CENTER
            )
        )
        // Each bind replaces both listeners, so a recycled holder keeps no handlers from an
        // earlier bind.
        binding.actionButton.setOnClickListener { v -> openBuyOrRefinance(context, v) }
        binding.detailsLayout.setOnClickListener { v -> openAppointmentBooking(context, v) }
    }
}
