package app.ui.items

import analytics.AnnotatedStringUtils
import analytics.BitmapColorHelper
import analytics.DrawableHelper
import analytics.UiUtils
import androidext.loadUrlWithCallbacks
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.CheckableCardBinding2
import app.binding.ItemRowBinding
import app.database.EvteVikDao as ListingDao
import app.glide.GlideApp
import app.showcase.WatchlistToggleListener
import app.theme.FontToken
import au.com.evtevik.LayoutIds
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.getColor
import au.com.evtevik.model.Listing
import au.com.evtevik.model.SearchType

/**
 * Shows a compact listing card with an optional agency logo and optional action buttons.
 */
class CompactListingViewHolder(private val binding: ItemRowBinding) : BaseViewHolder(binding.root) {

    /**
     * The cast is unchecked, but this listener is only attached inside bind2 after the model has
     * passed its CompactListingModel check.
     */
    private fun onItemClicked(model: ListItemModel, view: View) {
        val actionModel = model as CompactListingModel
        actionModel.action()
    }

    /**
     * Binds every part of the card from the model. Each optional row, icon and button is set to
     * GONE before it is filled, so a reused holder never keeps a row, tint or background left over
     * from the listing it showed before.
     */
    override fun bind2(model: ListItemModel) {
        // Any other model type returns here and leaves the views exactly as the last bind left
        // them.
        if (model !is CompactListingModel) {
            return
        }

        // The root view carries the Listing as its tag, so code that only holds the view can still
        // reach the listing.
        binding.root.tag = model.listing
        val listing = model.listing

        val context = binding.root.context

        binding.contentLayout.setOnClickListener {
            this.onItemClicked(model, it)
        }

        val view = binding.includedItem

        // Only the first media item is used as the thumbnail, with the placeholder shown while it
        // loads.
        if (listing.mediaItems.isNotEmpty()) {
            GlideApp.with(itemView.context)
                    .load(listing.mediaItems.first().imageURL)
                    .placeholder(DrawableIds.placeholderImage)
                    .into(view.thumbnailImage)
        } else {
            // Clearing the Glide request cancels any load still running for this reused ImageView,
            // so a late image from an earlier listing can't replace the placeholder set on the
            // next line.
            GlideApp.with(itemView.context).clear(view.thumbnailImage)
            view.thumbnailImage.setImageResource(DrawableIds.placeholderImage)
        }

        view.valueText.text = AnnotatedStringUtils.createAnnotatedString(
            listing.price,
            FontToken.StandardTokens.bodyMediumAlt
        )

        // When the address contains ", ", the first two pieces go on two lines and any further
        // pieces are dropped. For example, "A, B, C" is shown as "A" and "B" on separate lines.
        if (listing.address.contains(", ")) {
            val splitString = listing.address.split(", ")

            view.titleText.text = splitString[0] + "\n" + splitString[1]
        } else {
            view.titleText.text = listing.address
        }


        view.selectCheckbox.visibility = View.GONE
        model.favAction?.let {
            view.selectCheckbox.visibility = View.VISIBLE
            // The old listener is removed before isChecked is set, because setChecked fires
            // OnCheckedChangeListener. Without this, filling in the stored favourite state would
            // look like a user toggle.
            view.selectCheckbox.setOnCheckedChangeListener(null)
            view.selectCheckbox.isChecked = ListingDao.getInstance(itemView.context).isFavorite(listing.listingId)
            // The checkbox keeps a reference to this holder in its tag.
            view.selectCheckbox.tag = this
            view.selectCheckbox.setOnCheckedChangeListener(WatchlistToggleListener(model.showFavConfirmation))
            // `it` here is favAction. A tap calls it with the checkbox, and the same tap also
            // fires the WatchlistToggleListener added on the line above.
            view.selectCheckbox.setOnClickListener { v -> onFavClick(it, view, v) }
        }

        // All three feature icons are scaled to 18×18 through DrawableHelper.getScaledDrawable.
        val iconSize = Size(18, 18)

        view.addressText.visibility = View.GONE
        listing.numBedrooms?.let {
            val bedrooms = it
            view.addressText.visibility = View.VISIBLE
            // A bedroom count of 0 or less shows "-". A null count hides the row entirely.
            view.addressText.text = if (bedrooms > 0) bedrooms.toString() else "-"

            val d = loadIcon(DrawableIds.bedroomIcon, iconSize)
            view.addressText.setCompoundDrawables(d, null, null, null)
        }

        view.priceText.visibility = View.GONE
        listing.numBathrooms?.let {
            val bathrooms = it
            view.priceText.visibility = View.VISIBLE
            view.priceText.text = if (bathrooms > 0) bathrooms.toString() else "-"

            val d = loadIcon(DrawableIds.bathroomIcon, iconSize)
            view.priceText.setCompoundDrawables(d, null, null, null)
        }

        view.labelText.visibility = View.GONE
        listing.totalParking?.let {
            view.labelText.visibility = View.VISIBLE
            // Parking arrives as text. It is parsed to an integer only for the comparison, so "2"
            // shows "2" and "0" shows "-".
            view.labelText.text = if (it.toInt() > 0) it else "-"

            val d = loadIcon(DrawableIds.parkingIcon, iconSize)
            view.labelText.setCompoundDrawables(d, null, null, null)
        }

        // These two rows are always hidden on this card.
        view.detailText.visibility = View.GONE
        view.footerText.visibility = View.GONE

        // agency logo
        view.bottomRow.visibility = View.GONE
        view.iconImage.visibility = View.GONE

        val development = listing.developmentInfo
        // The development flag comes from isDevelopment for ToBuy searches and from isADevListing
        // for every other search type.
        val isDevelopment = if (listing.searchType == SearchType.ToBuy) listing.isDevelopment else listing.isADevListing
        val agencyBackgroundStr = listing.agencyLogoBackgroundColor
        // The agency colour is null when no hex string is supplied.
        val agencyBackground = if (agencyBackgroundStr != null)
            BitmapColorHelper.parseHexColor(agencyBackgroundStr) else null

        // The background colour is chosen in this order: the development logo colour first;
        // otherwise the agency colour, unless it equals Color.WHITE; otherwise the default colour
        // resource.
        val backgroundColor = development?.logoBackgroundColor ?: if (agencyBackground != null && agencyBackground != Color.WHITE) {
            agencyBackground
        } else {
            ContextCompat.getColor(context, StringIds.defaultColor)
        }

        // The colour is applied while bottomRow is still hidden. The branches below decide whether
        // it becomes visible and may repaint it.
        view.bottomRow.setBackgroundColor(backgroundColor)

        // A development logo takes precedence over the agency logo, but only when the listing
        // counts as a development and its logo is not null.
        if (isDevelopment && development?.logo != null) {
            development.let { dev ->
                dev.logo?.let { logo ->
                    loadLogo(view, logo)

                    // An explicit development colour is used directly. Without one, a non-empty
                    // logo URL has its colour sampled from the image into bottomRow. If the URL is
                    // empty, bottomRow stays hidden.
                    if (dev.logoBackgroundColor != null) {
                        view.bottomRow.visibility = View.VISIBLE
                        view.bottomRow.setBackgroundColor(dev.logoBackgroundColor ?: StringIds.defaultColor)
                    } else if (logo.isNotEmpty()) {
                        view.bottomRow.visibility = View.VISIBLE
                        BitmapColorHelper.loadColorFromImage(logo, context, view.bottomRow)
                    }
                }
            }
        } else if (util.StringUtils.isNotEmpty(listing.agencyLogoUrl)) {
            listing.agencyLogoUrl?.let { logo ->
                view.iconImage.visibility = View.VISIBLE

                loadLogo(view, logo)

                // The same white rule as above applies: a white or missing agency colour makes
                // bottomRow take its colour from the logo image instead.
                if (agencyBackground != null && agencyBackground != Color.WHITE) {
                    view.bottomRow.visibility = View.VISIBLE
                    view.bottomRow.setBackgroundColor(agencyBackground)
                } else {
                    view.bottomRow.visibility = View.VISIBLE
                    BitmapColorHelper.loadColorFromImage(logo, context, view.bottomRow)
                }
            }
        } else {
            view.bottomRow.visibility = View.GONE
            view.iconImage.visibility = View.GONE
        }

        // This flag is checked after all logo handling, so it hides the logo row whatever the
        // branches above decided. Logo loads that have already started still run.
        if (!model.showAgencyLogo) {
            view.bottomRow.visibility = View.GONE
            view.iconImage.visibility = View.GONE
        }

        // third button
        val imageButton = view.badgeImage
        // This button appears only when its configuration has an icon. The click listener is
        // attached whenever a configuration is present, even if the button stays hidden.
        imageButton.visibility = View.GONE
        model.buttonConfig?.let { buttonConfig ->
            // The button, its colour and background are only shown or updated when an icon is given.
            buttonConfig.icon?.let { icon ->
                imageButton.visibility = View.VISIBLE
                imageButton.setImageResource(icon)

                buttonConfig.iconColor?.let { color ->
                    imageButton.setColorFilter(getColor(context, color))
                } ?: run {
                    // The filter and background below are cleared when not configured, so a tint
                    // or background from a previous bind does not carry over.
                    imageButton.colorFilter = null
                }

                buttonConfig.backgroundDrawable?.let {
                    imageButton.background = ContextCompat.getDrawable(context, it)
                } ?: run {
                    imageButton.background = null
                }
            }

            // With no action configured, a click on this button does nothing (see onButtonClick).
            imageButton.setOnClickListener { v -> onButtonClick(buttonConfig, v) }
        }

        // fourth button
        val bottomLayout = binding.bottomLayout
        bottomLayout.visibility = View.GONE
        // The fourth button's layout is shown whenever a configuration exists, even if it has
        // neither a title nor an icon. Its title and icon are each shown only when set.
        model.fourthButtonConfig?.let {buttonConfig ->
            bottomLayout.visibility = View.VISIBLE
            binding.bottomText.visibility = View.GONE
            buttonConfig.title?.let { title ->
                binding.bottomText.visibility = View.VISIBLE
                binding.bottomText.text = title
            }

            binding.bottomIcon.visibility = View.GONE
            buttonConfig.icon?.let { icon ->
                binding.bottomIcon.visibility = View.VISIBLE
                binding.bottomIcon.setImageResource(icon)

                buttonConfig.iconColor?.let { color ->
                    binding.bottomIcon.setColorFilter(getColor(context, color))
                } ?: run {
                    binding.bottomIcon.colorFilter = null
                }
            }

            buttonConfig.backgroundDrawable?.let {
                bottomLayout.background = ContextCompat.getDrawable(context, it)
            } ?: run {
                bottomLayout.background = null
            }

            // The configured icon size is converted through UiUtils.pxToDp, then written back as
            // the icon's width and height. Reassigning layoutParams makes the view lay out again.
            val iconSize = buttonConfig.iconSize
            val lp = binding.bottomIcon.layoutParams

            lp.width = UiUtils.pxToDp(context, iconSize.width)
            lp.height = UiUtils.pxToDp(context, iconSize.height)

            binding.bottomIcon.layoutParams = lp

            bottomLayout.setOnClickListener { v -> onFourthButtonClick(buttonConfig, v) }
        }

        // fifth button
        val rightLayout = binding.rightLayout
        rightLayout.visibility = View.GONE

        // The fifth button follows the same rules as the fourth, using rightLayout, leftText and
        // leftIcon.
        model.fifthButtonConfig?.let { buttonConfig ->
            rightLayout.visibility = View.VISIBLE
            binding.leftText.visibility = View.GONE
            buttonConfig.title?.let { title ->
                binding.leftText.visibility = View.VISIBLE
                binding.leftText.text = title
            }

            binding.leftIcon.visibility = View.GONE
            buttonConfig.icon?.let { icon ->
                binding.leftIcon.visibility = View.VISIBLE
                binding.leftIcon.setImageResource(icon)

                buttonConfig.iconColor?.let { color ->
                    binding.leftIcon.setColorFilter(getColor(context, color))
                } ?: run {
                    binding.leftIcon.colorFilter = null
                }
            }

            buttonConfig.backgroundDrawable?.let {
                rightLayout.background = ContextCompat.getDrawable(context, it)
            } ?: run {
                rightLayout.background = null
            }

            val iconSize = buttonConfig.iconSize
            val lp = binding.leftIcon.layoutParams

            lp.width = UiUtils.pxToDp(context, iconSize.width)
            lp.height = UiUtils.pxToDp(context, iconSize.height)

            binding.leftIcon.layoutParams = lp

            binding.rightLayout.setOnClickListener {v -> onFifthButtonClick(buttonConfig, v) }
        }

        // sixth button
        val sideLayout = binding.sideLayout
        sideLayout.visibility = View.GONE

        // The sixth button follows the same rules as well, using sideLayout, sideText and
        // sideIcon.
        model.sixthButtonConfig?.let { buttonConfig ->
            sideLayout.visibility = View.VISIBLE
            binding.sideText.visibility = View.GONE
            buttonConfig.title?.let { title ->
                binding.sideText.visibility = View.VISIBLE
                binding.sideText.text = title
            }

            binding.sideIcon.visibility = View.GONE
            buttonConfig.icon?.let { icon ->
                binding.sideIcon.visibility = View.VISIBLE
                binding.sideIcon.setImageResource(icon)

                buttonConfig.iconColor?.let { color ->
                    binding.sideIcon.setColorFilter(getColor(context, color))
                } ?: run {
                    binding.sideIcon.colorFilter = null
                }
            }

            buttonConfig.backgroundDrawable?.let {
                sideLayout.background = ContextCompat.getDrawable(context, it)
            } ?: run {
                sideLayout.background = null
            }

            val iconSize = buttonConfig.iconSize
            val lp = binding.sideIcon.layoutParams

            lp.width = UiUtils.pxToDp(context, iconSize.width)
            lp.height = UiUtils.pxToDp(context, iconSize.height)

            binding.sideIcon.layoutParams = lp

            binding.sideLayout.setOnClickListener { v -> onSixthButtonClick(buttonConfig, v) }
        }

        // adjust padding
        binding.leftLayout.layoutParams.let {
            (it as ConstraintLayout.LayoutParams).topMargin = UiUtils.pxToDp(context, model.verticalPadding.top)
            // The cast just above only succeeds while leftLayout sits inside a ConstraintLayout.
            // With the model's defaults, the top and bottom margins come from 8 and 8 and the side
            // margins are 0, each passed through UiUtils.pxToDp.
            it.bottomMargin = UiUtils.pxToDp(context, model.verticalPadding.bottom)
            it.leftMargin = UiUtils.pxToDp(context, model.leftPadding)
            it.rightMargin = UiUtils.pxToDp(context, model.rightPadding)

            // Reassigning the edited params makes the new margins take effect.
            binding.leftLayout.layoutParams = it
        }
    }

    /**
     * Makes the logo visible before loading it. If the load fails, hideLogo hides bottomRow but
     * leaves iconImage's visibility as it is.
     */
    private fun loadLogo(view: CheckableCardBinding2, imageUrl: String) {
        view.iconImage.visibility = View.VISIBLE

        val imageView = view.iconImage

        imageView.loadUrlWithCallbacks(imageUrl,
            this::onLogoLoaded,
            { hideLogo(view) }
        )
    }

    private fun onLogoLoaded(drawable: Drawable) {
        // nothing to do once the logo is shown
    }

    /**
     * Called from the load-failure callback; it hides only the logo row.
     */
    private fun hideLogo(view: CheckableCardBinding2) {
        view.bottomRow.visibility = View.GONE
    }

    /**
     * Loads a drawable resource scaled to the given size, using the root view's context.
     */
    private fun loadIcon(icon: Int, size: Size): Drawable? {
        val context = binding.root.context

        return DrawableHelper.getScaledDrawable(context, icon, size)
    }

    /**
     * Does nothing when the configuration has no action. The clicked view is not used.
     */
    private fun onButtonClick(buttonConfiguration: ButtonConfiguration, view: View) {
        buttonConfiguration.action?.invoke()
    }

    /**
     * Passes the card's checkbox, not the clicked view, to the favourite action.
     */
    private fun onFavClick(action: ((v: CheckBox) -> Unit), compactListingBinding: CheckableCardBinding2, view: View) {
        action.invoke(compactListingBinding.selectCheckbox)
    }

    /**
     * Like the third button, the fourth, fifth and sixth handlers only run the configured action,
     * if there is one.
     */
    private fun onFourthButtonClick(buttonConfig: ButtonConfiguration, view: View) {
        buttonConfig.action?.invoke()
    }

    private fun onFifthButtonClick(buttonConfig: ButtonConfiguration, view: View) {
        buttonConfig.action?.invoke()
    }

    private fun onSixthButtonClick(buttonConfig: ButtonConfiguration, view: View) {
        buttonConfig.action?.invoke()
    }

    /**
     * Data for one compact card. Only the listing and the click action are required. Every button
     * configuration defaults to null, so those buttons stay hidden. The agency logo defaults to
     * shown, and the vertical padding defaults to 8 top and 8 bottom.
     */
    data class CompactListingModel(val listing: Listing,
                                   val fourthButtonConfig: ButtonConfiguration? = null,
                                   val fifthButtonConfig: ButtonConfiguration? = null,
                                   val sixthButtonConfig: ButtonConfiguration? = null,
                                   override var showAgencyLogo: Boolean = true,
                                   override val buttonConfig: ButtonConfiguration? = null,
                                   val leftPadding: Int = 0,
                                   val rightPadding: Int = 0,
                                   val verticalPadding: VerticalPadding = VerticalPadding(8, 8),
                                   val showFavConfirmation: Boolean = false,
                                   override val favAction: ((v: CheckBox) -> Unit)? = null,
                                   override val action: () -> Unit
        ) : ListItemModel(LayoutIds.compactListing), ViewHolderFactory, ItemMarker {
        /**
         * Binds the inflated view as an ItemRowBinding. This layout is expected to be the
         * compactListing layout passed to ListItemModel.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            return CompactListingViewHolder(ItemRowBinding.bind(view))
        }
    }
}
