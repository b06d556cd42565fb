/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout and exposes six required
 * descendant views as final fields, together with the root. bind is the only way to build an
 * instance. It resolves each child by id in a fixed order, casts the root and passes everything to
 * the private constructor. A binding it returns therefore holds no null reference, and a failed
 * lookup stops binding with a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

public final class FeatureCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView logoImage;

  /**
   * This is the same object as rootView. bind obtains it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  private FeatureCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull com.google.android.material.card.MaterialCardView cardView,
      @NonNull TextView titleText, @NonNull LinearLayout detailsLayout,
      @NonNull LinearLayout footerLayout, @NonNull ImageView logoImage,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureCardBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this labelled block while id still holds the value assigned
    // just before the failing lookup. Every id assignment must therefore stay ahead of its lookup,
    // or the error will name the wrong view.
    missingId: {
      id = ResourceIds.c;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.Ha;
      com.google.android.material.card.MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.Bb;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.gd;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.hd;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.id;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // This step is not a search; the root itself is reused. A root that is not a
      // ConstraintLayout fails here with ClassCastException, and only after all six children have
      // been found.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      return new FeatureCardBinding((ConstraintLayout) rootView, imageView, cardView, titleText,
          detailsLayout, footerLayout, logoImage, contentLayout);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // "package:type/entry" form, and throws Resources.NotFoundException instead if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
