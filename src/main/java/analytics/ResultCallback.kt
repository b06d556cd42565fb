/*
 * Callback reporting either completion or cancellation of an operation.
 */
package analytics

interface ResultCallback {
    fun onComplete()
    fun onCancel()
}
