/*
 * Receives a dialog's Cancel and Done presses; overriding onDone is optional.
 */
package app.listing.ui

interface GenericDialogCallback {
    fun onDone() {}
    fun onCancel()
}
