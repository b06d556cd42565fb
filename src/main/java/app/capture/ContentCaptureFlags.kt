/*
 * Exposes a read-only enabled switch that starts true; nothing here changes it.
 */
package app.capture

interface ContentCaptureFlags {

    companion object {
        private var enabled = true

        val isEnabled: Boolean
            get() = enabled

    }
}
