/*
 * Builds an embedded YouTube player for Compose. The composable remembers shared state, the
 * AndroidView factory creates the player view, and the listeners write into that state as playback
 * and fullscreen change. FullscreenListener stores the fullscreen view and exit callback,
 * BackHandler reads that callback to leave fullscreen, and FullscreenDisposer removes the view and
 * releases the player when the effect ends. Automatic initialization is switched off so that the
 * explicit initialize call, with its options and listener, is the one that sets up the player.
 */
package app.detail.media

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import au.com.evtevik.findActivity

/**
 * Depth-first search that returns the view itself if it is a WebView, else the first WebView among
 * its descendants, or null if the tree holds none.
 */
private fun findWebView(view: View): WebView? {
    when (view) {
        is WebView -> return view
        is ViewGroup -> {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
    }
    return null
}

/**
 * Creates the player view, loads [videoId] through [PlayerStateListener] and shows its
 * fullscreen view in [activity].
 */
fun createYouTubePlayer(
    lifecycleOwner: LifecycleOwner,
    autoPlay: Boolean,
    videoId: String,
    onPlaying: (() -> Unit)?,
    hasStartedPlaying: MutableState<Boolean>,
    activity: Activity?,
    fullScreenView: MutableState<View?>,
    exitFullscreenFunc: MutableState<(() -> Unit)?>,
    playerView: MutableState<YouTubePlayerView?>,
    ctx: Context
): YouTubePlayerView = YouTubePlayerView(ctx).apply {
    enableAutomaticInitialization = false
    // Lets the player view receive the host lifecycle's events.
    lifecycleOwner.lifecycle.addObserver(this)
    // The controls and fullscreen options are turned on, and autoplay is set to 1 or 0 to match
    // the autoPlay flag.
    val options = IFramePlayerOptions.Builder()
        .controls(1)
        .fullscreen(1)
        .autoplay(if (autoPlay) 1 else 0)
        .build()
    initialize(
        PlayerStateListener(
            autoPlay = autoPlay,
            videoId = videoId,
            onPlaying = onPlaying,
            hasStartedPlaying = hasStartedPlaying,
        ),
        options
    )
    // Lets the embedded web view start playback without a user gesture.
    post {
        // Deferred with post so it runs after initialize; if no WebView is in the tree by then,
        // the settings are left unchanged.
        val settings = findWebView(this)?.settings
        if (settings != null) {
            settings.mediaPlaybackRequiresUserGesture = false
            settings.javaScriptEnabled = true
        }
    }
    addFullscreenListener(
        FullscreenListener(
            activity = activity,
            fullScreenView = fullScreenView,
            exitFullscreenFunc = exitFullscreenFunc,
        )
    )
    // Publishes the view so FullscreenDisposer can release it later.
    playerView.value = this
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun YouTubePlayer(
    modifier: Modifier = Modifier,
    videoId: String,
    autoPlay: Boolean = false,
    onPlaying: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Keyed on context, so the activity lookup reruns only when the context changes.
    val activity = remember(context) { context.findActivity() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // These holders are shared by the listeners, BackHandler and disposer, and they survive
    // recomposition.
    val hasStartedPlaying = remember { mutableStateOf(false) }
    val fullScreenView = remember { mutableStateOf<View?>(null) }
    val exitFullscreenFunc = remember { mutableStateOf<(() -> Unit)?>(null) }
    val playerView = remember { mutableStateOf<YouTubePlayerView?>(null) }
    // The factory runs only when the view is first created, capturing the videoId, autoPlay and
    // onPlaying values current at that moment.
    AndroidView(
        factory = { ctx ->
            createYouTubePlayer(
                lifecycleOwner = lifecycleOwner,
                autoPlay = autoPlay,
                videoId = videoId,
                onPlaying = onPlaying,
                hasStartedPlaying = hasStartedPlaying,
                activity = activity,
                fullScreenView = fullScreenView,
                exitFullscreenFunc = exitFullscreenFunc,
                playerView = playerView,
                ctx = ctx,
            )
        },
        modifier = modifier
    )

    // Back is intercepted only while fullscreen; reading the state here makes this recompose
    // whenever FullscreenListener sets or clears the callback.
    BackHandler(enabled = exitFullscreenFunc.value != null) {
        exitFullscreenFunc.value?.invoke()
    }

    // When lifecycleOwner or activity changes, the previous disposer runs, removing the fullscreen
    // view and releasing the player.
    DisposableEffect(lifecycleOwner, activity) {
        FullscreenDisposer(
            activity = activity,
            fullScreenView = fullScreenView,
            playerView = playerView,
        )
    }
}
