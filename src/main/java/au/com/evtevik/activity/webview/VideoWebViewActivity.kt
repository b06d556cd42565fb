/*
 * Shows either a YouTube video in a generated IFrame Player page or a plain URL inside a WebView,
 * using the extras that start puts into the intent. onCreate reads those extras and wires the back
 * press and close icon. setupWebView then configures the WebView and calls loadPlayer, which uses
 * videoId in preference to url. The player page calls back through a JavaScript object named
 * "Android". Those calls hop to the UI thread to send analytics events, or to fall back to the
 * YouTube watch page or an external app on errors. Any navigation the loaded page requests is
 * handed to an outside viewer, and the activity closes.
 */
package au.com.evtevik.activity.webview

import analytics.EventPropertiesSource
import analytics.SnackbarHelper
import app.ui.items.ColorStyle
import app.ui.items.VerticalPadding
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import au.com.evtevik.model.PropertyDetail
import analytics2.AnalyticsEvent2
import analytics2.AnalyticsTracker
import analytics2.ElementGroupingEvent
import app.binding.WebContentBinding

class VideoWebViewActivity : AppCompatActivity() {

    /**
     * The extra keys here must match the ones onCreate reads exactly, including the capitalised
     * "PropertyDetail" and "Source". Null optional arguments are still put and read back as null.
     */
    companion object LAUNCHER {
        fun start(
            activity: Context,
            url: String,
            title: String,
            videoId: String? = null,
            propertyDetail: PropertyDetail? = null,
            source: String? = null,
        ) {
            val intent = Intent(activity, VideoWebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("videoId", videoId)
            intent.putExtra("PropertyDetail", propertyDetail)
            intent.putExtra("Source", source)
            activity.startActivity(intent)
        }
    }

    /**
     * These fields are filled once in onCreate; jsBridge and loadPlayer read them later.
     */
    private var propertyDetail: PropertyDetail? = null
    private var source: String? = null
    private var videoId: String? = null
    private var url: String? = null
    private var title: String? = null
    private lateinit var binding: WebContentBinding

    /**
     * Both the back press and the close icon come here. They step back through WebView history
     * first and close the activity only when there is none.
     */
    private fun goBackOrFinish() {
        if (binding.webView.canGoBack())
            binding.webView.goBack()
        else finish()
    }

    private val jsBridge = object {
        @JavascriptInterface
        fun onPlayerError(errorCode: Int) {
            runOnUiThread { handlePlayerError(errorCode, this@VideoWebViewActivity) }
        }

        // The return inside each let leaves handlePlayerError itself, so the info box below is
        // skipped. With 101 or 150 and a null videoId, the code falls through and shows "Embedding
        // disabled." With 152 or 153, it returns even when videoId is null, so no message appears.
        // Any unlisted code, e.g. 5, gives "Player error 5 occurred. Please try again."
        private fun handlePlayerError(errorCode: Int, activity: VideoWebViewActivity) {
            when (errorCode) {
                101, 150 -> {
                    // Embed not allowed -> fallback to standard YouTube player
                    videoId?.let { videoID ->
                        val fallbackUrl = "https://www.youtube.com/watch?v=$videoID"
                        binding.webView.loadUrl(fallbackUrl)
                        SnackbarHelper.showInfoBox(
                            activity,
                            binding.root,
                            "This video cannot be embedded. Loading the standard YouTube player.",
                            null,
                            ColorStyle.NEUTRAL,
                            5000,
                            VerticalPadding(bottom = 24),
                        )
                        return
                    }
                }

                152, 153 -> {
                    videoId?.let { openInYouTubeApp(it) }
                    return
                }
            }
            val message = when (errorCode) {
                2 -> "Invalid video parameter."
                100 -> "Video not found or removed."
                101, 150 -> "Embedding disabled."
                else -> "Player error $errorCode occurred. Please try again."
            }
            SnackbarHelper.showInfoBox(
                activity,
                binding.root,
                message,
                null,
                ColorStyle.CRITICAL,
                5000,
                VerticalPadding(bottom = 24),
            )
        }

        @JavascriptInterface
        fun onPlayerPaused() {
            runOnUiThread { trackPlayerPaused(this@VideoWebViewActivity) }
        }

        // All three tracking methods do nothing when no PropertyDetail extra was passed. Otherwise
        // they send the detail plus buildAnalyticsContext under "Listing".
        private fun trackPlayerPaused(activity: VideoWebViewActivity) {
            val propertyDetail = activity.propertyDetail ?: return
            AnalyticsTracker.trackEvent(
                AnalyticsEvent2.VIDEO_PAUSED,
                "Listing",
                properties = arrayListOf<EventPropertiesSource>(
                    propertyDetail,
                    activity.buildAnalyticsContext()
                )
            )
        }

        @JavascriptInterface
        fun onPlayerPlaying() {
            runOnUiThread { trackPlayerPlaying(this@VideoWebViewActivity) }
        }

        // Sent on each PLAYING state change, so resuming after a pause reports VIDEO_START again.
        private fun trackPlayerPlaying(activity: VideoWebViewActivity) {
            val propertyDetail = activity.propertyDetail ?: return
            AnalyticsTracker.trackEvent(
                AnalyticsEvent2.VIDEO_START,
                "Listing",
                properties = arrayListOf<EventPropertiesSource>(
                    propertyDetail,
                    activity.buildAnalyticsContext()
                )
            )
        }

        @JavascriptInterface
        fun onVideoCompleted() {
            runOnUiThread { trackVideoCompleted(this@VideoWebViewActivity) }
        }

        // Sent when the page reports the ENDED state.
        private fun trackVideoCompleted(activity: VideoWebViewActivity) {
            val propertyDetail = activity.propertyDetail ?: return
            AnalyticsTracker.trackEvent(
                AnalyticsEvent2.VIDEO_COMPLETED,
                "Listing",
                properties = arrayListOf<EventPropertiesSource>(
                    propertyDetail,
                    activity.buildAnalyticsContext()
                )
            )
        }
    }

    /**
     * grouping is the Source extra and may be null; position is fixed at 1.
     */
    private fun buildAnalyticsContext(): ElementGroupingEvent {
        return ElementGroupingEvent(
            grouping = source,
            position = 1,
            name = "Watch video",
            elementType = "Video"
        )
    }

    /**
     * Once the iframe_api script loads, it calls onYouTubeIframeAPIReady, which builds a full-size
     * player for videoId. onPlayerReady starts playback. The PAUSED, PLAYING and ENDED states,
     * plus onError's event.data, are forwarded to the matching jsBridge methods. The "Android"
     * name must match the name given in loadPlayer.
     */
    private fun buildPlayerHtml(videoId: String) = """
        <html>
            <body style="margin:0px;padding:0px;" referrerpolicy="strict-origin-when-cross-origin"> 
               <div id="player"></div>
                <script>
                    var player;
                    function onYouTubeIframeAPIReady() {
                        player = new YT.Player('player', {
                            height: '100%',
                            width: '100%',
                            videoId: '$videoId',
                            playerVars: {
                                'playsinline': 1,
                                'autoplay': 1,
                                'origin': 'https://www.youtube.com'
                            },
                            events: {
                                'onReady': onPlayerReady,
                                'onStateChange': onPlayerStateChange,
                                'onError': onPlayerError
                            }
                        });
                    }
                    function onPlayerReady(event) {
                     player.playVideo();
                    }
                    function seekTo(time) {
                        player.seekTo(time, true);
                    }
                      function playVideo() {
                        player.playVideo();
                    }
                   function onPlayerStateChange(event) {
                        if (event.data == YT.PlayerState.PAUSED) {
                            Android.onPlayerPaused();
                        } else if (event.data == YT.PlayerState.PLAYING) {
                            Android.onPlayerPlaying();
                        }else if (event.data == YT.PlayerState.ENDED) {
                            Android.onVideoCompleted();
                        }      
                   }
                   function onPlayerError(event) {
                       // Pass error to Android
                      Android.onPlayerError(event.data);
                   }
                </script>
                <script src="https://www.youtube.com/iframe_api"></script>
            </body>
        </html>
    """.trimIndent()

    /**
     * The interface is added before loading because it takes effect on the next page load. The
     * base URL matches the player's origin setting. FullscreenWebChromeClient is set only on the
     * video path. If both videoId and url are null, nothing is loaded.
     */
    private fun loadPlayer(webView: WebView) {
        videoId?.let { videoID ->
            webView.addJavascriptInterface(jsBridge, "Android")
            webView.loadDataWithBaseURL(
                "https://www.youtube.com",
                buildPlayerHtml(videoID),
                "text/html",
                "UTF-8",
                null
            )
            webView.webChromeClient = FullscreenWebChromeClient(binding)
        } ?: url?.let { url ->
            webView.loadUrl(url)
        }
    }

    private fun onCloseClicked(view: View) {
        goBackOrFinish()
    }

    /**
     * ACTION_VIEW on the watch URL lets the system pick the YouTube app or a browser.
     * startActivity throws when nothing can handle it; that case shows a message and keeps this
     * screen open.
     */
    private fun openInYouTubeApp(videoId: String) {
        try {
            // Try to open in YouTube app
            val youtubeAppIntent = Intent(
                Intent.ACTION_VIEW,
                "https://www.youtube.com/watch?v=$videoId".toUri()
            )
            startActivity(youtubeAppIntent)
        } catch (e: Exception) {
            // No app can open the video; show a message and stay on this screen
            SnackbarHelper.showInfoBox(
                this,
                binding.root,
                "Unable to open this video. Please try again later.",
                null,
                ColorStyle.CRITICAL,
                5000,
                VerticalPadding(bottom = 24),
            )
            return
        }
        // Close this activity after opening the external app
        finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Returning true stops the WebView from loading the request itself; the URL opens
        // externally and this activity closes. A null request returns false, so the WebView loads
        // it as usual.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?,
            ): Boolean {
                request?.url?.let {
                    val intent = Intent(Intent.ACTION_VIEW, it)
                    startActivity(intent)
                    finish()
                    return true
                }
                return false
            }
        }
        // Enable JavaScript
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.domStorageEnabled = true
        // Lets the player's autoplay and onPlayerReady's playVideo start without a tap.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        // Runs after the client and settings are assigned, so the first load already uses them.
        loadPlayer(binding.webView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On API 33 and above the typed call is used. Older versions cast instead, and as? yields
        // null for any other Parcelable.
        propertyDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("PropertyDetail", PropertyDetail::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("PropertyDetail") as? PropertyDetail
        }
        source = intent.getStringExtra("Source")
        url = intent.getStringExtra("url")
        videoId = intent.getStringExtra("videoId")
        title = intent.getStringExtra("title")
        title?.let {
            binding.title.text = it
        }
        // This line sets the text again and shows an empty title when the extra is missing.
        binding.title.text = title ?: ""
        // Replaces the default back behaviour so it walks WebView history before finishing.
        onBackPressedDispatcher.addCallback {
            goBackOrFinish()
        }

        binding.icon.setOnClickListener {
            onCloseClicked(it)
        }

        // Must run after the extras are read, because loadPlayer needs videoId and url, and after
        // binding is inflated.
        setupWebView()
    }
}
