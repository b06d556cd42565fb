// Stand-in for the YouTube Android Player API's YouTubePlayer (the library is not served here):
// the player that a YouTubePlayerView hands to its listener once it is initialised.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    /** Loads the video with the given id and starts it. */
    void loadVideo(String videoId);

    /** What initialises players: a YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
