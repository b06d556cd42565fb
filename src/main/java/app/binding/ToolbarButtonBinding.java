/*
 * Binds a tree rooted at a RelativeLayout, exposing the root and one ImageButton found under the
 * viewsvg id. bind casts the root first, then makes its single lookup, and throws
 * NullPointerException naming viewsvg if that lookup returns null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import au.com.evtevik.R;
import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout contentLayout;

  public final ImageButton closeButton;

  private ToolbarButtonBinding(RelativeLayout rootView, RelativeLayout contentLayout,
      ImageButton closeButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
  }

  public static ToolbarButtonBinding bind(View rootView) {
    // Cast before the lookup, so a root that is not a RelativeLayout fails with ClassCastException
    // even if viewsvg is missing.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id = R.id.viewsvg;
    ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // contentLayout fills both rootView and contentLayout, so they are one object.
    return new ToolbarButtonBinding(contentLayout, contentLayout, closeButton);
  }
}
