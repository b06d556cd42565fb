package analytics

/**
 * Represents the reason why an update was not accepted or allowed.
 * @property UPDATE_NOT_ALLOWED Indicates that the update is not permitted.
 * @property DISMISSED_BY_USER Indicates that the update was dismissed by the user.
 */
enum class UpdateRefusalReason {
    /**
     * UpdateChecker reports this when an update exists but its mode is disallowed.
     */
    UPDATE_NOT_ALLOWED,
    DISMISSED_BY_USER
}
