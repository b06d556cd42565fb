/*
 * Plays one video, whose id is read from the launching intent, in a full-screen activity built on
 * the YouTube player library. onCreate inflates the layout, stores the id, starts player
 * initialisation with this activity as the listener, and sizes the player for the current
 * orientation. The success callback then loads the stored id, while a failure closes the activity.
 * Rotation is handled in place by onConfigurationChanged, which re-runs the same constraint
 * change.
 */
package au.com.evtevik.activity.youtubeplayer

import android.content.res.Configuration
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubePlayer
import app.binding.VideoBinding
import com.google.android.youtube.player.YouTubeInitializationResult

class EvtevikYoutubePlayer : YouTubeBaseActivity(), YouTubePlayer.OnInitializedListener {
    private lateinit var binding: VideoBinding

    companion object {
        /**
         * Intent extra key under which callers pass the video id; it is read once in onCreate.
         */
        private const val VIDEO_ID_EXTRA: String = "YoutubePlayerVideoId"
    }

    /**
     * Set in onCreate before initialize is called, so it is in place by the time
     * onInitializationSuccess reads it.
     */
    private var videoId: String? = null

    override fun onInitializationSuccess(
        provider: YouTubePlayer.Provider?,
        player: YouTubePlayer?,
        wasRestored: Boolean,
    ) {
        player?.loadVideo(this.videoId)
    }

    override fun onInitializationFailure(
        provider: YouTubePlayer.Provider?,
        error: YouTubeInitializationResult?,
    ) {
        this.finish()
    }

    // In landscape the player drops its fixed 16:9 ratio and fills the layout
    fun applyOrientation(orientation: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this.binding.contentLayout)
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraintSet.setDimensionRatio(this.binding.videoPlayer.id, null)
        } else {
            constraintSet.setDimensionRatio(this.binding.videoPlayer.id, "16:9")
        }
        constraintSet.applyTo(this.binding.contentLayout)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.applyOrientation(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = VideoBinding.inflate(this.layoutInflater)
        setContentView(this.binding.root)
        // Without an id the method returns before initialising the player or applying the
        // orientation, so the layout stays on screen with no video.
        this.videoId = this.intent.getStringExtra(VIDEO_ID_EXTRA) ?: return
        this.binding.videoPlayer.initialize("1", this)
        this.applyOrientation(this.resources.configuration.orientation)
    }
}
