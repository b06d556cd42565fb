// Stand-in for the YouTube Android Player API's YouTubePlayerView (the library is not served
// here; no YouTube service runs on this machine): a plain dark view that, once initialised inside
// a YouTubeBaseActivity, reports success to its listener and shows the id of the video it is told
// to load. Outside a YouTubeBaseActivity it reports a failure.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView screen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean inBaseActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof YouTubeBaseActivity) return true;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The answer comes later on the main thread, as from a player service.
        post(() -> {
            if (inBaseActivity()) {
                listener.onInitializationSuccess(this, videoId -> screen.setText("YouTube video " + videoId), false);
            } else {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
            }
        });
    }
}
