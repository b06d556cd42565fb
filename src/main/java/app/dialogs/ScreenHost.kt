/*
 * Exposes notification preferences as UI state, plus a retry action.
 */
package app.dialogs

interface ScreenHost {
    val uiState: NotificationPreferences
    fun onRetry()
}
