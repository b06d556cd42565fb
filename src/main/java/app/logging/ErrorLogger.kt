/*
 * Funnels every logging call into one of two methods. A message goes to logcat and is added to
 * Crashlytics as a log line. A throwable goes to logcat with its stack trace and is recorded in
 * Crashlytics as an exception. The aliases and @JvmStatic let Java and Kotlin callers use any of
 * these names, and the top-level logError can be called without the object prefix.
 */
package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs errors to logcat and, when Firebase has been initialised, records them in Crashlytics.
 */
object ErrorLogger {
    private const val TAG = "ErrorLogger"

    /**
     * getInstance throws IllegalStateException before Firebase is initialised. Catching it leaves
     * logging to logcat alone.
     */
    private fun crashlytics(): FirebaseCrashlytics? =
        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?) {
        // Null tag and message are replaced so logcat gets non-null values. The Crashlytics line
        // uses the raw values, so a null tag shows there as "null: message".
        Log.println(priority, tag ?: TAG, message ?: "")
        crashlytics()?.log("$tag: $message")
    }

    @JvmStatic
    fun log(message: String?) = log(Log.ERROR, TAG, message)

    @JvmStatic
    fun log(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        crashlytics()?.recordException(throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun logError(message: String?) = log(message)

    @JvmStatic
    fun logException(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun logThrowable(throwable: Throwable) = log(throwable)

    @JvmStatic
    fun report(throwable: Throwable) = log(throwable)

    /**
     * Wrapping the message in a new Throwable gives Crashlytics an exception to record, with a
     * stack trace taken at this call.
     */
    @JvmStatic
    fun recordNonFatal(message: String) = log(Throwable(message))

    @JvmStatic
    fun logMessage(message: String?) = log(message)

    @JvmStatic
    fun logMessage(priority: Int, tag: String?, message: String?) = log(priority, tag, message)
}

fun logError(throwable: Throwable) = ErrorLogger.logError(throwable)
