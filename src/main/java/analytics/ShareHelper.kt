/*
 * Finds the installed share target whose label matches a chosen title, logs an analytics event for
 * it, reports the matched channel to the caller and starts the share. shareToAppNamed does the
 * lookup and hands the package name to dispatchShare. dispatchShare tracks the tap, maps the
 * package to a channel name, passes that name to shareWith and then calls ShareChooser.
 */
package analytics

import android.app.Activity
import android.content.pm.ResolveInfo
import com.google.gson.JsonObject

class ShareHelper {
    companion object {
        private fun dispatchShare(propertyTitle : String, packageName : String, body: String, jsonAnalytics : JsonObject?, sharePrefix: String, context: Activity, shareWith: (string: String?) -> Unit ) {

            // Tracking, the callback and the share itself all sit inside this block, so a null
            // analytics object ends the call with nothing done.
            jsonAnalytics?.let {
                // Spaces become underscores in the event label, so Two Rooms gives Two_Rooms.
                val propertyAddressUnderscore = propertyTitle.replace(" ", "_")
                AnalyticsTracking.trackEvent("uiAction", "buttonPress", jsonAnalytics.toString() + "_Share_" + propertyAddressUnderscore)
                    // Branches are tried in order and the first match wins. Known email and
                    // messaging packages match exactly, ignoring case, and the others match by
                    // substring. An unmatched package gives null to shareWith, but the share still
                    // goes ahead.
                    val shareStringEvent = if (jsonAnalytics.isJsonObject) when {

                        packageName == "com.facebook.katana" -> { //facebook
                            AnalyticsLogger.logAnalytic(context, "listing.event.public.facebook_share", jsonAnalytics.asJsonObject)
                            "facebook"
                        }
                        packageName.contains("twitter") -> { //twitter
                            AnalyticsLogger.logAnalytic(context, "listing.event.public.twitter_share", jsonAnalytics.asJsonObject)
                            "twitter"
                        }
                        packageName.contains("pinterest") -> { //pinterest
                            AnalyticsLogger.logAnalytic(context, "listing.event.public.mobile.pinterest_share", jsonAnalytics.asJsonObject)
                            "pinterest"
                        }
                        packageName.equals("com.android.email", ignoreCase = true) || packageName.equals("com.google.android.gm", ignoreCase = true) -> { //email
                            AnalyticsLogger.logAnalytic(context, "listing.event.server.email_friend", jsonAnalytics.asJsonObject)
                            "email"
                        }
                        packageName.equals("com.android.mms", ignoreCase = true) || packageName.equals("com.google.android.apps.messaging", ignoreCase = true) -> { //sms
                            AnalyticsLogger.logAnalytic(context, "listing.event.public.mobile.sms_share", jsonAnalytics.asJsonObject)
                            "sms"
                        }
                       else -> {
                           null
                       }
                    } else null
                    shareWith(shareStringEvent)
                    ShareChooser.share(context, null, propertyTitle, packageName, body, sharePrefix)
            }

        }

        fun shareToAppNamed(selectedItemTitle : String, propertyTitle : String, body: String, jsonAnalytics: JsonObject?, sharePrefix: String, context: Activity, shareWith: (string: String?) -> Unit ){
            val share = ActionBarUtils.buildShareChooser(context, null)
            val shareTargets = share.second as List<ResolveInfo>
            for (app in shareTargets) {
                val title = app.loadLabel(context.packageManager).toString()
               // Labels are compared ignoring case, and only the first matching target is used.
               // With no match, nothing is shared and shareWith is not called.
               if(title.equals(selectedItemTitle, ignoreCase = true)) {
                   val packageName = app.activityInfo.packageName
                   dispatchShare(propertyTitle, packageName, body, jsonAnalytics, sharePrefix, context, shareWith)
                   break
               }
            }
        }
    }

}
