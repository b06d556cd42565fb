package analytics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.logging.ErrorLogger

/**
 * Shares a text to one chosen app.
 */
object ShareChooser {

    /**
     * Sends the body as plain text, with the subject, to the app of the given package; a uri, when
     * given, goes along as the shared stream. The prefix names the screen that shares.
     */
    @JvmStatic
    fun share(activity: Activity, shareUri: Uri?, subject: String, packageName: String, body: String, prefix: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .setPackage(packageName)
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        shareUri?.let { intent.putExtra(Intent.EXTRA_STREAM, it) }
        Log.d("ShareChooser", "$prefix shares to $packageName")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.logError(e)
        }
    }
}
