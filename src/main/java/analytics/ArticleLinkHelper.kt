package analytics

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.ErrorLogger
import au.com.evtevik.activity.WebViewActivity

/**
 * Opens web links: articles inside the app's WebViewActivity, everything else in the browser.
 */
object ArticleLinkHelper {

    /** Opens the link in the browser; does nothing when no app can show it. */
    @JvmStatic
    fun openLink(uri: Uri, context: Context) {
        handleLink(uri, context)
    }

    @JvmStatic
    fun openInBrowser(uri: Uri, context: Context) {
        handleLink(uri, context)
    }

    /** Shows the page inside the app under the given title. */
    @JvmStatic
    fun openUrl(url: Uri, title: String, context: Context) {
        val intent = Intent(context, WebViewActivity::class.java)
            .putExtra("url", url.toString())
            .putExtra("title", title)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openArticleLink(url: Uri, title: String, context: Context) {
        openUrl(url, title, context)
    }

    /**
     * Opens the link in a browser. The selector keeps it from this app, whose own links come back
     * here when its deep links can't open them. Returns false when no browser can open the link.
     */
    @JvmStatic
    fun handleLink(uri: Uri, context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.logError(e)
            false
        }
    }
}
