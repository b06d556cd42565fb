/*
 * Binds an already inflated image row. bind looks up six required children in order: an icon,
 * title, thumbnail, actions layout, arrow and footer. It builds the binding only when all six are
 * found. The root view is cast after the first lookup and stored as both the private root and
 * contentLayout. The first missing ID is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/** Holds the views of an image row. */
public final class ImageRowBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Same object as rootLayout and getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final FontTextView footerText;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView arrowView;

  /**
   * Arguments follow bind's lookup order, which differs from field order; the three ImageView
   * parameters can be swapped by position without a compile error.
   */
  private ImageRowBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final ImageView iconView, @NonNull final ConstraintLayout contentLayout,
      @NonNull final FontTextView titleText, @NonNull final ImageView thumbnailView,
      @NonNull final LinearLayout actionsLayout, @NonNull final ImageView arrowView,
      @NonNull final FontTextView footerText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.thumbnailView = thumbnailView;
    this.footerText = footerText;
    this.actionsLayout = actionsLayout;
    this.arrowView = arrowView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull final View rootView) {
    int id;
    id = ResourceIds.action_image_icon;
    final ImageView iconView = ViewBindings.findChildViewById(rootView, id);
    if (iconView != null) {
      // If the icon is found but the root is not a ConstraintLayout, this cast throws
      // ClassCastException before any later lookup runs.
      final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      id = ResourceIds.address_line_1;
      final FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = ResourceIds.agent;
        final ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailView != null) {
          id = ResourceIds.buttons_container;
          final LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
          if (actionsLayout != null) {
            id = ResourceIds.inspection_date_time;
            final ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView != null) {
              id = ResourceIds.more;
              final FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
              if (footerText != null) {
                // contentLayout is passed twice, filling both the root slot and the content slot.
                return new ImageRowBinding(contentLayout, iconView, contentLayout, titleText, thumbnailView,
                    actionsLayout, arrowView, footerText);
              }
            }
          }
        }
      }
    }
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    // Example: with the icon and title present but ResourceIds.agent missing, id still holds
    // ResourceIds.agent, so the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
