// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the library is not served
// here): the activity that a YouTubePlayerView must live in.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
