/*
 * Fills the section's item list with a greeting, a description of what deleting removes, and a red
 * button that starts the confirmation activity. buildItems clears the list before adding, so
 * calling it again rebuilds the three items instead of appending duplicates.
 */
package app.deleteaccount

import analytics.SectionAdapter
import android.content.Context
import android.content.Intent
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.deleteaccount.DeleteConfirmationActivity

/**
 * The first delete-account screen: a greeting, what deleting removes, and the button that goes
 * on to the confirmation screen.
 */
class DeleteAccountItems(private val context: Context, private val fullName: String) : SectionAdapter("DeleteAccount") {

    fun buildItems() {
        items.clear()
        // An empty name gives "Hi," rather than "Hi ," with a stray space.
        val greeting = if (fullName.isEmpty()) "Hi," else "Hi $fullName,"
        items.add(TitleBannerModel(greeting, StandardTokens.titleMediumAlt, StringIds.textPrimary, VerticalPadding(16, 8)))
        items.add(
            TitleBannerModel(
                "Deleting your account removes your saved properties, searches, property alerts, notes and inspection plans. This can't be undone.",
                StandardTokens.bodyMedium,
                StringIds.textPrimary,
                VerticalPadding(0, 16)
            )
        )
        items.add(ButtonItem(context.getString(StringResources.deleteAccountTitle), ButtonStyle.RED, action = {
            context.startActivity(Intent(context, DeleteConfirmationActivity::class.java))
        }))
        // The items list was changed in place, so this tells the adapter to redraw every row.
        notifyDataSetChanged()
    }
}
