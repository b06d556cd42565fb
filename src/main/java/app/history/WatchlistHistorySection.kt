/*
 * Builds the watchlist history sections in one of three forms: a plain list of listing rows, a
 * list of cards with note and inspection buttons, or an empty state that depends on login. Each
 * secondary constructor calls the primary one with its identifier, then fills the header and items
 * of SectionAdapter. Most taps are forwarded to callbacks supplied by the caller through small
 * private helpers. A tap in the plain list instead opens the property detail itself: it shows a
 * loading dialog, then dismisses it when navigation succeeds or fails, and on success records the
 * listing as viewed in ListingRepository.
 */
package app.history

import analytics.AnnotatedStringUtils
import analytics.AppPreferences
import analytics.LoadingDialog
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.UiUtils
import app.database.EvteVikDao as WatchlistDao
import app.database.ListingRepository
import app.listing.card.ListingCardHolder
import app.navigation.PropertyDetailNavigator
import app.theme.FontToken
import app.ui.items.ButtonConfiguration
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ImpressionTrackingModel
import app.ui.items.ListingViewHolder
import app.ui.items.SpacerModel
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import android.app.Activity
import android.content.Context
import android.text.Layout
import android.text.SpannableString
import android.util.Size
import android.widget.CheckBox
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing
import au.com.evtevik.model.ViewedListing

class WatchlistHistorySection(identifier : String) : SectionAdapter(identifier) {

    /**
     * In this plain list variant, a row tap navigates directly through openListingEnquiry and no
     * caller callback is involved. If watchlistAction is null, the star toggle does nothing.
     */
    constructor(
        context: Context,
        listings: ArrayList<Listing>,
        watchlistAction: ((CheckBox, Listing) -> Unit)?
    ) : this("Watchlisted History") {
        header = ImpressionSpacerModel(0)
        for (listing in listings) {
            items.add(
                ImpressionSpacerModel(16)
            )
            items.add(
                ListingViewHolder.ListingItem(
                    listing,
                    true,
                    favAction = { checkBox ->
                        watchlistAction?.let {
                            onWatchlistToggled(it, listing, checkBox)
                        }
                    },
                    action = { openListingEnquiry(context, listing) },
                )
            )

            // This adds a 16 dp gap between rows but none after the last row, which is followed by
            // the closing impression spacer.
            if (listing != listings.last()) {
                val padding = UiUtils.dpToPx(context, 16)
                items.add(SpacerModel(padding, 0))
            }
        }

        items.add(
            ImpressionSpacerModel(16)
        )

        items.add(ImpressionTrackingModel())
    }

    /**
     * This card variant shares its identifier with the plain list, but it builds ListingCardModel
     * rows and appends no spacers or tracking model after them.
     */
    constructor(context: Context, listings: ArrayList<Listing>, watchlistAction: ((CheckBox, Listing) -> Unit)?, noteAction: (Listing) -> Unit, action: (Listing) -> Unit) : this("Watchlisted History") {
        header = ImpressionSpacerModel(0)
        for (listing in listings) {
            // check for note info
            val note = WatchlistDao.getInstance(context).getFavoriteValue(listing.listingId)
            // A null or empty note gives "Add note". A note such as "Near park\nquiet" becomes
            // "Notes: Near park quiet", which keeps the label on one line.
            val noteInformation = if (note != null && note.isNotEmpty()) {
                "Notes: " + note.replace("\n", " ")
            } else {
                "Add note"
            }

            // attributed string
            val notesAttributedString : SpannableString = AnnotatedStringUtils.createSpannableText(
                string = noteInformation,
                token = FontToken.StandardTokens.labelSmallBold,
                color = StringIds.noteTextColor,
                boldStrings = arrayListOf("Notes:"),
                boldToken = FontToken.StandardTokens.labelSmallRegular,
                boldColor = StringIds.noteTextColor
            )

            // inspection button information
            val buttonConfiguration: ButtonConfiguration? = if (listing.inspectionListingString.isNullOrEmpty()) {
                null
            } else {
                ButtonConfiguration(
                    title = SpannableTextBuilder.createSpannable(listing.inspectionListingString, FontToken.StandardTokens.labelSmallRegular),
                    icon = DrawableIds.inspectionIcon,
                    iconSize = Size(18, 18),
                    iconColor = StringIds.inspectionIconColor,
                    backgroundDrawable = DrawableIds.inspectionBackground,
                    action = null
                )
            }

            val noteButtonConfig = ButtonConfiguration(
                title = notesAttributedString,
                icon = DrawableIds.noteIcon,
                iconSize = Size(18, 18),
                action = { notifyNoteAction(noteAction, listing) }
            )
            items.add(
                ListingCardHolder.ListingCardModel(
                    listing = listing,
                    buttonConfig = buttonConfiguration,
                    noteConfig = noteButtonConfig,
                    favAction = {checkbox ->
                        notifyWatchlistChecked(watchlistAction, listing, checkbox)
                    },
                    action = { notifyAction(action, listing) }
                )
            )
        }
    }

    /**
     * Precondition: the context must be an Activity, or the cast below throws ClassCastException.
     * The login state is read once at construction and captured by the button, so the section must
     * be rebuilt to reflect a later login.
     */
    constructor(
        context: Context,
        action : (isLoggedIn : Boolean) -> Unit,
    ) : this("WatchlistedEmptyState") {
        val loggedIn = AppPreferences.getInstance(context).isLoggedIn
        val activity = (context as Activity)

        items.add(
            ImageModel(
                image = DrawableIds.watchlistEmptyImage,
                horizontalPadding = 16,
                topPadding = 8,
                bottomPadding = 8,
                imageHeight = 250
            )
        )

        // When logged out, the button shows fixed sign-up text instead of the shared empty-state
        // string.
        val buttonText = if (loggedIn) { activity.getString(StringResources.emptyStateButtonText) } else { "Sign up or log in" }

        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.build(
                    text = if(loggedIn) { "Nothing to watch here" } else { "Something catch your eye?" },
                    token = FontToken.StandardTokens.titleMediumAlt,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(0, 16)
            )
        )

        items.add(
            TitleBannerModel(
                title = SpannableTextBuilder.build(
                    text = if (loggedIn) {
                        "Tap on the star of properties you love to keep an eye on them in your Watchlist"
                    } else {
                        "Don't lose sight of it. Sign up or log in to watch properties you love."
                    },
                    FontToken.StandardTokens.bodyMedium,
                    alignment = Layout.Alignment.ALIGN_CENTER
                ),
                padding = VerticalPadding(0, 16)
            )
        )

        items.add(
            ButtonItem(
                title = buttonText,
                type = ButtonStyle.RED,
                action = {
                    invokeSignUpAction(action, loggedIn)
                }
            )
        )
    }

    private fun notifyAction(action: (Listing) -> Unit, listing: Listing) {
        action.invoke(listing)
    }

    private fun notifyNoteAction(action: (Listing) -> Unit, listing: Listing) {
        action.invoke(listing)
    }

    private fun notifyWatchlistChecked(action: ((CheckBox, Listing) -> Unit)?, listing: Listing, checkBox: CheckBox) {
        action?.invoke(checkBox, listing)
    }

    private fun invokeSignUpAction(
        signupAction: (isLoggedIn: Boolean) -> Unit,
        loggedIn: Boolean
    ) {
        // The login state captured at construction is passed along, so the caller can choose which
        // flow to open.
        signupAction.invoke(loggedIn)
    }

    private fun onWatchlistToggled(
        savedListingAction: (CheckBox, Listing) -> Unit,
        listing: Listing,
        checkbox: CheckBox
    ) {
        savedListingAction.invoke(checkbox, listing)
    }

    /**
     * The loading dialog is shown before navigation starts. The success and failure callbacks both
     * dismiss it, so every navigation attempt ends with dismissLoading.
     */
    private fun openListingEnquiry(context: Context, listing: Listing) {
        LoadingDialog.showLoading(context)
        PropertyDetailNavigator.openPropertyById(
            id = listing.listingId,
            source = PageSource.WATCHLIST_HISTORY_RESULTS,
            context = context,
            onSuccess = { openViewedListing(context, listing) },
            onFailure = { dismissEnquiryLoading(context, it) }
        )
    }

    /**
     * The listing is recorded as viewed only after the detail opened successfully, so a failed
     * open leaves the viewed history unchanged.
     */
    private fun openViewedListing(context: Context, listing: Listing) {
        LoadingDialog.dismissLoading(context)
        val listingRepository = ListingRepository.getInstance(context)
        listingRepository.addViewedListing(ViewedListing(listing.listingId))
    }

    private fun dismissEnquiryLoading(context: Context, errorMessage: String) {
        // The error message is not displayed; only the loading dialog is closed.
        LoadingDialog.dismissLoading(context)
    }
}
