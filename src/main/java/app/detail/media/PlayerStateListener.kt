package app.detail.media

import androidx.compose.runtime.MutableState
import wb.e_2
import wb.f_2
import xb.a_2

/** Loads [videoId] into the player and reacts once when playback first starts. */
class PlayerStateListener(
    private val autoPlay: Boolean,
    private val videoId: String,
    private val onPlaying: (() -> Unit)?,
    private val hasStartedPlaying: MutableState<Boolean>,
) : a_2() {
    override fun b(youTubePlayer: f_2) {
        // The starting call depends on autoPlay, and both paths start at 0 seconds.
        if (autoPlay) {
            youTubePlayer.h()
            youTubePlayer.g(videoId, 0f)
        } else {
            youTubePlayer.b(videoId, 0f)
        }
    }

    override fun g(youTubePlayer: f_2, state: e_2) {
        when (state) {
            e_2.UNSTARTED -> if (autoPlay) youTubePlayer.f()
            // The hasStartedPlaying check limits each branch to the first PLAYING state. onPlaying
            // fires only when autoPlay is false.
            e_2.PLAYING -> when {
                autoPlay && !hasStartedPlaying.value -> {
                    hasStartedPlaying.value = true
                    youTubePlayer.e()
                }
                !autoPlay && !hasStartedPlaying.value -> {
                    hasStartedPlaying.value = true
                    onPlaying?.invoke()
                }
                else -> Unit
            }
            else -> Unit
        }
    }
}
