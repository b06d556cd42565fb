/*
 * Loads a single video into the player and watches its state changes. On ready it either loads the
 * video muted or only cues it. The shared hasStartedPlaying flag marks the first PLAYING event as
 * special, and every later one falls through to Unit.
 */
package app.detail.media

import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

/** Loads [videoId] into the player and reacts once when playback first starts. */
class PlayerStateListener(
    private val autoPlay: Boolean,
    private val videoId: String,
    private val onPlaying: (() -> Unit)?,
    private val hasStartedPlaying: MutableState<Boolean>,
) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Autoplay loads at 0 seconds while muted and restores sound on the first PLAYING state;
        // otherwise the video is only cued at 0 seconds and waits to be started.
        if (autoPlay) {
            youTubePlayer.mute()
            youTubePlayer.loadVideo(videoId, 0f)
        } else {
            youTubePlayer.cueVideo(videoId, 0f)
        }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        when (state) {
            // With autoPlay, an UNSTARTED state after loading triggers an explicit play call.
            PlayerConstants.PlayerState.UNSTARTED -> if (autoPlay) youTubePlayer.play()
            PlayerConstants.PlayerState.PLAYING -> when {
                // First PLAYING with autoPlay only unmutes and never calls onPlaying; with
                // autoPlay off the next branch calls onPlaying instead, and the set flag keeps
                // both from running again.
                autoPlay && !hasStartedPlaying.value -> {
                    hasStartedPlaying.value = true
                    youTubePlayer.unMute()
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
