/*
 * Binds a list-item row whose ConstraintLayout root holds two divider views, a LinearLayout, an
 * icon and a text view. bind resolves five children by ID in field order and inserts a cast of the
 * root, used as the container field, between icon and text. It throws on the first child it cannot
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so no cast is applied to this lookup or to bottomDivider.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as the root; it is not searched for by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final View bottomDivider;

  private ItemRowBinding2(@NonNull ConstraintLayout rootView, @NonNull View topDivider,
      @NonNull LinearLayout row, @NonNull ImageView icon, @NonNull ConstraintLayout container,
      @NonNull TextView text, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.row = row;
    this.icon = icon;
    this.container = container;
    this.text = text;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run topDivider, contentRow, itemIcon, then text and bottomDivider. The root cast for
   * container sits between them, so a non-ConstraintLayout root fails there only if the first
   * three children exist.
   */
  @NonNull
  public static ItemRowBinding2 bind(@NonNull View rootView) {
    @Nullable
    View topDivider = ViewBindings.findChildViewById(rootView, R.id.topDivider);

    if (topDivider == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.topDivider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // The field is named row but its ID is R.id.contentRow, the same ID TextPanelBinding reads for
    // leftPanel.
    @Nullable
    LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentRow);

    if (row == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.contentRow);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.itemIcon);

    if (icon == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.itemIcon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // container and the first constructor argument end up as the same ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    @Nullable
    TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);

    if (text == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Nullable
    View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottomDivider);

    if (bottomDivider == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.bottomDivider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    return new ItemRowBinding2((ConstraintLayout) rootView, topDivider, row, icon, container, text,
        bottomDivider);
  }
}
