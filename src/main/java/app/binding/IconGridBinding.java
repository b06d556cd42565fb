/*
 * Binds an already inflated icon grid made of two LinearLayouts, four ImageViews and two text
 * views. bind casts the root to ConstraintLayout up front, then runs eight required lookups in a
 * fixed order. It stops at the first lookup that returns null and reports that ID in a
 * NullPointerException. On success the root is passed twice, so getRoot() and innerLayout are the
 * same object.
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

/** Holds the views of an icon grid. */
public final class IconGridBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final ImageView fourthIconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final ImageView thirdIconView;

  @NonNull
  public final FontTextView firstText;

  @NonNull
  public final FontTextView lastText;

  /**
   * Parameters follow bind's lookup order rather than the field declaration order, and the four
   * ImageView parameters share a type, so swapping them by position would still compile.
   */
  private IconGridBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final ConstraintLayout innerLayout,
      @NonNull final LinearLayout topLayout, @NonNull final ImageView firstIconView,
      @NonNull final ImageView secondIconView, @NonNull final FontTextView firstText,
      @NonNull final LinearLayout bottomLayout, @NonNull final ImageView thirdIconView,
      @NonNull final ImageView fourthIconView, @NonNull final FontTextView lastText) {
    this.rootLayout = rootLayout;
    this.innerLayout = innerLayout;
    this.topLayout = topLayout;
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.firstText = firstText;
    this.bottomLayout = bottomLayout;
    this.thirdIconView = thirdIconView;
    this.fourthIconView = fourthIconView;
    this.lastText = lastText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconGridBinding bind(@NonNull final View rootView) {
    int id;
    // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when every child is present.
    final ConstraintLayout rootLayout = (ConstraintLayout) rootView;
    id = ResourceIds.otherStrings;
    // findChildViewById searches the root's descendants and is generic in its return type, so this
    // assignment is itself a cast; a view of the wrong class at this ID throws ClassCastException
    // instead of yielding null.
    final LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
    if (topLayout != null) {
      id = ResourceIds.privacy;
      final ImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconView != null) {
        id = ResourceIds.location_search_spinner;
        final ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
        if (secondIconView != null) {
          id = ResourceIds.map_provider_selection;
          // firstText is looked up after both icons, so a missing text is reported only once
          // topLayout and both icons have been found.
          final FontTextView firstText = ViewBindings.findChildViewById(rootView, id);
          if (firstText != null) {
            id = ResourceIds.saleAmount;
            final LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout != null) {
              id = ResourceIds.sale_price_export_section;
              final ImageView thirdIconView = ViewBindings.findChildViewById(rootView, id);
              if (thirdIconView != null) {
                id = ResourceIds.sale_title;
                final ImageView fourthIconView = ViewBindings.findChildViewById(rootView, id);
                if (fourthIconView != null) {
                  id = ResourceIds.sale_text;
                  final FontTextView lastText = ViewBindings.findChildViewById(rootView, id);
                  if (lastText != null) {
                    return new IconGridBinding(rootLayout, rootLayout, topLayout, firstIconView, secondIconView,
                        firstText, bottomLayout, thirdIconView, fourthIconView, lastText);
                  }
                }
              }
            }
          }
        }
      }
    }
    // id still holds the first required view that could not be found
    final String resourceName = rootView.getResources().getResourceName(id);
    // For example, if only ResourceIds.sale_title is absent, the first six lookups pass and the
    // message names that ID; the sale_text lookup never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
