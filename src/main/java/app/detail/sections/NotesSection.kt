/*
 * Builds the notes section of a property detail screen. It returns null when the listing has no id
 * or is a development parent or child. Signed-in users get a single row whose subtitle depends on
 * whether notes are already stored for this listing in the local database. Other users get a
 * header and a sign-in card. Both taps go through PropertyDetailActions to different
 * ListingNavigation targets.
 */
package app.detail.sections

import android.content.Context
import android.text.Layout
import analytics.AppPreferences
import analytics.SectionAdapter
import analytics.SpannableTextBuilder
import analytics.StyledIcon
import analytics.UiUtils
import app.database.EvteVikDao
import app.listing.cards.PropertyDetailActions
import app.showcase.ListingNavigation
import app.theme.FontToken
import app.ui.items.ImageRowHolder
import app.ui.items.SpacerModel
import app.ui.items.SpacerViewHolder
import app.ui.items.TextViewHolder2
import app.ui.items.VerticalPadding
import membership.MembershipCardRowModel
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringIds
import au.com.evtevik.model.PropertyDetail

object NotesSection {

    fun buildNotes(
        context: Context,
        detail: PropertyDetail,
        callback: PropertyDetailActions
    ): SectionAdapter? {
        val listingId = detail.listingId ?: return null
        // Development parent and child listings never get a notes section, even when they have a
        // listing id.
        if (detail.isDevParent || detail.isDevChild) return null
        val adapter = SectionAdapter("Notes")
        
        val isLoggedIn = AppPreferences.getInstance(context).isLoggedIn
        if (isLoggedIn) {
            // Stored notes are looked up by listing id; a null or empty value picks "Add your
            // notes", and anything else picks "View/update your notes".
            val notes = EvteVikDao.getInstance(context).getFavoriteValue(listingId)
            
            adapter.items.add(
                ImageRowHolder.ImageRowModel(
                    SpannableTextBuilder.createSpannable(
                        "Notes",
                        FontToken.StandardTokens.titleMediumAlt
                    ),
                     SpannableTextBuilder.createSpannable(
                        if (notes.isNullOrEmpty()) "Add your notes" else "View/update your notes",
                        FontToken.StandardTokens.bodyMedium
                    ),
                    null,
                    StyledIcon(icon = DrawableIds.notesIcon),
                    VerticalPadding(16),
                    action = {
                        openNotes(callback)
                    }
                )
            )

            // The signed-in branch ends with a 16 spacer from SpacerViewHolder, not the
            // SpacerModel used in the signed-out branch.
            adapter.items.add(SpacerViewHolder.SpacerModel(16))
        } else {
            // The signed-out branch adds a header, an 8 spacer, the sign-in card and a closing
            // spacer, in that order.
            adapter.items.add(TextViewHolder2.TextModel("Notes & Checklist"))
            adapter.items.add(SpacerViewHolder.SpacerModel(8))
            adapter.items.add(
                MembershipCardRowModel(
                    imageId = DrawableIds.signInCardIcon,
                    title = SpannableTextBuilder.createSpannable(
                        "Jot down your thoughts on this listing or use a checklist to see if this property 'ticks all the boxes'.",
                        FontToken.StandardTokens.bodyMedium,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ),
                    buttonString = SpannableTextBuilder.createSpannable(
                        "Sign in to add notes",
                        FontToken.StandardTokens.bodyMediumAlt,
                        color = StringIds.signInLinkColor,
                        alignment = Layout.Alignment.ALIGN_CENTER
                    ),
                    action = {
                        openLoginNotes(callback)
                    }
                )
            )
            // Converts 16dp to pixels for both spacer values, unlike the other spacers in this
            // section, which pass plain numbers.
            adapter.items.add(SpacerModel(UiUtils.dpToPx(context, 16), UiUtils.dpToPx(context, 16)))
        }
        return adapter
    }

    /**
     * Sends signed-out users to the notes login target rather than straight to the notes screen.
     */
    private fun openLoginNotes(callback: PropertyDetailActions) {
        callback.startNewActivity(
            ListingNavigation.NOTES_LOGIN
        )
    }

    private fun openNotes(callback: PropertyDetailActions) {
        callback.startNewActivity(ListingNavigation.NOTES)
    }
}
