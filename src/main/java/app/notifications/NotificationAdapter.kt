/*
 * Shows ObdaVik notifications in a RecyclerView as swipeable rows, with an empty-state row for any
 * other view type. submitNotifications wraps each notification in a NotificationItem whose delete
 * and click lambdas call PushNotificationService and AnalyticsTracker, and removeNotifications
 * drops items by id. Both hand a new list to submitList, and NotificationDiffCallback decides
 * which rows change.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SwipeItemBinding
import app.binding.TextItemBinding
import app.notifications2.AnalyticsTracker
import app.notifications2.NotificationCategory
import app.notifications2.PushNotificationService
import app.obdavik.ObdaVik
import app.showcase.EmptyStateViewHolder2
import au.com.evtevik.Layouts
import au.com.evtevik.obdavik.ObdaVikViewCallback

class NotificationAdapter(
    private val context: FragmentActivity,
    private val fragmentManager: FragmentManager,
    pAViewCallback: ObdaVikViewCallback
) : ListAdapter<NotificationItem, RecyclerView.ViewHolder>(NotificationDiffCallback()) {

    /**
     * Passed to every delete and mark-seen call made from the item lambdas.
     */
    private val callback = pAViewCallback

    override fun getItemViewType(position: Int): Int {
        // A missing item gives INVALID_TYPE, which onCreateViewHolder turns into the empty-state
        // holder.
        return getItem(position)?.viewType ?: RecyclerView.INVALID_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only notification rows are bound; the empty-state holder keeps its inflated content.
        when (holder) {
            is NotificationViewHolder -> {
                holder.bindNotification(getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // Any view type other than NOTIFICATION_ITEM, including INVALID_TYPE, gets the empty-state
        // holder.
        return if (viewType == Layouts.NOTIFICATION_ITEM) {
            NotificationViewHolder(SwipeItemBinding.inflate(inflater, parent, false))
        } else {
            EmptyStateViewHolder2(TextItemBinding.inflate(inflater, parent, false))
        }
    }

    fun submitNotifications(list: ArrayList<ObdaVik>) {
        val notificationModels: MutableList<NotificationItem> = mutableListOf()
        for (notification in list) {
            notificationModels.add(
                NotificationItem(
                    notification,
                    deleteAction = {
                        val ids: ArrayList<String> = arrayListOf()
                        ids.add(notification.id)
                        PushNotificationService.deleteNotifications(
                            fragmentManager,
                            ids,
                            callback
                        )
                    },
                    clicked = {
                        if (!notification.seen) {
                            PushNotificationService.markNotificationSeen(
                                notification.id,
                                callback
                            )
                        }
                        if (notification.alertType == NotificationCategory.FOLLOWED_PROPERTY) {
                            AnalyticsTracker.trackFollowedProperty(notification, context)
                        } else {
                            AnalyticsTracker.trackNotification(notification, context)
                        }
                    }
                ))
        }
        // Replaces the whole list; ListAdapter diffs it against the current one.
        submitList(notificationModels)
    }

    fun removeNotifications(arrayList: ArrayList<String>) {
        val filteredList = ArrayList<NotificationItem>()
        // A new list is built because ListAdapter ignores a resubmit of the list instance it
        // already holds.
        filteredList.addAll(currentList)
        // Each id removes at most the first matching item, and unknown ids are ignored: current
        // [a, b, c] with ids [b, x] becomes [a, c].
        for (notificationId in arrayList) {
            val notificationItem = filteredList.find { it.notification.id == notificationId }
            if (notificationItem != null) {
                filteredList.remove(notificationItem)
            }
        }
        submitList(filteredList)
    }
}
