/*
 * Builds all the rows of a notes section inside its constructors and hands every tap back to the
 * caller. The listing constructor reads each listing's saved note from the local database and
 * pairs it with a listing card. The three-argument form supplies the editor and detail screens as
 * those handlers. The empty-state constructor picks its wording and button label from the sign-in
 * state at the moment it is constructed.
 */
package au.com.evtevik.activity.notes

import analytics.AppPreferences
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import android.app.Activity
import android.content.Context
import android.text.Layout
import android.util.Size
import android.widget.CheckBox
import app.database.EvteVikDao
import app.listing.ui.ListingNavigator
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonConfiguration
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.ImageModel
import app.ui.items.ImpressionSpacerModel
import app.ui.items.ListingViewHolder
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.DrawableIds
import au.com.evtevik.activity.PageSource
import au.com.evtevik.model.Listing

/**
 * The section of listings that carry a note: each card shows its note (or "Add note"), with the
 * watchlist star. Without listings it is the empty state, whose button signs the user in or, when
 * signed in, leaves for the search.
 */
class NotesAdapter(identifier: String) : SectionAdapter(identifier) {

    constructor(
        context: Context,
        listings: ArrayList<Listing>,
        onWatchlistToggle: (String, CheckBox) -> Unit,
        onEditNote: ((Listing) -> Unit)?,
        onNoteClick: ((Listing) -> Unit)?
    ) : this("Notes") {
        // Notes are read from the database singleton once per listing, while the adapter is being
        // built, so a note edited later shows only after the adapter is rebuilt.
        val dao = EvteVikDao.getInstance(context)
        for (listing in listings) {
            // A 16-unit spacer comes before every card and one more closes the list, so three
            // listings give four spacers and seven items in all.
            items.add(ImpressionSpacerModel(16))
            // A note shows on one line; a listing without one offers to add it.
            val note = dao.getFavoriteValue(listing.listingId)
            // Line breaks become spaces so the note fits on the button's single line. For example
            // "Pool\nfenced" shows as "Notes: Pool fenced", while a null or empty note shows "Add
            // note".
            val noteText = if (note.isNullOrEmpty()) "Add note" else "Notes: " + note.replace("\n", " ")
            // Tapping the note button runs onEditNote for this listing; with a null handler the
            // tap does nothing.
            val noteButton = ButtonConfiguration(
                title = SpannableTextBuilder.createSpannable(noteText, StandardTokens.labelSmallBold),
                icon = DrawableIds.noteIcon,
                iconSize = Size(18, 18),
                action = { onEditNote?.invoke(listing) }
            )
            // The card's star passes the listing id and the tapped CheckBox to onWatchlistToggle.
            // A tap on the card itself runs onNoteClick, which is also a no-op when null.
            items.add(ListingViewHolder.ListingItem(
                listing,
                true,
                buttonConfig = noteButton,
                favAction = { checkBox -> onWatchlistToggle(listing.listingId, checkBox) },
                action = { onNoteClick?.invoke(listing) }
            ))
        }
        items.add(ImpressionSpacerModel(16))
    }

    /** The Notes screen's cards: a card opens its listing, its note button the note for request 57. */
    constructor(context: Context, listings: ArrayList<Listing>, onWatchlistToggle: (String, CheckBox) -> Unit) :
            this(context, listings, onWatchlistToggle,
                { NotesEditActivity.open(context as Activity, it, NoteViewSource.NOTES) },
                { ListingNavigator(context).openListingDetail(it, PageSource.NOTES) })

    constructor(context: Context, onLoginResult: () -> Unit) : this("NotesEmptyState") {
        // Read once here; signing in later changes nothing until a new empty-state adapter is
        // made.
        val loggedIn = AppPreferences.getInstance(context).isLoggedIn
        items.add(ImageModel(DrawableIds.notesIcon, 250))
        items.add(TitleBannerModel(
            SpannableTextBuilder.createSpannable(
                if (loggedIn) "No notes yet" else "Keep track of what you think",
                StandardTokens.titleMediumAlt,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            VerticalPadding(0, 16)
        ))
        items.add(TitleBannerModel(
            SpannableTextBuilder.createSpannable(
                if (loggedIn) "Add a note to any listing and it will show here."
                else "Sign up or log in to add notes to the properties you see.",
                StandardTokens.bodyMedium,
                alignment = Layout.Alignment.ALIGN_CENTER
            ),
            VerticalPadding(0, 16)
        ))
        // Both labels run the same onLoginResult, so the caller decides between sign-in and
        // search.
        items.add(ButtonItem(
            if (loggedIn) "Start searching" else "Sign up or log in",
            ButtonStyle.RED,
            action = { onLoginResult() }
        ))
    }
}
