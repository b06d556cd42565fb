package app.more

import account2.UserAccount
import au.com.evtevik.activity.settings.AppEnvironment

/**
 * What the More menu shows: the backend environment and the signed-in user, if any.
 */
data class MoreUiState(
    val environment: AppEnvironment = AppEnvironment.PROD,
    val user: UserAccount? = null,
    val loggedIn: Boolean = false,
)
