package app.util

import analytics.ArticleLinkHelper
import android.content.Context
import android.net.Uri

/**
 * Opens the magazine's and the commercial site's pages from More inside the app, under the row's
 * title.
 */
object MagazineHelper {

    fun open(uri: Uri, title: String, context: Context) {
        ArticleLinkHelper.openUrl(uri, title, context)
    }
}
