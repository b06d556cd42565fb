/*
 * Attaches the player's fullscreen view to the activity window on enter and detaches it on exit.
 * It keeps the view and the exit callback in shared state, so the composable's back handler and
 * disposer can reach them.
 */
package app.detail.media

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener as PlayerFullscreenListener

/** Moves the fullscreen view into the activity's decor view and removes it on exit. */
class FullscreenListener(
    private val activity: Activity?,
    private val fullScreenView: MutableState<View?>,
    private val exitFullscreenFunc: MutableState<(() -> Unit)?>,
) : PlayerFullscreenListener {
    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        // Without an activity whose decor view is a ViewGroup, entering fullscreen does nothing
        // and neither holder is set, so back presses are not intercepted.
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        decor.addView(fullscreenView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        fullScreenView.value = fullscreenView
        // A non-null callback here is what enables the BackHandler in YouTubePlayer.
        exitFullscreenFunc.value = exitFullscreen
    }

    override fun onExitFullscreen() {
        // Returns before clearing the holders if no decor is available, so the stored view and
        // callback then stay set.
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        fullScreenView.value?.let { decor.removeView(it) }
        fullScreenView.value = null
        exitFullscreenFunc.value = null
    }
}
