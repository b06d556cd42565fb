/*
 * Fills a swipe row from a NotificationItem, through bind for any ListItemModel or through
 * bindNotification from the adapter. Both set the two text lines by alert type, close the swipe,
 * show the dot for unseen notifications and point the delete and content clicks at the item's
 * lambdas.
 */
package app.notifications

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.DateUtils
import app.binding.SwipeItemBinding
import app.notifications2.NotificationCategory
import app.ui.items.BaseViewHolder
import app.ui.items.ListItemModel
import au.com.evtevik.View.FontTextView
import com.daimajia.swipe.SwipeLayout

class NotificationViewHolder(private val binding: SwipeItemBinding) : BaseViewHolder(binding.root) {

    /**
     * Binding views are reused under other names: nameText holds the title, priceText the second
     * line, addressText the date and favoriteView the unseen dot.
     */
    private val titleView: FontTextView = binding.nameText
    private val nameView: FontTextView = binding.priceText
    private val dateView: FontTextView = binding.addressText
    private val seenDot: ImageView = binding.favoriteView

    private val deleteLayout: ConstraintLayout = binding.footerLayout
    private val swipeLayout: SwipeLayout = binding.swipeLayout
    private val parentContent: ConstraintLayout = binding.detailLayout

    override fun bind(model: ListItemModel) {
        // Models of any other type are ignored, leaving the row unchanged.
        val notificationModel = model as? NotificationItem ?: return

        // Watchlist and followed-property alerts show title over body; all others show body over
        // alertName.
        if (notificationModel.notification.alertType == NotificationCategory.WATCHLIST_UPDATES ||
            notificationModel.notification.alertType == NotificationCategory.FOLLOWED_PROPERTY
        ) {
            titleView.text = notificationModel.notification.title
            nameView.text = notificationModel.notification.body
        } else {
            titleView.text = notificationModel.notification.body
            nameView.text = notificationModel.notification.alertName
        }

        // A recycled holder may still be swiped open from its previous item.
        swipeLayout.close()
        notificationModel.notification.sentDate?.let { dateView.text = DateUtils.format(it) }

        // INVISIBLE keeps the dot's space in the layout.
        seenDot.visibility = if (notificationModel.notification.seen) View.INVISIBLE else View.VISIBLE

        // Listeners are replaced on each bind so clicks reach the current item's lambdas, not a
        // recycled one's.
        deleteLayout.setOnClickListener {
            notificationModel.deleteAction()
        }
        parentContent.setOnClickListener {
            notificationModel.clicked()
        }
    }

    fun bindNotification(notificationModel: NotificationItem) {

        if (notificationModel.notification.alertType == NotificationCategory.WATCHLIST_UPDATES ||
            notificationModel.notification.alertType == NotificationCategory.FOLLOWED_PROPERTY
        ) {
            titleView.text = notificationModel.notification.title
            nameView.text = notificationModel.notification.body
        } else {
            titleView.text = notificationModel.notification.body
            nameView.text = notificationModel.notification.alertName
        }

        swipeLayout.close()
        // Empty text when there is no sentDate, so a recycled row drops the previous date.
        dateView.text = notificationModel.notification.sentDate?.let { DateUtils.format(it) } ?: ""

        seenDot.visibility = if (notificationModel.notification.seen) View.INVISIBLE else View.VISIBLE

        deleteLayout.setOnClickListener {
            notificationModel.deleteAction()
        }
        parentContent.setOnClickListener {
            notificationModel.clicked()
        }
    }
}
