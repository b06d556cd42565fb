package analytics

/**
 * Represents the different states of an update check.
 * The possible states are:
 * - NotEligible: Indicates that the app is not eligible for an update.
 * - NoUpdate: Indicates that no update is available.
 * - Failed: Indicates that the update check failed with an error.
 * - UpdateStarted: Indicates that update process has been started.
 */
sealed class UpdateCheckState {
    data class NotEligible(val reason: UpdateRefusalReason) : UpdateCheckState()
    object NoUpdate : UpdateCheckState()
    /**
     * Sent as soon as the update flow is requested, not when the update finishes.
     */
    object UpdateStarted : UpdateCheckState()
    /**
     * Wraps the exception from the failed update-info task after it has been logged.
     */
    data class Failed(val throwable: Throwable) : UpdateCheckState() {
        val error: Throwable get() = throwable
    }
}
