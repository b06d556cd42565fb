/*
 * Opens media for a property listing. openVideo logs an analytics event, then sends a video URL
 * either to an in-app web view player or to any app that can view video. openVirtualTour records
 * tracking events and opens a web view with the tour URL and referer. extractYoutubeId supplies
 * the id passed to the player for YouTube links.
 */
package analytics

import android.app.Activity
import android.content.Intent
import android.net.Uri
import au.com.evtevik.activity.WebViewActivity
import au.com.evtevik.activity.webview.VideoWebViewActivity
import au.com.evtevik.model.PropertyDetail
import com.google.gson.JsonObject
import java.util.regex.Pattern

class MediaLinks {
    companion object MediaLinkHandler {

        // Returns the video id from youtu.be and youtube.com links
        fun extractYoutubeId(videoUrl: String?): String? {
            val youtubeRegex =
                "^(?:http(?:s)?://)?(?:www\\.)?(?:m\\.)?(?:youtu\\.be/|youtube\\.com/(?:(?:watch)?\\?(?:.*&)?v(?:i)?=|(?:embed|v|vi|user)/))([^\\?&\"'>]+)"
            val compiledPattern = Pattern.compile(youtubeRegex)
            val matcher = compiledPattern.matcher(videoUrl)

            return if (matcher.find()) {
                matcher.group(1)
            } else {
                null
            }
        }

        fun openVideo(
            context: Activity?,
            analyticsSource: JsonObject?,
            videoUrl: Uri,
            detail: PropertyDetail?,
            source: String?
        ) {
            if (context == null) {
                return
            }
            // The analytics event is logged before the URL is checked, so an empty URL still
            // records a view.
            if (analyticsSource != null) {
                AnalyticsLogger.logAnalytic(
                    context,
                    "listing.event.public.mobile.view_video",
                    analyticsSource
                )
            }
            if (videoUrl.toString().isNotEmpty()) {
                AnalyticsTracking.trackScreen("Video Playback")
                // Routing is by substring. Only URLs containing youtube.com get an extracted id;
                // vimeo.com URLs open the player without one, and anything else, youtu.be links
                // included, goes to an ACTION_VIEW intent. The player title falls back to Video
                // when the listing has no first address line.
                if (videoUrl.toString().contains("youtube.com")) {
                    val videoId = extractYoutubeId(videoUrl.toString())
                    VideoWebViewActivity.LAUNCHER.start(
                        context,
                        videoUrl.toString(),
                        detail?.address?.line1 ?: "Video",
                        videoId,
                        detail,
                        source
                    )
                } else if (videoUrl.toString().contains("vimeo.com")) {
                    VideoWebViewActivity.LAUNCHER.start(context, videoUrl.toString(), detail?.address?.line1 ?: "Video", propertyDetail = detail)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl.toString()))
                    intent.setDataAndType(
                        Uri.parse(videoUrl.toString()),
                        "video/*"
                    )
                    context.startActivity(intent)
                }
            }
        }

        fun openVirtualTour(
            activity: Activity?,
            analyticsSource: JsonObject?,
            virtualTourUrl: String?,
            virtualTourReferer: String?,
            propertyTitle: String?
        ) {
            // Both tracking calls run before any check, even when activity is null.
            AnalyticsTracking.trackEvent(
                "uiAction",
                "buttonPress",
                "PropertyDetail_View3DWalkthroughOnWeb_Confirmed"
            )
            AnalyticsTracking.trackScreen("3D Walkthrough")
            var title = propertyTitle
            if (title == null) {
                title = ""
            }
            if (activity != null) {
                if (analyticsSource != null) {
                    AnalyticsLogger.logAnalytic(
                        activity.applicationContext,
                        "listing.event.public.mobile.view_3D",
                        analyticsSource
                    )
                }
                // The web view starts only when both the URL and the referer are present; a null
                // title was turned into an empty string above.
                if (virtualTourUrl != null && virtualTourReferer != null) {
                    val intent = Intent(activity, WebViewActivity::class.java)
                    intent.putExtra("url", virtualTourUrl)
                    intent.putExtra("title", title)
                    intent.putExtra("referer", virtualTourReferer)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
