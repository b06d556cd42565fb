/*
 * Binds a ConstraintLayout root that holds one FlexboxLayout. bind casts the root, which serves
 * both as getRoot() and as the public layout field, then looks up flexbox by ID and throws if it
 * is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBindings;

public final class FlexTagsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FlexboxLayout flexbox;

  private FlexTagsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull FlexboxLayout flexbox) {
    this.rootView = rootView;
    this.layout = layout;
    this.flexbox = flexbox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexTagsBinding bind(@NonNull View rootView) {
    // Casting first means a non-ConstraintLayout root fails with ClassCastException before the
    // flexbox lookup runs.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    @Nullable
    FlexboxLayout flexbox = (FlexboxLayout) ViewBindings.findChildViewById(rootView, R.id.flexbox);
    if (flexbox == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.flexbox);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // rootView and rootView_ are the same view, so layout and getRoot() return one object.
    return new FlexTagsBinding((ConstraintLayout) rootView, rootView_, flexbox);
  }
}
