/*
 * Binds the swipe_item layout, which contains a SwipeLayout from the com.daimajia.swipe library,
 * to typed references. inflate builds the tree from LayoutIds.swipe_item and passes it to bind.
 * bind runs ten required lookups in a fixed nested order and casts the ConstraintLayout root only
 * in the final constructor call. The first lookup that returns null ends bind with a
 * NullPointerException naming that ID, so no partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.daimajia.swipe.SwipeLayout;

import androidx.viewbinding.ViewBindings;

/** Holds the views of the swipe_item layout. */
public final class SwipeItemBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * Typed as the library's SwipeLayout, so the view at ResourceIds.swipe must be that class or a
   * subclass, or the lookup's implicit cast fails.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView favoriteView;

  @NonNull
  public final FontTextView nameText;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final FontTextView deleteText;

  /**
   * Parameters follow bind's lookup order rather than field order. Among them are four
   * FontTextViews, two ImageViews and three ConstraintLayouts, so a misordered call still
   * compiles.
   */
  private SwipeItemBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final View overlayView,
      @NonNull final FontTextView nameText, @NonNull final ConstraintLayout detailLayout,
      @NonNull final FontTextView priceText, @NonNull final ConstraintLayout footerLayout,
      @NonNull final FontTextView addressText, @NonNull final ImageView photoView,
      @NonNull final ImageView favoriteView, @NonNull final SwipeLayout swipeLayout,
      @NonNull final FontTextView deleteText) {
    this.rootLayout = rootLayout;
    this.footerLayout = footerLayout;
    this.detailLayout = detailLayout;
    this.swipeLayout = swipeLayout;
    this.overlayView = overlayView;
    this.photoView = photoView;
    this.favoriteView = favoriteView;
    this.nameText = nameText;
    this.priceText = priceText;
    this.addressText = addressText;
    this.deleteText = deleteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; parent only provides
    // layout parameters.
    final View root = inflater.inflate(LayoutIds.swipe_item, parent, false);
    // Manual attach, which requires a non-null parent because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeItemBinding bind(@NonNull final View rootView) {
    int id;
    // ResourceIds.action is also the first ID looked up by ListHeaderBinding2.bind, where it is
    // likewise bound as a plain View.
    id = ResourceIds.action;
    final View overlayView = ViewBindings.findChildViewById(rootView, id);
    if (overlayView != null) {
      id = ResourceIds.name_text;
      final FontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText != null) {
        id = ResourceIds.check;
        // ResourceIds.check must resolve to a ConstraintLayout here; a view of another class at
        // that ID throws ClassCastException from this assignment.
        final ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
        if (detailLayout != null) {
          id = ResourceIds.price;
          final FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
          if (priceText != null) {
            id = ResourceIds.footer;
            final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {
              id = ResourceIds.subtitle_text;
              final FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
              if (addressText != null) {
                id = ResourceIds.profile_image;
                final ImageView photoView = ViewBindings.findChildViewById(rootView, id);
                if (photoView != null) {
                  id = ResourceIds.tool_icon;
                  final ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
                  if (favoriteView != null) {
                    id = ResourceIds.swipe;
                    final SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
                    if (swipeLayout != null) {
                      id = ResourceIds.with;
                      final FontTextView deleteText = ViewBindings.findChildViewById(rootView, id);
                      if (deleteText != null) {
                        // A root that is not a ConstraintLayout passes all ten lookups and only
                        // then throws ClassCastException from this cast.
                        return new SwipeItemBinding((ConstraintLayout) rootView, overlayView, nameText, detailLayout,
                            priceText, footerLayout, addressText, photoView, favoriteView, swipeLayout, deleteText);
                      }
                    }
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
    // Example: if the first eight lookups pass and ResourceIds.swipe is missing, id holds
    // ResourceIds.swipe and the lookup of ResourceIds.with never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
