package app.more

import account2.UserAccount
import au.com.evtevik.activity.settings.AppEnvironment
import watchlist.ListingTab

/**
 * Events from the More menu. MoreViewModel applies the state changes and passes the rest on to
 * the host activity.
 */
sealed interface MoreEvent {
    data class UserChanged(val user: UserAccount?) : MoreEvent
    data class EnvironmentChanged(val environment: AppEnvironment) : MoreEvent
    data object Logout : MoreEvent
    data object Refresh : MoreEvent
    data object OpenNotifications : MoreEvent
    data class OpenShortlist(val tag: ListingTab) : MoreEvent
}
