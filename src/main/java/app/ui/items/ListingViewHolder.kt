/*
 * Renders one listing card in a list. ListingItem holds the listing, the click lambdas and the
 * display flags, and it creates this holder from the listing_row_card layout. bind fills the card
 * each time a view is reused. Most optional views are hidden first and shown again only when their
 * data is present, which resets a reused view. The bottom row shows a development logo or an
 * agency logo. Its background comes from the development's colour, the listing's hex colour or a
 * colour sampled from the logo image.
 */
package app.ui.items

import analytics.AppPreferences
import analytics.BitmapColorHelper
import analytics.DrawableHelper
import analytics.SpannableTextBuilder.createSpannable
import androidext.loadUrlWithCallbacks
import app.binding.CheckableCardBinding2
import app.database.EvteVikDao
import app.glide.GlideApp
import app.theme.FontToken.StandardTokens
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import au.com.evtevik.R
import au.com.evtevik.getColor
import au.com.evtevik.model.Listing
import au.com.evtevik.model.SearchType
import util.StringUtils

class ListingViewHolder(
    private val binding: CheckableCardBinding2,
) : BaseViewHolder(binding.root) {

    /**
     * showAgencyLogo is a var and is read on each bind, so changing it takes effect the next time
     * the item is bound.
     */
    class ListingItem(
        val listing: Listing,
        override var showAgencyLogo: Boolean = true,
        override val buttonConfig: ButtonConfiguration? = null,
        override val favAction: ((CheckBox) -> Unit)? = null,
        override val action: () -> Unit,
    ) : BaseListingModel(
        R.layout.listing_row_card,
    ), ViewHolderFactory, ItemMarker {
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = CheckableCardBinding2.bind(view)
            return ListingViewHolder(binding)
        }
    }

    /**
     * The icon view is shown before the load starts. If the load fails, hideLogo collapses the
     * whole bottom row, not only the icon.
     */
    private fun loadLogo(imageUrl: String) {
        binding.iconImage.visibility = View.VISIBLE
        binding.iconImage.loadUrlWithCallbacks(
            imageUrl,
            { drawable ->
                onLogoLoaded(drawable)
            },
            {
                hideLogo()
            },
        )
    }

    // Nothing to do once the logo has loaded.
    private fun onLogoLoaded(drawable: Drawable) {
    }

    private fun hideLogo() {
        binding.bottomRow.visibility = View.GONE
    }

    /**
     * Returns the drawable scaled to size, or null. A null result leaves the text view without a
     * leading icon, because setCompoundDrawables accepts null.
     */
    private fun loadIcon(
        @DrawableRes icon: Int,
        size: Size,
    ): Drawable? {
        val context = binding.root.context
        return DrawableHelper.getScaledDrawable(context, icon, size)
    }

    private fun onButtonClick(
        buttonConfiguration: ButtonConfiguration,
        view: View,
    ) {
        // Nothing happens when the configuration has no action.
        buttonConfiguration.action?.invoke()
    }

    private fun onFavClick(
        loggedIn: Boolean,
        holder: ListingViewHolder,
        action: (CheckBox) -> Unit,
        view: View,
    ) {
        // A logged-out user's checkbox is unchecked before the action runs, so the action always
        // receives an unchecked box. loggedIn is the value captured at bind time, not read again
        // at click time.
        if (!loggedIn) {
            holder.binding.selectCheckbox.isChecked = false
        }
        action.invoke(holder.binding.selectCheckbox)
    }

    /**
     * The cast is unchecked. bind only installs this listener after confirming the model is a
     * ListingItem.
     */
    private fun onItemClicked(
        model: BaseListingModel,
        view: View,
    ) {
        (model as ListingItem).action()
    }

    override fun bind(model: BaseListingModel) {
        // Non-ListingItem models leave the card showing whatever it was bound to before.
        if (model !is ListingItem) {
            return
        }

        binding.root.tag = model.listing
        val listing = model.listing

        val context = binding.root.context

        binding.innerPanel.setOnClickListener {
            onItemClicked(model, it)
        }
        binding.subtitleText.visibility = View.GONE

        binding.apply {
            // SET IMAGE
            if (model.listing.mediaItems.isNotEmpty()) {
                // The first media item is the thumbnail, and the placeholder shows while Glide
                // loads it.
                GlideApp.with(context)
                    .load(model.listing.mediaItems.first().imageURL)
                    .placeholder(R.drawable.listings_placeholder)
                    .into(binding.thumbnailImage)
            } else {
                // Clearing the view's Glide request first stops a load started for an earlier
                // listing from replacing the placeholder later.
                GlideApp.with(context).clear(thumbnailImage)
                thumbnailImage.setImageResource(R.drawable.listings_placeholder)
            }

            // SET TEXT CONTENT
            val tokens = StandardTokens
            listing.run {
                valueText.setText(
                    createSpannable(
                        text = price,
                        token = tokens.bodyMediumAlt,
                    ),
                )

                // Only split when there is a second part to show.
                if (address.contains(", ")) {
                    // Destructuring takes only the first two parts of the split. For "1 Main St,
                    // Town, NSW" the title reads "1 Main St" above "Town".
                    val (topText, bottomText) = address.split(", ")
                    titleText.setText(
                        createSpannable(
                            text = "$topText\n$bottomText",
                            token = tokens.labelSmallBold,
                        ),
                    )
                } else {
                    titleText.setText(
                        createSpannable(
                            text = address,
                            token = tokens.labelSmallBold,
                        ),
                    )
                }

                // Hidden by default and shown only when the model has a favourite action.
                binding.selectCheckbox.visibility = View.GONE
                model.favAction?.let { favAction ->
                    binding.selectCheckbox.visibility = View.VISIBLE
                    // The change listener is removed before isChecked is set, so this update
                    // cannot fire a listener left over from an earlier bind.
                    binding.selectCheckbox.setOnCheckedChangeListener(null)
                    // The favourite state is read from the local database by listing id each time
                    // the card is bound.
                    binding.selectCheckbox.isChecked =
                        EvteVikDao.getInstance(context).isFavorite(listing.listingId)
                    val loggedIn = AppPreferences.getInstance(context).isLoggedIn
                    binding.selectCheckbox.setOnClickListener {
                        onFavClick(loggedIn, this@ListingViewHolder, favAction, it)
                    }
                }

                // One 18 by 18 size is shared by the bed, bath and garage icons.
                val IconSize = Size(18, 18)
                binding.addressText.visibility = View.GONE
                // Each count view is hidden, then shown only when its count is non-null. A
                // positive count shows as is and zero or less shows "-": 3 bedrooms shows "3", 0
                // shows "-".
                listing.numBedrooms?.let { numBedrooms ->
                    binding.addressText.visibility = View.VISIBLE
                    binding.addressText.setText(
                        createSpannable(
                            text = if (numBedrooms > 0) "$numBedrooms" else "-",
                            token = tokens.labelSmallRegular,
                        ),
                    )
                    // The icon is tinted with the light neutral foreground colour. The same
                    // pattern is repeated for the bath and garage icons.
                    val bedIcon = loadIcon(R.drawable.borders_medium__dark, IconSize)?.apply {
                        val tintColor = ContextCompat.getColor(
                            context,
                            R.color.token_foreground_neutral_light,
                        )
                        setTint(tintColor)
                    }
                    binding.addressText.setCompoundDrawables(bedIcon, null, null, null)
                }

                binding.priceText.visibility = View.GONE
                // Bathroom counts go into priceText, following the same null, zero and positive
                // rules as bedrooms.
                listing.numBathrooms?.let { numBathrooms ->
                    binding.priceText.visibility = View.VISIBLE
                    binding.priceText.setText(
                        createSpannable(
                            text = if (numBathrooms > 0) "$numBathrooms" else "-",
                            token = tokens.labelSmallRegular,
                        ),
                    )

                    val bathIcon = loadIcon(R.drawable.assets_icons_bath__dark, IconSize)?.apply {
                        val tintColor = ContextCompat.getColor(
                            context,
                            R.color.token_foreground_neutral_light,
                        )
                        setTint(tintColor)
                    }
                    binding.priceText.setCompoundDrawables(bathIcon, null, null, null)
                }

                binding.labelText.visibility = View.GONE

                // totalParking is a string and toInt throws NumberFormatException for non-numeric
                // text. "2" shows "2" and "0" shows "-".
                listing.totalParking?.let { totalParking ->
                    binding.labelText.visibility = View.VISIBLE
                    binding.labelText.setText(
                        createSpannable(
                            text = if (totalParking.toInt() > 0) totalParking else "-",
                            token = tokens.labelSmallRegular,
                        ),
                    )
                    val garageIcon = loadIcon(R.drawable.assets_icons_garage__dark, IconSize)?.apply {
                        val tintColor = ContextCompat.getColor(
                            context,
                            R.color.token_foreground_neutral_light,
                        )
                        setTint(tintColor)
                    }
                    binding.labelText.setCompoundDrawables(garageIcon, null, null, null)
                }

                binding.detailText.visibility = View.GONE
                binding.footerText.visibility = View.GONE

                // Both views start hidden, and the logo branches below decide whether they are
                // shown.
                binding.bottomRow.visibility = View.GONE
                binding.iconImage.visibility = View.GONE

                val developmentInfo = listing.developmentInfo
                // A null hex string gives a null colour. The background uses the development's
                // logo colour first, before any agency colour is considered.
                var backgroundColor: Int? =
                    listing.agencyLogoBackgroundColor?.let {
                        BitmapColorHelper.parseHexColor(it)
                    }

                // A white agency colour falls back to the default background.
                val defaultColor = developmentInfo?.logoBackgroundColor
                    ?: if (backgroundColor != null && backgroundColor != Color.WHITE) {
                        backgroundColor
                    } else {
                        ContextCompat.getColor(context, R.color.token_background_neutral_heavy)
                    }
                // This colour is set before the branches, so it stays on the row unless a branch
                // replaces it or sampling overwrites it.
                binding.bottomRow.setBackgroundColor(defaultColor)

                // Which development flag counts depends on the search type: isDevelopment for
                // ToBuy listings, isADevListing otherwise. In both cases the development must also
                // have a logo URL.
                if ((
                        if (listing.searchType === SearchType.ToBuy) {
                            listing.isDevelopment
                        } else {
                            listing.isADevListing
                        }
                    ) &&
                    developmentInfo?.logo != null
                ) {
                    developmentInfo.logo?.let { logoUrl ->
                        binding.bottomRow.visibility = View.VISIBLE
                        loadLogo(logoUrl)

                        // A known development colour is applied directly. Otherwise a colour is
                        // sampled from the logo image into the row.
                        if (developmentInfo.logoBackgroundColor != null) {
                            binding.bottomRow.setBackgroundColor(developmentInfo.logoBackgroundColor!!)
                        } else {
                            BitmapColorHelper.loadColorFromImage(
                                logoUrl,
                                context,
                                binding.bottomRow,
                            )
                        }
                    }
                } else if (StringUtils.isNotEmpty(listing.agencyLogoUrl)) {
                    // Agency branch: the row shows the agency logo whenever its URL is non-empty.
                    binding.bottomRow.visibility = View.VISIBLE
                    loadLogo(listing.agencyLogoUrl!!)

                    // Sampling happens only when no hex colour was given. A parsed white colour
                    // skips sampling and keeps the neutral token chosen above.
                    if (backgroundColor == null) {
                        BitmapColorHelper.loadColorFromImage(
                            listing.agencyLogoUrl!!,
                            context,
                            binding.bottomRow,
                        )
                    }
                } else {
                    // With no usable logo, the row and icon stay hidden.
                    binding.bottomRow.visibility = View.GONE
                    binding.iconImage.visibility = View.GONE
                }

                // This check runs after all the logo logic, so it hides the row even when a logo
                // load has already started.
                if (!model.showAgencyLogo) {
                    binding.bottomRow.visibility = View.GONE
                    binding.iconImage.visibility = View.GONE
                }

                // The badge is hidden by default and shown only when the button configuration has
                // an icon.
                binding.badgeImage.visibility = View.GONE
                model.buttonConfig?.let { buttonConfig ->
                    buttonConfig.icon?.let { badgeDrawable ->
                        binding.badgeImage.visibility = View.VISIBLE
                        binding.badgeImage.setImageResource(badgeDrawable)

                        // The colour filter and background are cleared when the configuration
                        // lacks them, so a reused view drops those of an earlier item.
                        buttonConfig.iconColor?.let {
                            binding.badgeImage.setColorFilter(
                                getColor(context, it),
                            )
                        } ?: run {
                            binding.badgeImage.colorFilter = null
                        }

                        buttonConfig.backgroundDrawable?.let {
                            binding.badgeImage.background = ContextCompat.getDrawable(
                                context,
                                it,
                            )
                        } ?: run {
                            binding.badgeImage.background = null
                        }
                    }
                    // The listener is set whenever a configuration exists, even when it has no
                    // icon and the badge stays hidden.
                    binding.badgeImage.setOnClickListener {
                        onButtonClick(
                            buttonConfig,
                            it,
                        )
                    }
                }
            }
        }
    }
}
