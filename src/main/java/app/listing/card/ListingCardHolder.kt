/*
 * Binds one property listing to a search-result card: photo pager, price and address, agent and
 * agency branding, feature counts, a favourite toggle and up to four optional configurable rows.
 * ListingCardModel carries the listing and the per-card options and creates the holder. bind2
 * copies the model's flags into the holder's fields and then drives every view. Most sections
 * first hide their views and show them only when the data is present, so a recycled card does not
 * keep anything from the listing it showed before. The pager's page-change callback reads the same
 * fields to log photo views and to fetch extra photos lazily, with the mediaLoading flag keeping
 * more than one fetch from starting.
 */
package app.listing.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Layout
import android.util.Log
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import androidext.intOrDash
import androidext.loadUrl
import androidext.positiveStringOrDash

import analytics.AnalyticsLogger
import analytics.AnalyticsTracking
import analytics.BitmapColorHelper
import analytics.DrawableHelper
import analytics.LoadingDialog
import analytics.SimpleAlertDialog
import analytics.SpannableTextBuilder
import analytics.UiUtils

import app.binding.CardItemBinding5
import app.data.FeatureFlags
import app.database.EvteVikDao as FavoritesDao
import app.database.ListingRepository
import app.database.PropertyEnquiryDao
import app.glide.GlideApp
import app.logging.ErrorLogger
import app.navigation.PropertyDetailNavigator
import app.property.detail.PropertyDetailNetwork
import app.showcase.WatchlistToggleListener
import app.theme.FontToken
import app.theme.FontToken.StandardTokens
import app.ui.items.BaseViewHolder
import app.ui.items.ItemMarker
import app.ui.items.ListItemModel
import app.ui.items.ButtonConfiguration
import app.ui.items.ViewHolderFactory
import app.evtevik.propertylist.ItemSelectionCallback
import gallery2.MediaGalleryAdapter

import au.com.evtevik.DrawableIds
import au.com.evtevik.LayoutIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.getColorCompat
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Badge
import au.com.evtevik.model.GraphMediaItem
import au.com.evtevik.model.GraphPropertyType
import au.com.evtevik.model.Listing
import au.com.evtevik.model.StatusTags
import au.com.evtevik.model.ViewedListing

/**
 * View holder for the listing card layout. Its mutable fields (listing, topSpot, singleListing,
 * model, mediaLoading) are shared between bind2 and the pager callbacks set up in init, so bind2
 * must assign them before the user can swipe.
 */
class ListingCardHolder(val binding: CardItemBinding5) : BaseViewHolder(binding.root) {
    /**
     * List item for one listing card. The three flags choose the card's layout mode, the optional
     * button configs fill the tags row, the two icon rows and the note row, and action is the
     * whole-card tap. showAgencyLogo is a var, so callers can change it after the model is built.
     */
    data class ListingCardModel(
        val listing: Listing,
        val isTopSpot: Boolean = false,
        val isSingleListing: Boolean = false,
        val fourthButtonConfig: ButtonConfiguration? = null,
        val fifthButtonConfig: ButtonConfiguration? = null,
        val sixthButtonConfig: ButtonConfiguration? = null,
        val showSeparator: Boolean = true,
        val noteConfig: ButtonConfiguration? = null,
        override var showAgencyLogo: Boolean = true,
        override val buttonConfig: ButtonConfiguration?,
        override val favAction: ((CheckBox) -> Unit)?,
        override val action: () -> Unit
    ) : ListItemModel(LayoutIds.LISTING_CARD_LAYOUT), ViewHolderFactory, ItemMarker {

        /**
         * Inflated-view factory used by the list: it wraps the view's binding in a new holder and
         * copies the listing and both flags into it before any bind2 call. bind2 later overwrites
         * the same fields from the model it receives.
         */
        override fun createViewHolder(view: View): BaseViewHolder {
            val binding = CardItemBinding5.bind(view)
            return ListingCardHolder(binding).apply {
                listing = this@ListingCardModel.listing
                topSpot = this@ListingCardModel.isTopSpot
                singleListing = this@ListingCardModel.isSingleListing
            }
        }
    }

    /**
     * Listing currently shown. The pager callbacks compare against it by identity to ignore
     * network results that arrive after the holder was rebound to another listing.
     */
    var listing: Listing? = null
    /**
     * True for top-spot cards. This changes the corner radius, splits the address over two lines,
     * shows up to two agent photos and limits the pager to the first photo unless singleListing is
     * also set.
     */
    var topSpot: Boolean = false
    /**
     * Only has an effect together with topSpot (see the pager, media and separator checks in
     * bind2), or on its own to lock pager swiping.
     */
    var singleListing: Boolean = false
    /**
     * Last model passed to bind2. The photo-tap callback uses its action; while this is null, a
     * tap opens the details screen directly.
     */
    var model: ListingCardModel? = null
        private set
    private val logTag = ListingCardHolder::class.simpleName
    private val context = binding.root.context
    private val pager = binding.photoPager
    private val pageIndicator = binding.pageIndicator
    /**
     * Index of the page last selected in the pager, passed to photo-view tracking.
     */
    private var currentPosition = 0
    /**
     * Guards the extra-photo fetch. It is true while a fetch is running, after a fetch succeeds,
     * or when bind2 sees more than six photos already. It goes back to false only on a failure for
     * the same listing, or in the next bind2.
     */
    private var mediaLoading: Boolean = false
    /**
     * The listing is still null while this initializer runs, so the adapter starts with an empty
     * list. bind2 and the fetch callbacks fill it later through submitList.
     */
    private val swipeAdapter =
        MediaGalleryAdapter(listing?.mediaItems ?: arrayListOf(),
            object : ItemSelectionCallback {
                // Runs on a tap on a photo. model?.action?.invoke() evaluates to Unit whenever a
                // model is bound, so showListingDetails runs only when no model has been bound
                // yet.
                override fun onItemSelected(view: View, position: Int) {
                    model?.action?.invoke() ?: showListingDetails (listing?.listingId, this@ListingCardHolder.context)
                }
            }
        )

    /**
     * Connects the pager to the adapter and the page indicator once per holder, not once per bind.
     * The callback registered here therefore stays in place across recycling and reads the
     * holder's fields, not captured values.
     */
    init {
        pager?.let { viewPager ->
            viewPager.adapter = swipeAdapter
            viewPager.setCurrentItem(0)

            viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Runs on each page change. It logs the photo view and may start a one-shot fetch
                // of the listing's full photo set.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    // The callback does nothing until a listing has been bound.
                    listing?.let { listing ->
                        AnalyticsLogger.logAnalytic(
                            context,
                            "listing.event.public.photo_view",
                            listing.ahAnalyticsPayload
                        )
                        AnalyticsTracking.trackPhotoView(
                            AnalyticsTracking.PhotoViewSource.SEARCH_RESULTS,
                            currentPosition
                        )
                        // Fetches only when no fetch is pending, the card is not a multi-listing
                        // top spot, and either the user has moved past the first photo or the
                        // listing has a single photo. Example: topSpot=true, singleListing=false
                        // never fetches. A normal card with 3 photos fetches when the user swipes
                        // to page 1, then not again.
                        if (!mediaLoading && (!topSpot || singleListing) && (position > 0 || listing.mediaItems.size == 1)) {
                            mediaLoading = true
                            // Fetches photos for this one listing id. The boolean argument's
                            // meaning is defined by PropertyDetailNetwork.
                            PropertyDetailNetwork.fetchAdditionalPhotos(
                                arrayListOf(listing.listingId),
                                true,
                                success = {
                                    if (it.isNotEmpty()) {
                                        // Replaces the photos inside the Listing object itself.
                                        // This happens even if the holder has been rebound, so the
                                        // full set is kept for that listing the next time it is
                                        // bound. The adapter is only updated if the holder still
                                        // shows the same listing.
                                        listing.mediaItems.clear()
                                        listing.mediaItems.addAll(it)
                                        // Identity check (===): a recycled holder bound to another
                                        // listing must not show these photos. mediaLoading is not
                                        // reset here, so no second fetch runs for this bind.
                                        if (this@ListingCardHolder.listing === listing)
                                            swipeAdapter.submitList(listing.mediaItems)
                                    }
                                },
                                failure = { _ ->
                                    if (this@ListingCardHolder.listing !== listing) return@fetchAdditionalPhotos
                                    mediaLoading = false
                                    if (listing.mediaItems.isEmpty()) {
                                        swipeAdapter.submitList(
                                            listOf(
                                                GraphMediaItem().apply {
                                                    imageURL =
                                                        Uri.parse(listing.largeThumbnailURL)
                                                }
                                            )
                                        )
                                    } else {
                                        swipeAdapter.submitList(listing.mediaItems)
                                    }
                                })
                        }
                    }
                }
            })

            // Links the dots to the pager's page count and position.
            pageIndicator.attachToPager(viewPager)
        }
    }

    /**
     * Loads a drawable resource scaled to the given pixel size, for the feature-count text views.
     */
    private fun loadIcon(icon: Int, size: Size): Drawable? =
        DrawableHelper.getScaledDrawable(binding.root.context, icon, size)

    /**
     * Branding fallback when there is no logo. It shows the header strip in the brand colour with
     * the given name as text, and hides the logo card and the thumbnail.
     */
    private fun showPrivateLister(view: View, name: String) {
        binding.mainCard.visibility = View.GONE
        binding.headerLayout.visibility = View.VISIBLE
        binding.thumbnailImage.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
        binding.headerLayout.setBackgroundColor(context.getColorCompat(StringIds.BRAND_COLOR))
        binding.titleText.text = name
    }

    /**
     * Shows agent photos and agent names for the listing. It starts by hiding its three views, so
     * it is safe to call on every bind. It returns early, leaving them hidden, when there are no
     * agents or the listing is a development.
     */
    private fun bindAgents(listing: Listing) {
        binding.avatarImage.visibility = View.GONE
        binding.logoImage.visibility = View.GONE
        binding.infoTextTwo.visibility = View.GONE

        val agents = listing.agents ?: return

        if (listing.isDevelopment)
            return

        // True only when a featured-property or property-of-the-week badge is present and the
        // listing is platinum. A null annotation list gives null, which == true turns into false.
        val hasPl = listing.badgeAnnotations?.any { annotation ->
            (annotation.badge == Badge.featuredProperty) || (annotation.badge == Badge.propertyOfTheWeek)
        } == true && listing.isPlatinumListing

        // Platinum listings with inclusions, no development info and the agency-logo flag on.
        val includedBool = FeatureFlags.isAgencyLogoEnabled() && (listing.listingInclusions != null)
                && listing.isPlatinumListing
                && listing.developmentInfo == null

        // Top-spot cards show up to two agent photos: the first in avatarImage and the second in
        // logoImage. An agent whose photo URL is null or blank is skipped, and its view stays
        // hidden.
        if (topSpot) {
            agents
                .take(2)
                .forEachIndexed { index, agent ->
                val normalizedPhotoUrl = agent.photoUrl?.takeIf { it.toString().isNotBlank() }
                if (normalizedPhotoUrl != null) {
                    val target = if (index == 0) binding.avatarImage else binding.logoImage
                    target.visibility = View.VISIBLE
                    GlideApp.with(context).load(normalizedPhotoUrl).into(target)
                }
            }
        } else if (includedBool) {
            // Otherwise, for an included platinum listing, only the first agent's photo goes into
            // avatarImage.
            agents.firstOrNull()
                .let { agent ->
                    val normalizedPhotoUrl = agent?.photoUrl?.takeIf { it.toString().isNotBlank() }
                    if (normalizedPhotoUrl != null) {
                        binding.avatarImage.visibility = View.VISIBLE
                        GlideApp.with(context).load(normalizedPhotoUrl).into(binding.avatarImage)
                    }
            }
        } else {
            binding.avatarImage.visibility = View.GONE
            binding.logoImage.visibility = View.GONE
            binding.infoTextTwo.visibility = View.GONE

        }

        // Agent names are shown over the agency branding only for non-top-spot, non-development
        // cards where the flag is on and the listing is either badged platinum or included.
        if (FeatureFlags.isAgencyLogoEnabled() && (hasPl || includedBool) && !listing.isDevelopment && !topSpot) {
            // Background used only to pick the text colour. A parsed agency colour is used unless
            // it is pure white, in which case the brand colour is used instead, matching the
            // header colour chosen in bindAgencyLogo.
            val bgColor = (listing.agencyLogoBackgroundColor
                ?.let(BitmapColorHelper::parseHexColor)
                ?.takeIf { it != Color.WHITE }
                ?: ContextCompat.getColor(context, StringIds.BRAND_COLOR))



            // At most two names, with null names dropped. Example: ["Ann", "Bob"] gives "Ann \nand
            // Bob". A single name is shown alone, and no names leaves infoTextTwo hidden.
            val text =
                agents.take(2).mapNotNull { it.name }.joinToString(" \nand ")

            if (text.isNotBlank()) {
                binding.infoTextTwo.visibility = View.VISIBLE
                // textColorFor computes 1 − (0.299R + 0.587G + 0.114B)/255. A white background
                // gives 0 and a mid grey (128,128,128) gives about 0.498, so both get
                // CONTRAST_COLOR. Black gives 1 and gets BRAND_COLOR.
                binding.infoTextTwo.text = SpannableTextBuilder.createSpannable(
                    text,
                    FontToken.StandardTokens.labelSmallBold,
                    textColorFor(bgColor),
                    alignment = Layout.Alignment.ALIGN_OPPOSITE
                )
            } else {
                binding.infoTextTwo.visibility = View.GONE
            }
        }

    }

    /**
     * Picks one of four branding layouts: a development logo, the private-lister card with the
     * agency logo or the agent name, the agency logo in the header, or the plain name header. It
     * first hides all five branding views, so only the chosen layout stays visible.
     */
    private fun bindAgencyLogo(
        listing: Listing,
        agencyLogoBackgroundColor: Int?,
        context: Context
    ) {

        binding.mainCard.visibility = View.GONE
        binding.headerLayout.visibility = View.GONE
        binding.thumbnailImage.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.infoTextOne.visibility = View.GONE

        val developmentInfo = listing.developmentInfo
        val agencyLogoUrl = listing.agencyLogoUrl

        // A development needs a non-null id to use its own branding. Without an id it falls
        // through to the agency rules below.
        if (developmentInfo != null && developmentInfo.id != null) {
            val logo = developmentInfo.logo
            if (logo != null) {
                binding.headerLayout.visibility = View.VISIBLE
                binding.thumbnailImage.visibility = View.VISIBLE
                binding.thumbnailImage.loadUrl(logo)

                // A stored pure-white colour is treated as missing. The header colour is then
                // taken from the logo image by BitmapColorHelper, which is given the header view
                // to colour.
                val logoBg = developmentInfo.logoBackgroundColor
                    ?.takeIf { it != Color.WHITE }

                if (logoBg != null) {
                    binding.headerLayout.setBackgroundColor(logoBg)
                } else {
                    BitmapColorHelper.loadColorFromImage(
                        logo,
                        context,
                        binding.headerLayout
                    )
                }
            } else {
                // No development logo: show the development name, or the agent name when the name
                // is null.
                showPrivateLister(binding.root, developmentInfo.name ?: listing.agentName)
            }
        } else {
            // Non-platinum listings with inclusions, on non-top-spot cards, use the compact main
            // card instead of the header strip.
            val isPrivateLister =
                FeatureFlags.isAgencyLogoEnabled() &&
                        (listing.listingInclusions != null) &&
                        !listing.isPlatinumListing && !topSpot

            when {

                isPrivateLister -> {
                    binding.mainCard.visibility = View.VISIBLE
                    binding.headerLayout.visibility = View.GONE
                    // With a logo URL, the logo goes in endIcon on the agency colour (pure white
                    // replaced by the brand colour). Without one, the agent name, or the literal
                    // "Private Lister", is shown on the brand colour.
                    if (!agencyLogoUrl.isNullOrEmpty()) {
                        binding.endIcon.visibility = View.VISIBLE
                        binding.infoTextOne.visibility = View.GONE
                        binding.endIcon.loadUrl(agencyLogoUrl)
                        val cardColor = agencyLogoBackgroundColor
                            ?.takeIf { it != Color.WHITE } ?: ContextCompat.getColor(context, StringIds.BRAND_COLOR)
                        binding.mainCard.setCardBackgroundColor(cardColor)
                    } else {
                        binding.endIcon.visibility = View.GONE
                        binding.infoTextOne.visibility = View.VISIBLE
                        binding.infoTextOne.text = listing.agentName ?: "Private Lister"
                        binding.mainCard.setCardBackgroundColor(ContextCompat.getColor(context, StringIds.BRAND_COLOR))
                    }
                }

                // Any other listing with an agency logo shows it in the header, coloured as for
                // the development logo above.
                !agencyLogoUrl.isNullOrEmpty() -> {

                    binding.mainCard.visibility = View.GONE
                    binding.titleText.visibility = View.GONE
                    binding.thumbnailImage.visibility = View.VISIBLE
                    binding.headerLayout.visibility = View.VISIBLE

                    binding.thumbnailImage.loadUrl(agencyLogoUrl)

                    val bgColor = agencyLogoBackgroundColor
                        ?.takeIf { it != Color.WHITE }

                    if (bgColor != null) {
                        binding.headerLayout.setBackgroundColor(bgColor)
                    } else {
                        BitmapColorHelper
                            .loadColorFromImage(
                                agencyLogoUrl,
                                context,
                                binding.headerLayout
                            )
                    }
                }
                else -> {
                    // No logo at all: the header shows the agent name on the brand colour.
                    showPrivateLister(binding.root, listing.agentName)
                }
            }
        }
    }

    // Picks a text colour that contrasts with the given background, based on its perceived luminance.
    fun textColorFor(bg: Int) = if (
        1 - (0.299 * Color.red(bg)
                + 0.587 * Color.green(bg)
                + 0.114 * Color.blue(bg)) / 255 < 0.5
    ) StringIds.CONTRAST_COLOR
    else StringIds.BRAND_COLOR

    /**
     * Opens the property screen by id behind a loading dialog. A null id is passed as an empty
     * string. On success it records the holder's current listing as viewed, which is what gives
     * later binds the viewed label. On failure it shows a server-error alert. The dialog is
     * dismissed in both cases.
     */
    private fun showListingDetails(listingId: String?, context: Context) {
        LoadingDialog.showLoading(context)
        PropertyDetailNavigator.openPropertyById(
            listingId ?: "",
            PageSource.SEARCH_RESULTS_LIST,
            context,
            onSuccess = {
                ListingRepository.getInstance(context).addViewedListing(ViewedListing(listing?.listingId))
                LoadingDialog.dismissLoading(context)
            },
            onFailure = {
                LoadingDialog.dismissLoading(context)
                SimpleAlertDialog(context).showServerError()
            }
        )
    }

    /**
     * Binds a ListingCardModel and ignores any other model type. The holder fields must be set
     * first because the pager callbacks and bindAgents read them. Each later section resets its
     * views before deciding whether to show them, so the order of sections only matters where two
     * of them write the same views.
     */
    override fun bind2(model: ListItemModel) {
        if (model is ListingCardModel) {
            this.model = model
            val context = binding.root.context
            listing = model.listing
            val listing = model.listing
            val developmentInfo = listing.developmentInfo
            topSpot = model.isTopSpot
            singleListing = model.isSingleListing
            // More than six photos already loaded counts as the full set, so no fetch happens.
            // Example: 7 items gives true and no fetch, 3 items gives false and a fetch becomes
            // possible on swipe.
            mediaLoading = listing.mediaItems.size > 6
            // Puts the listing on the root view's tag so code holding only the view can reach the
            // listing.
            binding.root.tag = listing

            // Only top-spot cards in a multi-listing strip get 10dp rounded corners, converted to
            // pixels with the display density. All other cards are square.
            if (topSpot && !singleListing) {
                binding.shadowCard.radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
                )
            } else {
                binding.shadowCard.radius = 0f
            }

            // A tap anywhere on the card runs the model's action, not showListingDetails.
            binding.shadowCard.setOnClickListener { model.action.invoke() }

            binding.footnoteTextOne.text =
                SpannableTextBuilder.createSpannable(listing.price, StandardTokens.titleMediumAlt)

            if (!topSpot) {
                binding.infoTextThree.text =
                    SpannableTextBuilder.createSpannable(listing.address, StandardTokens.bodyMedium)
            } else {
                // Top-spot address split at ", " into two lines. Only the first two parts are
                // kept. Example: "1 High St, Town" gives "1 High St\nTown", and "1 High St, Town,
                // State" gives "1 High St\nTown".
                if (listing.address.contains(", ")) {
                    val splitAddress = listing.address.split(", ")
                    binding.infoTextThree.text = SpannableTextBuilder.createSpannable("${splitAddress[0]}"+"\n"+"${splitAddress[1]}",
                        StandardTokens.bodyMedium)
                } else {
                    binding.infoTextThree.text = SpannableTextBuilder.createSpannable(listing.address, StandardTokens.bodyMedium)
                }

            }
            StatusTags.setupView(binding.includedBinding.root, listing.badgeAnnotations)

            // The pager setup is wrapped so that a failure in the adapter or indicator is logged
            // rather than stopping the rest of the bind.
            try {
                pager?.apply {
                    // ViewPager2 hosts an inner RecyclerView as its first child, and the indicator
                    // is attached to that view.
                    pageIndicator.attachToRecyclerView(getChildAt(0) as RecyclerView)
                }
                // Swiping is disabled only for a non-top-spot card flagged as a single listing.
                pager.isUserInputEnabled = topSpot || !singleListing

                // Multi-image mode shows every photo, except on multi-listing top-spot cards,
                // which show only the first. With the flag off, every card shows only the first
                // photo. An empty photo list submits an empty list.
                if (FeatureFlags.isMultiImageEnabled()) {
                    if (topSpot) {
                        if (singleListing)
                            swipeAdapter.submitList(listing.mediaItems)
                        else
                            swipeAdapter.submitList(listOfNotNull(listing.mediaItems.firstOrNull()))
                    } else {
                        swipeAdapter.submitList(listing.mediaItems)
                    }
                } else {
                    swipeAdapter.submitList(listOfNotNull(listing.mediaItems.firstOrNull()))
                }
            } catch (e: Exception) {
                Log.e(logTag, e.message.toString())
                ErrorLogger.logError("${logTag}: SwipeImageAdapter.submitList crashed : ${e.message}")
            }

            // The agency colour string is parsed once here and passed to bindAgencyLogo. A null
            // string stays null.
            val agencyLogoBackgroundColor =
                listing.agencyLogoBackgroundColor?.let { BitmapColorHelper.parseHexColor(it) }

            // When the logo is turned off, the branding views are hidden here because
            // bindAgencyLogo, which would otherwise reset them, is skipped.
            if (!model.showAgencyLogo) {
                binding.headerLayout.visibility = View.GONE
                binding.thumbnailImage.visibility = View.GONE
                binding.mainCard.visibility = View.GONE
            }

            // bindAgents always runs because it controls agent photos and names, not the logo.
            bindAgents(listing)
            if (model.showAgencyLogo)
                bindAgencyLogo(listing, agencyLogoBackgroundColor, context)
            // Hidden by default, and shown only when the model provides a favourite action.
            binding.favoriteCheckBox.visibility = View.GONE

            model.favAction?.let { favAction ->
                binding.favoriteCheckBox.visibility = View.VISIBLE
                // The listener is removed before isChecked is restored from the favourites store,
                // so restoring the state does not trigger a watchlist change or a confirmation.
                binding.favoriteCheckBox.setOnCheckedChangeListener(null)
                binding.favoriteCheckBox.isChecked =
                    FavoritesDao.getInstance(context).isFavorite(listing.listingId)
                // Stores this holder on the checkbox tag before the toggle listener is attached.
                binding.favoriteCheckBox.tag = this
                binding.favoriteCheckBox.setOnCheckedChangeListener(WatchlistToggleListener(showConfirmation = true))
                // The click handler also hands the checkbox to the model's favourite action.
                binding.favoriteCheckBox.setOnClickListener { favAction(binding.favoriteCheckBox) }
            }

            // Icon size, in pixels, for the bed, bath, car and EER drawables.
            val size = Size(18, 18)

            binding.priceText.visibility = View.GONE
            // Each feature count below is shown only when its value is non-null. The text and the
            // left compound drawable are set together.
            listing.numBedrooms?.let { nBedrooms ->
                binding.priceText.visibility = View.VISIBLE
                binding.priceText.text =
                    SpannableTextBuilder.createSpannable(nBedrooms.intOrDash(), StandardTokens.labelSmallRegular)
                val icon = loadIcon(DrawableIds.BED_ICON, size)
                binding.priceText.setCompoundDrawables(icon, null, null, null)
            }

            binding.subtitleText.visibility = View.GONE
            listing.combinedBathrooms?.let { nBathrooms ->
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text =
                    SpannableTextBuilder.createSpannable(nBathrooms.intOrDash(), StandardTokens.labelSmallRegular)
                val icon = loadIcon(DrawableIds.BATH_ICON, size)
                binding.subtitleText.setCompoundDrawables(icon, null, null, null)
            }

            binding.detailText.visibility = View.GONE
            listing.totalParking?.let { nParkings ->
                binding.detailText.visibility = View.VISIBLE
                binding.detailText.text =
                    SpannableTextBuilder.createSpannable(nParkings.positiveStringOrDash(), StandardTokens.labelSmallRegular)
                val icon = loadIcon(DrawableIds.CAR_ICON, size)
                binding.detailText.setCompoundDrawables(icon, null, null, null)
            }

            binding.badgeText.visibility = View.GONE
            // A null EER hides the view. A value of 0 or less also hides it, even though the icon
            // is still set.
            listing.eer?.let { eer ->
                binding.badgeText.visibility = View.VISIBLE

                if (eer > 0.0) {
                    binding.badgeText.visibility = View.VISIBLE
                    binding.badgeText.text =
                        SpannableTextBuilder.createSpannable(eer.toString(), StandardTokens.labelSmallRegular)
                } else {
                    binding.badgeText.visibility = View.GONE
                }
                val icon = loadIcon(DrawableIds.EER_ICON, size)
                binding.badgeText.setCompoundDrawables(icon, null, null, null)
            }

            // Listings without a property type show the UNKNOWN type's display name.
            var typeName = listing.propertyType?.displayName ?: GraphPropertyType.UNKNOWN.displayName
            binding.footnoteTextTwo.text = SpannableTextBuilder.createSpannable(
                typeName,
                StandardTokens.labelSmallRegular,
                StringIds.CONTRAST_COLOR
            )

            binding.rowIcon.visibility = View.GONE
            // Optional action icon. If there is no icon resource, only visibility and the click
            // handler change, and any old image, tint or background stays on the view.
            model.buttonConfig?.let { config ->
                binding.rowIcon.visibility = View.VISIBLE

                config.icon?.let {
                    binding.rowIcon.setImageResource(it)

                    // Without an icon colour, the tint is cleared so the resource's own colours
                    // show.
                    config.iconColor?.let {
                        binding.rowIcon.setColorFilter(context.getColorCompat(it))
                    } ?: run {
                        binding.rowIcon.colorFilter = null
                    }

                    // A background drawable is kept only when a background colour is also given.
                    // Otherwise the background is removed completely.
                    config.backgroundDrawable?.let {
                        binding.rowIcon.background = ContextCompat.getDrawable(context, it)

                        config.backgroundColor?.let {
                            binding.rowIcon.background.setTint(context.getColorCompat(it))
                        } ?: run {
                            binding.rowIcon.background = null
                        }
                    } ?: run {
                        binding.rowIcon.background = null
                    }
                }

                binding.rowIcon.setOnClickListener { config.action?.invoke() }
            }

            // Both are hidden here, and either the inspection block or fourthButtonConfig can show
            // them again.
            binding.contentLayout.visibility = View.GONE
            binding.tagsLayout.visibility = View.GONE

            // Open-home or inspection times go in the tags row with the inspection icon on an
            // accent-tinted tag background, with the icon size set through pxToDp.
            if (!listing.inspectionOpenHouseString.isNullOrEmpty()) {
                binding.tagsLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
                binding.tagText.visibility = View.VISIBLE
                binding.tagText.text = listing.inspectionOpenHouseString

                // The icon is hidden and then shown straight away, so it always ends up visible.
                binding.tagIcon.visibility = View.GONE
                binding.tagIcon.visibility = View.VISIBLE
                binding.tagIcon.setImageResource(DrawableIds.INSPECTION_ICON)

                binding.tagsLayout.background =
                    ContextCompat.getDrawable(context, DrawableIds.TAG_BACKGROUND)
                binding.tagsLayout.background.setTint(
                    ContextCompat.getColor(
                        context,
                        StringIds.ACCENT_COLOR
                    )
                )

                val params = binding.tagIcon.layoutParams
                params.width = UiUtils.pxToDp(context, 18)
                params.height = UiUtils.pxToDp(context, 18)
                binding.tagIcon.layoutParams = params
            }

            // Runs after the inspection block and uses the same tags row views, so when both are
            // present this config replaces the inspection text, icon and background.
            model.fourthButtonConfig?.let { config ->
                binding.contentLayout.visibility = View.VISIBLE
                binding.tagsLayout.visibility = View.VISIBLE
                binding.tagText.visibility = View.GONE

                config.title?.let {
                    binding.tagText.visibility = View.VISIBLE
                    binding.tagText.text = it
                }

                binding.tagIcon.visibility = View.GONE
                config.icon?.let { iconId ->
                    binding.tagIcon.visibility = View.VISIBLE
                    binding.tagIcon.setImageResource(iconId)
                    // An icon with no colour of its own is tinted with CONTRAST_COLOR rather than
                    // left untinted.
                    config.iconColor?.let { colour ->
                        binding.tagIcon.setColorFilter(context.getColorCompat(colour))
                    } ?: run {
                        binding.tagIcon.setColorFilter(context.getColorCompat(StringIds.CONTRAST_COLOR))
                    }
                }

                // With a background but no colour, the tint list is cleared so the drawable keeps
                // its own colours. With no background resource, the background is removed.
                config.backgroundDrawable?.let {
                    binding.tagsLayout.background = ContextCompat.getDrawable(context, it)
                    config.backgroundColor?.let {
                        binding.tagsLayout.background.setTint(context.getColorCompat(it))
                    } ?: run {
                        binding.tagsLayout.background.setTintList(null)
                    }
                } ?: run {
                    binding.tagsLayout.background = null
                }

                // The config's icon size goes through pxToDp before it is used as layout params.
                val iconSize = config.iconSize
                val params = binding.tagIcon.layoutParams
                params.width = UiUtils.pxToDp(context, iconSize.width)
                params.height = UiUtils.pxToDp(context, iconSize.height)
                binding.tagIcon.layoutParams = params

                // The row only reacts to taps when the config has an action. Otherwise it is
                // disabled.
                binding.tagsLayout.isEnabled = false
                config.action?.let { action ->
                    binding.tagsLayout.isEnabled = true
                    binding.tagsLayout.setOnClickListener { action.invoke() }
                }
            }

            binding.rowOneLayout.visibility = View.GONE
            // First icon row. It shows a title plus either one icon placed by iconPosition or up
            // to two icons from the icons list.
            model.fifthButtonConfig?.let { config ->
                binding.contentLayout.visibility = View.VISIBLE
                binding.rowOneLayout.visibility = View.VISIBLE

                binding.captionText.visibility = View.GONE
                config.title?.let {
                    binding.captionText.visibility = View.VISIBLE
                    binding.captionText.text = it
                }

                val one = binding.iconOne
                val two = binding.iconTwo
                one.visibility = View.GONE
                two.visibility = View.GONE

                // With no icons list, Gravity.START puts the single icon in iconOne and
                // Gravity.END puts it in iconTwo. Any other position value leaves both icons
                // hidden.
                if (config.icons.isEmpty()) {
                    when (config.iconPosition) {
                        Gravity.START -> {
                            two.visibility = View.GONE
                            config.icon?.let { iconId ->
                                one.visibility = View.VISIBLE
                                one.setImageResource(iconId)
                                config.iconColor?.let { colour ->
                                    one.setColorFilter(context.getColorCompat(colour))
                                } ?: run {
                                    one.colorFilter = null
                                }
                            }
                            val iconSize = config.iconSize
                            val params = one.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                            one.layoutParams = params
                        }
                        Gravity.END -> {
                            one.visibility = View.GONE
                            config.icon?.let { iconId ->
                                two.visibility = View.VISIBLE
                                two.setImageResource(iconId)
                                config.iconColor?.let { colour ->
                                    two.setColorFilter(context.getColorCompat(colour))
                                } ?: run {
                                    two.colorFilter = null
                                }
                            }
                            val iconSize = config.iconSize
                            val params = two.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                            two.layoutParams = params
                        }
                    }
                } else {
                    // Only the first two entries are used. Example: three icons fill iconOne and
                    // iconTwo, and the third is ignored.
                    config.icons.take(2).forEachIndexed { index, icon ->
                        if (index == 0) {
                            one.visibility = View.VISIBLE
                            one.setImageResource(icon)
                            config.iconColor?.let { colour ->
                                one.setColorFilter(context.getColorCompat(colour))
                            } ?: run {
                                one.setColorFilter(context.getColorCompat(StringIds.CONTRAST_COLOR))
                            }
                            val iconSize = config.iconSize
                            val params = one.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                            one.layoutParams = params
                        }
                        if (index == 1) {
                            two.visibility = View.VISIBLE
                            two.setImageResource(icon)
                            config.iconColor?.let { colour ->
                                two.setColorFilter(context.getColorCompat(colour))
                            } ?: run {
                                two.setColorFilter(context.getColorCompat(StringIds.CONTRAST_COLOR))
                            }
                            val iconSize = config.iconSize
                            val params = two.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                        }
                    }
                }

                // Same background rules as the tags row: tint when a colour is given, clear the
                // tint when not, and remove the background when no resource is given.
                config.backgroundDrawable?.let {
                    binding.rowOneLayout.background = ContextCompat.getDrawable(context, it)

                    config.backgroundColor?.let { color ->
                        binding.rowOneLayout.background.setTint(context.getColorCompat(color))
                    } ?: run {
                        binding.rowOneLayout.background.setTintList(null)
                    }
                } ?: run {
                    binding.rowOneLayout.background = null
                }

                binding.rowOneLayout.isEnabled = false
                config.action?.let { action ->
                    binding.rowOneLayout.isEnabled = true
                    binding.rowOneLayout.setOnClickListener { action.invoke() }
                }
            }

            binding.rowTwoLayout.visibility = View.GONE
            // Second row, with one optional icon that falls back to CONTRAST_COLOR when no colour
            // is given.
            model.sixthButtonConfig?.let { config ->
                binding.contentLayout.visibility = View.VISIBLE
                binding.rowTwoLayout.visibility = View.VISIBLE

                binding.bottomText.visibility = View.GONE
                config.title?.let {
                    binding.bottomText.visibility = View.VISIBLE
                    binding.bottomText.text = it
                }

                binding.iconThree.visibility = View.GONE
                config.icon?.let { iconId ->
                    binding.iconThree.visibility = View.VISIBLE
                    binding.iconThree.setImageResource(iconId)
                    config.iconColor?.let { colour ->
                        binding.iconThree.setColorFilter(context.getColorCompat(colour))
                    } ?: run {
                        binding.iconThree.setColorFilter(context.getColorCompat(StringIds.CONTRAST_COLOR))
                    }
                }

                config.backgroundDrawable?.let {
                    binding.rowTwoLayout.background = ContextCompat.getDrawable(context, it)
                    config.backgroundColor?.let {
                        binding.rowTwoLayout.background.setTint(context.getColorCompat(it))
                    } ?: run {
                        binding.rowTwoLayout.background.setTintList(null)
                    }
                } ?: run {
                    binding.rowTwoLayout.background = null
                }

                val iconSize = config.iconSize
                val params = binding.iconThree.layoutParams
                params.width = UiUtils.pxToDp(context, iconSize.width)
                params.height = UiUtils.pxToDp(context, iconSize.height)
                binding.iconThree.layoutParams = params

                binding.rowTwoLayout.isEnabled = false
                config.action?.let { action ->
                    binding.rowTwoLayout.isEnabled = true
                    binding.rowTwoLayout.setOnClickListener { action.invoke() }
                }
            }

            binding.rowThreeLayout.visibility = View.GONE
            binding.dividerView.visibility = View.GONE
            // Note row below a divider. The divider and row are shown or hidden together, and the
            // icon rules are the same as for the first icon row.
            model.noteConfig?.let { config ->
                binding.dividerView.visibility = View.VISIBLE
                binding.rowThreeLayout.visibility = View.VISIBLE
                binding.statusText.visibility = View.GONE
                config.title?.let {
                    binding.statusText.visibility = View.VISIBLE
                    binding.statusText.text = it
                }

                val one = binding.statusIconOne
                val two = binding.statusIconTwo
                one.visibility = View.GONE
                two.visibility = View.GONE

                // Single-icon placement by iconPosition, exactly as in the first icon row.
                if (config.icons.isEmpty()) {
                    when (config.iconPosition) {
                        Gravity.START -> {
                            two.visibility = View.GONE
                            config.icon?.let { iconId ->
                                one.visibility = View.VISIBLE
                                one.setImageResource(iconId)
                                config.iconColor?.let { colour ->
                                    one.setColorFilter(context.getColorCompat(colour))
                                } ?: run {
                                    one.colorFilter = null
                                }
                            }
                            val iconSize = config.iconSize
                            val params = one.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                            one.layoutParams = params
                        }
                        Gravity.END -> {
                            one.visibility = View.GONE
                            config.icon?.let { iconId ->
                                two.visibility = View.VISIBLE
                                two.setImageResource(iconId)
                                config.iconColor?.let { colour ->
                                    two.setColorFilter(context.getColorCompat(colour))
                                } ?: run {
                                    two.colorFilter = null
                                }
                            }
                            val iconSize = config.iconSize
                            val params = two.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                            two.layoutParams = params
                        }
                    }
                } else {
                    // Up to two icons, tinted with iconColor or with CONTRAST_COLOR.
                    config.icons.take(2).forEachIndexed { index, icon ->
                        if (index == 0) {
                            one.visibility = View.VISIBLE
                            one.setImageResource(icon)
                            config.iconColor?.let { colour ->
                                one.setColorFilter(context.getColorCompat(colour))
                            } ?: run {
                                one.setColorFilter(context.getColorCompat(StringIds.CONTRAST_COLOR))
                            }
                            val iconSize = config.iconSize
                            val params = one.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                            one.layoutParams = params
                        }
                        if (index == 1) {
                            two.visibility = View.VISIBLE
                            two.setImageResource(icon)
                            config.iconColor?.let { colour ->
                                two.setColorFilter(context.getColorCompat(colour))
                            } ?: run {
                                two.setColorFilter(context.getColorCompat(StringIds.CONTRAST_COLOR))
                            }
                            val iconSize = config.iconSize
                            val params = two.layoutParams
                            params.width = UiUtils.pxToDp(context, iconSize.width)
                            params.height = UiUtils.pxToDp(context, iconSize.height)
                        }
                    }
                }

                // Same background and tint rules as the other rows.
                config.backgroundDrawable?.let { resId ->
                    binding.rowThreeLayout.background = ContextCompat.getDrawable(context, resId)

                    config.backgroundColor?.let { color ->
                        binding.rowThreeLayout.background.setTint(context.getColorCompat(color))
                    } ?: run {
                        binding.rowThreeLayout.background.setTintList(null)
                    }
                } ?: run {
                    binding.rowThreeLayout.background = null
                }

                // The note row is tappable only when the config has an action.
                binding.rowThreeLayout.isEnabled = false
                config.action?.let { action ->
                    binding.rowThreeLayout.isEnabled = true
                    binding.rowThreeLayout.setOnClickListener { action.invoke() }
                }
            }

            val propertyRepository = ListingRepository.getInstance(context)

            binding.endText.visibility = View.GONE

            // Shows "viewed" for listings recorded by showListingDetails or elsewhere in the
            // repository.
            if (propertyRepository.findViewedListing(listing.listingId) != null) {
                binding.endText.visibility = View.VISIBLE
                binding.endText.text = context.getString(StringResources.VIEWED_LABEL)
            }

            // Checked after the viewed label, so an enquired listing shows the enquired text even
            // if it was also viewed.
            if (PropertyEnquiryDao.getInstance(context).findEnquiry(listing.listingId) != null) {
                binding.endText.visibility = View.VISIBLE
                binding.endText.text = context.getString(StringResources.ENQUIRED_LABEL)
            }

            // The separator is shown when the model asks for it, and always on a single-listing
            // top-spot card.
            binding.bottomLayoutOne.visibility =
                if (model.showSeparator || (topSpot && singleListing))
                    View.VISIBLE
                else
                    View.GONE
        }
    }
}
