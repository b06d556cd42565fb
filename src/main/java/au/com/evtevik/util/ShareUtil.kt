package au.com.evtevik.util

import analytics.ActionBarUtils
import analytics.ShareHelper
import analytics.ShareOption
import android.app.Activity
import com.google.gson.JsonObject

/** The share popup's targets and the share itself, under the names that the listing screen uses. */
typealias ShareTarget = ShareOption

/** The popup's adapter and the apps it lists; onPick gets the target that the user taps. */
fun buildShareAdapter(activity: Activity, onPick: (ShareTarget?) -> Unit) =
    ActionBarUtils.buildShareChooser(activity) { onPick(it) }

object ShareUtil {
    /** Shares the text with the app whose label is target. */
    fun share(target: String, title: String, body: String, payload: JsonObject?, prefix: String, activity: Activity) =
        ShareHelper.shareToAppNamed(target, title, body, payload, prefix, activity) {}
}
