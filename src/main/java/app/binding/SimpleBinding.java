/*
 * Wraps a layout whose only bound view is its LinearLayout root, stored both as rootView and as
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class SimpleBinding {
  private final LinearLayout rootView;

  public final LinearLayout layout;

  private SimpleBinding(LinearLayout rootView, LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SimpleBinding bind(View rootView) {
    // Unlike the other bindings, this one rejects null explicitly before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout layout = (LinearLayout) rootView;

    return new SimpleBinding((LinearLayout) rootView, layout);
  }
}
