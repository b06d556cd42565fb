/*
 * Binds a row layout whose root is a ConstraintLayout and exposes the root plus a LinearLayout
 * row, a FontButton and two FontTextViews as final fields. bind looks up the four children by ID
 * and throws on the first one missing. It then reuses the root itself as the container field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final FontButton button;

  @NonNull
  public final FontTextView primaryText;

  @NonNull
  public final FontTextView secondaryText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Only bind calls this, and container and rootView receive the same object.
   */
  private ButtonRowBinding2(@NonNull ConstraintLayout rootView, @NonNull LinearLayout row,
      @NonNull FontButton button, @NonNull FontTextView primaryText,
      @NonNull FontTextView secondaryText, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.row = row;
    this.button = button;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike bindings that cast the root first, this one casts only after all four lookups. A wrong
   * root type with a missing child therefore reports the missing child. A complete tree under a
   * non-ConstraintLayout root throws ClassCastException at the cast.
   */
  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    @Nullable
    LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.row);

    if (row == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.row);
      // The first missing child ends binding, and later lookups are never run.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontButton button = (FontButton) ViewBindings.findChildViewById(rootView, R.id.button);

    if (button == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.button);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView primaryText = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.primaryText);

    if (primaryText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.primaryText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView secondaryText = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.secondaryText);

    if (secondaryText == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.secondaryText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // No lookup here: the container is the root view cast to ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new ButtonRowBinding2((ConstraintLayout) rootView, row, button, primaryText,
        secondaryText, container);
  }
}
