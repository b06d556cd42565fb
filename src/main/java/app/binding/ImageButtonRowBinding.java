/*
 * Binds a row whose ConstraintLayout root holds an ImageButton, a FontTextView and a LinearLayout
 * container. bind casts the root first, then resolves the three children by ID in order and stops
 * at the first missing one. The root also serves as the public layout field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageButtonRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final FontTextView text;

  /**
   * This container is a child LinearLayout found by ID, not the root as in ButtonRowBinding2 or
   * MapCardBinding2.
   */
  @NonNull
  public final LinearLayout container;

  private ImageButtonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageButton button, @NonNull FontTextView text,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.layout = layout;
    this.button = button;
    this.text = text;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Field names differ from IDs: button comes from R.id.imageButton, text from R.id.rowText and
   * container from R.id.rowContainer. Renaming an ID in the layout means editing the matching
   * lookup and its error line together.
   */
  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;

    @Nullable
    ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.imageButton);

    if (button == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.imageButton);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    FontTextView text = (FontTextView) ViewBindings.findChildViewById(rootView, R.id.rowText);

    if (text == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.rowText);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rowContainer);

    if (container == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.rowContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The cast root is passed for both rootView and layout.
    return new ImageButtonRowBinding((ConstraintLayout) rootView, rootView_, button, text,
        container);
  }
}
