/*
 * Renders one auction result card. bind fills the address, prefix and suffix lines, agency logo,
 * watchlist checkbox, feature counts and thumbnail from an AuctionResultListItem, then wires the
 * call, enquiry and details taps. The tap handlers cast the model back to AuctionResultListItem
 * and either call its callbacks or dial the agent. setItemEnabled dims the card for results
 * without an identifier. Each bind resets visibility before filling a field, so a holder reused
 * for another result carries no stale values.
 */
package auction.results

import analytics.DrawableHelper
import analytics.ExternalIntents
import analytics.SpannableTextBuilder
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Layout
import android.util.Size
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.CardDetailBinding
import app.database.EvteVikDao
import app.glide.GlideApp
import app.showcase.WatchlistToggleListener
import app.theme.FontToken
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds

class AuctionResultViewHolder(private val binding: CardDetailBinding) : BaseViewHolder(binding.root) {

    /**
     * Scales the icon resource to the given size through DrawableHelper. The result becomes the
     * start compound drawable of a feature label.
     */
    private fun loadIconDrawable(icon: Int, size: Size): Drawable? {
        val context = binding.root.context
        return DrawableHelper.getScaledDrawable(context, icon, size)
    }

    /**
     * Any model that is not an AuctionResultListItem is ignored, and the views keep their old
     * content. A null address, prefix, suffix or dwelling type becomes an empty span, so bind does
     * not fail on it.
     */
    override fun bind(model: ListItemModel) {
        if (model !is AuctionResultListItem) return
        val context = binding.root.context
        binding.descriptionText.text = SpannableTextBuilder.createSpannable(model.result.addressLine1 ?: "", FontToken.StandardTokens.bodyMedium, StringIds.listingTextColor, alignment = Layout.Alignment.ALIGN_NORMAL)

        binding.subtitleText.text = SpannableTextBuilder.createSpannable(model.result.addressLine2 ?: "", FontToken.StandardTokens.bodyMedium, StringIds.listingTextColor, alignment = Layout.Alignment.ALIGN_NORMAL)

        binding.infoPrimaryText.text = SpannableTextBuilder.createSpannable(model.result.prefix ?: "", FontToken.StandardTokens.labelSmallBold, StringIds.listingTextColor, alignment = Layout.Alignment.ALIGN_NORMAL)

        binding.infoSecondaryText.text = SpannableTextBuilder.createSpannable(model.result.suffix ?: "", FontToken.StandardTokens.labelLarge, alignment = Layout.Alignment.ALIGN_NORMAL)
        // Every feature icon below is scaled to this 20 by 20 size.
        val cardSize = Size(20, 20)

        // The card is hidden first, so a result with no agencies shows no logo. It becomes visible
        // only when the first agency's tinyLogo text is non-empty, and then its logo is loaded
        // into cardImage.
        binding.cardView.visibility = View.GONE
        model.result.agencies.firstOrNull()?.let { agency ->
            if (agency.tinyLogo.toString().isNotEmpty()) {
                binding.cardView.visibility = View.VISIBLE
                GlideApp.with(context).load(agency.logo.toString()).into(binding.cardImage)
            } else {
                binding.cardView.visibility = View.GONE
            }
        }

        // The listing id is stored on the root tag. The checkbox is shown only when the id is
        // neither null nor empty.
        binding.root.tag = model.result.listingId
        binding.checkBox.visibility = if (model.result.listingId.isNullOrEmpty()) View.GONE else View.VISIBLE
        model.result.listingId?.let { id ->
            if (id.isNotEmpty()) {
                // The old listener is removed before setChecked, so restoring the saved favourite
                // state from EvteVikDao does not fire a toggle. The holder is then put on the tag
                // and a new WatchlistToggleListener is attached.
                binding.checkBox.setOnCheckedChangeListener(null)
                binding.checkBox.setChecked(EvteVikDao.getInstance(context).isFavorite(model.result.listingId))
                binding.checkBox.tag = this
                binding.checkBox.setOnCheckedChangeListener(WatchlistToggleListener())
            }
        }

        // Features
        binding.profileHeader.emailText.visibility = View.GONE
        // Each feature label starts GONE and is shown only when its source value is non-null. A
        // count of zero or below shows "-": 3 bedrooms shows "3" and 0 shows "-".
        model.result.features?.let { features ->
            val bedrooms = features.bedrooms
            binding.profileHeader.emailText.visibility = View.VISIBLE
            binding.profileHeader.emailText.text = if (bedrooms > 0) bedrooms.toString() else "-"
            val bedroomDrawable = loadIconDrawable(DrawableIds.bedIcon, cardSize)
            binding.profileHeader.emailText.setCompoundDrawables(bedroomDrawable, null, null, null)
        }
        binding.profileHeader.nameText.visibility = View.GONE
        // Bathrooms and parking come from nested objects. If features, bathrooms or parking is
        // missing, that label stays hidden.
        model.result.features?.bathrooms?.let { bathrooms ->
            val totalBathrooms = bathrooms.total
            binding.profileHeader.nameText.visibility = View.VISIBLE
            binding.profileHeader.nameText.text = if (totalBathrooms > 0) totalBathrooms.toString() else "-"
            val bathroomDrawable = loadIconDrawable(DrawableIds.bathIcon, cardSize)
            binding.profileHeader.nameText.setCompoundDrawables(bathroomDrawable, null, null, null)
        }
        binding.profileHeader.addressText.visibility = View.GONE
        model.result.features?.parking?.let { parking ->
            val totalParking = parking.total
            binding.profileHeader.addressText.visibility = View.VISIBLE
            binding.profileHeader.addressText.text = if (totalParking > 0) totalParking.toString() else "-"
            val parkingDrawable = loadIconDrawable(DrawableIds.parkingIcon, cardSize)
            binding.profileHeader.addressText.setCompoundDrawables(parkingDrawable, null, null, null)
        }
        binding.profileHeader.phoneText.visibility = View.GONE
        // The energy rating label ends up visible only when eer is above zero. For example, 6
        // shows "6" and 0 hides the label. The icon is set in both cases.
        model.result.features?.eer?.let { eer ->
            binding.profileHeader.phoneText.visibility = View.VISIBLE
            if (eer > 0) {
                binding.profileHeader.phoneText.visibility = View.VISIBLE
                binding.profileHeader.phoneText.text = eer.toString()
            } else {
                binding.profileHeader.phoneText.visibility = View.GONE
            }
            val energyRatingDrawable = loadIconDrawable(DrawableIds.energyRatingIcon, cardSize)
            binding.profileHeader.phoneText.setCompoundDrawables(energyRatingDrawable, null, null, null)
        }
        // The dwelling type uses the compact small label style.
        binding.profileHeader.notesText.text = SpannableTextBuilder.createSpannable(model.result.dwellingTypeString ?: "", FontToken.CompactTokens.labelSmallRegular)

        // When imageUrl is null, the placeholder drawable is loaded into the thumbnail instead.
        if (model.result.imageUrl == null || GlideApp.with(context).load(model.result.imageUrl.toString()).into(binding.thumbnailImage) == null) {
            GlideApp.with(context).load(DrawableIds.placeholderImage).into(binding.thumbnailImage)
        }

        // Listings without an identifier are dimmed and cannot be opened
        if (model.result.hasIdentifier) {
            // An identified result is fully opaque and gets the normal backgrounds. A tap on the
            // details area goes through onItemClicked.
            setItemEnabled(true, itemView)
            binding.detailsLayout.setOnClickListener { onItemClicked(model, this,it) }
            binding.detailsLayout.setBackgroundColor(ContextCompat.getColor(context, StringIds.detailsBackground))
            binding.detailsLayout.isClickable = true
            binding.extrasLayout.isClickable = true
            binding.extrasLayout.setBackgroundColor(ContextCompat.getColor(context, StringIds.agentRowBackground))
        } else {
            setItemEnabled(false, itemView)
            binding.detailsLayout.isClickable = false
            binding.detailsLayout.setBackgroundColor(ContextCompat.getColor(context, StringIds.disabledBackground))
            binding.extrasLayout.isClickable = false
            binding.extrasLayout.setBackgroundColor(ContextCompat.getColor(context, StringIds.disabledBackground))
        }

        // The call and enquiry actions are wired whether or not the result has an identifier.
        binding.badgeText.text = SpannableTextBuilder.createSpannable("Call the agent", FontToken.StandardTokens.bodyMedium, alignment = Layout.Alignment.ALIGN_NORMAL)
        binding.badgeText.setOnClickListener { onCallAgentClicked(model, context, it) }
        binding.footerText.text = SpannableTextBuilder.createSpannable("Send an enquiry", FontToken.StandardTokens.bodyMedium, alignment = Layout.Alignment.ALIGN_NORMAL)
        binding.footerText.setOnClickListener { onEnquiryClicked(model, it) }
    }

    /**
     * Applies one alpha to the text, logo, feature, avatar, info and thumbnail views: 1 when
     * enabled and 0.6 otherwise.
     */
    fun setItemEnabled(enabled: Boolean, view: View) {
        val alpha = if (enabled) 1f else 0.6f

        binding.descriptionText.alpha = alpha
        binding.infoPrimaryText.alpha = alpha
        binding.profileHeader.notesText.alpha = alpha
        binding.infoSecondaryText.alpha = alpha
        binding.cardView.alpha = alpha
        binding.profileHeader.emailText.alpha = alpha
        binding.profileHeader.nameText.alpha = alpha
        binding.profileHeader.addressText.alpha = alpha
        binding.profileHeader.phoneText.alpha = alpha
        binding.profileHeader.avatarImage.alpha = alpha
        binding.infoLayout.alpha = alpha
        binding.thumbnailImage.alpha = alpha
    }

    /**
     * Dials the phone of the first agent of the first agency. Nothing happens if either list is
     * empty.
     */
    private fun onCallAgentClicked(item: ListItemModel, context: Context, view: View) {
        (item as AuctionResultListItem).result.agencies.firstOrNull()?.agents?.firstOrNull()
            ?.let { agent -> ExternalIntents.dialPhone(context, agent.phone) }
    }

    /**
     * Passes the tapped view to the item's enquiryAction.
     */
    private fun onEnquiryClicked(item: ListItemModel, view: View) {
        (item as AuctionResultListItem).enquiryAction.invoke(view)
    }

    /**
     * Hands tappedAction the card's root view rather than the tapped details layout, and the
     * root's tag holds the listing id set in bind.
     */
    private fun onItemClicked(item: ListItemModel, holder: AuctionResultViewHolder, view: View) {
        (item as AuctionResultListItem).tappedAction.invoke(holder.binding.root)
    }
}
