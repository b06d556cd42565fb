/*
 * Wraps an ObdaVik notification with its row actions as a NOTIFICATION_ITEM list model that can
 * build its own view holder.
 */
package app.notifications

import android.view.View
import app.binding.SwipeItemBinding
import app.obdavik.ObdaVik
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import app.ui.items.ViewHolderFactory
import au.com.evtevik.Layouts

/**
 * Equality includes both lambdas, so items rebuilt by submitNotifications never equal the old
 * ones.
 */
data class NotificationItem(
    val notification: ObdaVik,
    val deleteAction: () -> Unit,
    val clicked: () -> Unit
) : ListItemModel(Layouts.NOTIFICATION_ITEM),
    ViewHolderFactory {

    override fun createViewHolder(view: View): BaseViewHolder {
        return NotificationViewHolder(SwipeItemBinding.bind(view))
    }

    override fun toString(): String {
        return "EvtevikNotificationModel(notification=$notification, deleteAction=$deleteAction, clicked=$clicked)"
    }
}
