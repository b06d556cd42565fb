package app.mediagallery

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.detail.media.YouTubePlayer
import analytics.MediaLinks

/**
 * Video player with a black top bar that hides the system bars while shown.
 *
 * @param url The complete URL for the video content
 * @param autoPlay Passed on to the YouTube player
 * @param onBack Called by the top bar's navigation icon
 * @param onPlay Passed on to the YouTube player
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoPlayer(
    url: String,
    autoPlay: Boolean = false,
    onBack: (() -> Unit)? = ::noOp,
    onPlay: (() -> Unit)? = null,
) {
    // Get the activity window for system UI control.
    val view: View = LocalView.current
    // This is null when the view's context is not itself an Activity, including a wrapper
    // around one; the window effect is then skipped.
    val window: Window? = (view.context as? Activity)?.window

    // Views in edit mode are skipped, so previews never touch a window.
    if (!view.isInEditMode && window != null) {
        DisposableEffect(window, view) { applyWindowFlags(window, view) }
    }

    // Black scaffold with a top bar and the player as content.
    Scaffold(
        modifier = Modifier.background(Color.Black),
        topBar = {
            TopAppBar(
                title = ComposableSingletons.lambda1,
                modifier = Modifier.fillMaxWidth().height(100.dp),
                navigationIcon = {
                    IconButton(onClick = { onBack?.invoke() }, content = ComposableSingletons.lambda2)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Black,
                    titleContentColor = MaterialTheme.colorScheme.background,
                ),
            )
        },
        containerColor = Color.Black,
    ) { paddingValues ->
        // Centered box filling the padded area.
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
            if (url.contains("youtube.com")) {
                val videoId = MediaLinks.extractYoutubeId(url)
                // A YouTube URL with no video id leaves the box empty instead of showing the
                // unsupported message. 16 / 9 is the player's aspect ratio.
                if (videoId != null) {
                    YouTubePlayer(
                        Modifier.aspectRatio(16f / 9f).testTag("YOUTUBE_PLAYER"),
                        videoId,
                        autoPlay,
                        onPlay,
                    )
                }
            } else {
                // Only YouTube links are played.
                Text("Unsupported video format", color = Color.Red)
            }
        }
    }
}

private fun noOp() {}

// Hides the system bars while the player is shown and restores them on dispose.
private fun applyWindowFlags(
    window: Window,
    view: View,
): DisposableEffectResult =
    with(WindowCompat.getInsetsController(window, view)) {
        hide(WindowInsetsCompat.Type.systemBars())

        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        WindowFlagsDisposable(this)
    }

/**
 * Holds the controller applyWindowFlags used, so disposal acts on that same window and view.
 */
class WindowFlagsDisposable(
    private val controller: WindowInsetsControllerCompat,
) : DisposableEffectResult {
    override fun dispose() {
        controller.show(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
    }
}
