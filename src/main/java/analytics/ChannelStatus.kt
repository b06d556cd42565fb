/*
 * Whether a notification channel is enabled, disabled or missing.
 */
package analytics

enum class ChannelStatus {
    CHANNEL_ENABLED,
    CHANNEL_DISABLED,
    CHANNEL_DOESNT_EXIST
}
