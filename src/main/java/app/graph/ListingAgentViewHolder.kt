/*
 * Binds a listing's property detail into a card row: the nested Model pairs a PropertyDetail with
 * a callback and creates this holder for the card_item_2 layout. bind shows the price and the
 * agency logo only when the detail has them, and each view is hidden first so a holder bound again
 * keeps nothing from the previous item. Tapping the logo card runs the model's callback and then
 * records a contact-form analytics event.
 */
package app.graph

import analytics.AnalyticsTracker
import analytics.SpannableTextBuilder.createSpannable
import analytics3.EnquiryCta
import analytics3.EventName
import analytics3.MixPanelEvent
import android.content.Context
import android.view.View
import app.binding.CardItemBinding2
import app.glide.GlideApp
import app.theme.FontToken
import app.ui.items.BaseListingModel
import app.ui.items.BaseViewHolder
import app.ui.items.HasAction
import au.com.evtevik.R
import au.com.evtevik.model.PropertyDetail

/**
 * Bind to an `BaseListingModel`'s detail object to display an item with a 'listing agent' detail value
 */
class ListingAgentViewHolder(private val binding: CardItemBinding2): BaseViewHolder(binding.root) {

    data class Model (
            val detail: PropertyDetail,
            val action: () -> Unit
    ): BaseListingModel(R.layout.card_item_2), HasAction {
        override fun createViewHolder(view: View): BaseViewHolder {
            return ListingAgentViewHolder(CardItemBinding2.bind(view))
        }
    }

    companion object {

        /**
         * The cast holds because only bind, which has already checked for Model, attaches this
         * handler. The callback runs before the event is tracked.
         */
        private fun onContactAgentClick(model: BaseListingModel, detail: PropertyDetail, context: Context, view: View) {
            (model as Model).action()
            AnalyticsTracker.trackPropertyEvent(MixPanelEvent(EventName.DISPLAY_CONTACT_AGENT_FORM, detail, EnquiryCta.LISTING_AGENCY_LOGO), detail, context = context)
        }
    }

    override fun bind(model: BaseListingModel) {

        if (model is Model) {

            val detail = model.detail
            val context = binding.root.context

            // Price - Only display price when available
            binding.priceText.visibility = View.GONE
            // A null price leaves the price text hidden from the reset above.
            detail.price?.let {
                binding.priceText.visibility = View.VISIBLE
                binding.priceText.text = createSpannable(
                        text = it,
                        token = FontToken.StandardTokens.bodyLarge
                )
            }

            // Photo Card - Only visible when listing logo is present and not a dev
            binding.photoCard.visibility = View.GONE
            // Dev parent and dev child listings get neither a logo nor a click listener.
            if (!detail.isDevParent && !detail.isDevChild) {
                // When no logo URL is returned the card stays hidden. The click listener below is
                // still set, but a hidden card cannot be tapped.
                detail.returnFirstLogoUrl()?.let {
                    binding.photoCard.visibility = View.VISIBLE
                    GlideApp.with(context).load(it).into(binding.photoImage)
                }
                binding.photoCard.setOnClickListener {
                    onContactAgentClick(model = model, detail = detail, context = context, view = it)
                }
            }
        }
    }

}
