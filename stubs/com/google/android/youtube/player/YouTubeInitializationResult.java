// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the library is not
// served here): why a player could not be initialised.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The player view is not inside a YouTubeBaseActivity. */
    INTERNAL_ERROR
}
