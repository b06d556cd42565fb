/*
 * Adapter for the My account menu: loadItems rebuilds the list with four titled rows in a fixed
 * order, and each row's tap starts its own activity with an explicit intent.
 */
package myaccount

import analytics.SectionAdapter
import analytics.SpannableTextBuilder.createSpannable
import android.app.Activity
import android.content.Intent
import app.ui.items.TitleItem
import au.com.evtevik.DrawableIds
import au.com.evtevik.StringResources
import au.com.evtevik.activity.more.myaccount.changeemail.ChangeEmailActivity
import au.com.evtevik.activity.more.myaccount.changepassword.ChangePasswordActivity
import au.com.evtevik.activity.more.myaccount.deleteaccount.DeleteMyAccountActivity
import au.com.evtevik.activity.more.myaccount.updateinfo.UpdatePersonalInfoActivity

/**
 * The My account menu: one row per account screen, each opening that screen.
 */
class MyAccountAdapter(private val activity: Activity) : SectionAdapter("MyAccount") {

    fun loadItems() {
        // Clearing first lets loadItems run again without duplicating rows.
        items.clear()
        addRow(StringResources.accountDetailsTitle, UpdatePersonalInfoActivity::class.java)
        addRow(StringResources.changeEmailTitle, ChangeEmailActivity::class.java)
        addRow(StringResources.changePasswordTitle, ChangePasswordActivity::class.java)
        addRow(StringResources.deleteAccountTitle, DeleteMyAccountActivity::class.java)
        // The whole list changed, so a full refresh is signalled.
        notifyDataSetChanged()
    }

    /**
     * Builds one row whose title is the string resource and whose tap opens the given screen from
     * the adapter's activity.
     */
    private fun addRow(titleRes: Int, screen: Class<out Activity>) {
        items.add(
            TitleItem(
                title = createSpannable(activity.getString(titleRes)),
                rightIcon = DrawableIds.chevronRight,
                tapAction = { activity.startActivity(Intent(activity, screen)) }
            )
        )
    }
}
