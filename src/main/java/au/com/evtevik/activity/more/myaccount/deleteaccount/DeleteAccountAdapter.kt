/*
 * Fills a section named DeleteConfirmation with two rows: a title banner and a red button. The
 * question text is fixed, while the button's label comes from string resources. Tapping the button
 * only reports its id to the host.
 */
package au.com.evtevik.activity.more.myaccount.deleteaccount

import analytics.SectionAdapter
import android.content.Context
import app.theme.FontToken.StandardTokens
import app.ui.items.ButtonItem
import app.ui.items.ButtonStyle
import app.ui.items.TitleBannerModel
import app.ui.items.VerticalPadding
import au.com.evtevik.StringIds
import au.com.evtevik.StringResources

/**
 * The delete-account confirmation: the question and the button whose tap reaches onAction as
 * "primaryButton".
 */
class DeleteAccountAdapter(private val context: Context, private val onAction: (String) -> Unit) : SectionAdapter("DeleteConfirmation") {

    fun buildItems() {
        // Clearing first lets buildItems run again without doubling the two rows.
        items.clear()
        items.add(TitleBannerModel("Are you sure you want to delete your account?", StandardTokens.titleMediumAlt, StringIds.textPrimary, VerticalPadding(16, 8)))
        items.add(ButtonItem(context.getString(StringResources.deleteAccountTitle), ButtonStyle.RED, action = { onAction("primaryButton") }))
        notifyDataSetChanged()
    }
}
