/*
 * Names the two content-capture event kinds: a view appearing or disappearing.
 */
package app.capture

internal enum class ContentCaptureEventType {
    VIEW_APPEAR, VIEW_DISAPPEAR
}
