/*
 * Chooses which color and stripe scheme MessageViewConfig builds for a message.
 */
package app.compose

enum class MessageStyle {
    STANDARD,
    TOAST,
    HIGHLIGHT
}
