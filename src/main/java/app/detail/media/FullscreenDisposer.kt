/*
 * Cleans up after the composable player when its DisposableEffect ends or its keys change, using
 * the same state holders that FullscreenListener and createYouTubePlayer fill.
 */
package app.detail.media

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Removes the fullscreen view and drops the player view when the effect is disposed. */
class FullscreenDisposer(
    private val activity: Activity?,
    private val fullScreenView: MutableState<View?>,
    private val playerView: MutableState<YouTubePlayerView?>,
) : DisposableEffectResult {
    override fun dispose() {
        val decor = activity?.window?.decorView as? ViewGroup
        // With no activity or a decor that is not a ViewGroup this removal is skipped, yet both
        // holders are still cleared below.
        fullScreenView.value?.let { decor?.removeView(it) }
        fullScreenView.value = null
        playerView.value?.release()
        playerView.value = null
    }
}
