/*
 * Inflates or wraps the video layout: a ConstraintLayout root holding a progress overlay and a
 * YouTubePlayerView. Both inflate overloads use LayoutIds.video and pass the root to bind. bind
 * finds the two children by id and throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import com.google.android.youtube.player.YouTubePlayerView;

public final class VideoBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout progressLayout;

  public final YouTubePlayerView videoPlayer;

  private VideoBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      ConstraintLayout progressLayout, YouTubePlayerView videoPlayer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressLayout = progressLayout;
    this.videoPlayer = videoPlayer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout attributes are not turned into layout
   * params.
   */
  public static VideoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VideoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.binding.VideoBinding.bind(root);
  }

  public static VideoBinding bind(View rootView) {
    // contentLayout is the root itself, cast before the lookups. A root that is not a
    // ConstraintLayout therefore throws ClassCastException before any missing view is reported.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    int id;
    // id names the lookup in progress, so a break leaves it at the view that was not found.
    missingId: {
      id = ResourceIds.videoProgressLayout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) break missingId;

      id = ResourceIds.videoPlayer;
      YouTubePlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) break missingId;

      return new VideoBinding((ConstraintLayout) rootView, contentLayout, progressLayout,
          videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
