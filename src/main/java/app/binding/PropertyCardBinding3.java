/*
 * Binds a card layout whose root is a LinearLayout rather than a ConstraintLayout. It exposes an
 * image, four FontTextView labels and two nested LinearLayouts. bind looks up the seven
 * descendants by id in order and builds the binding only if every one is found. The first missing
 * id aborts binding with a NullPointerException carrying its resource name. getRoot returns the
 * root typed as a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class PropertyCardBinding3 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FontTextView statusText;

  /**
   * The constructor is private, so every instance passes through bind's null checks. The argument
   * order matches the field order and must stay in step with the call in bind, since four
   * parameters share the FontTextView type.
   */
  private PropertyCardBinding3(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull FontTextView titleText, @NonNull LinearLayout detailsLayout,
      @NonNull FontTextView subtitleText, @NonNull FontTextView priceText,
      @NonNull LinearLayout footerLayout, @NonNull FontTextView statusText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyCardBinding3 bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Ids are checked in the listed order. If both ResourceIds.v1 and ResourceIds.xf are absent,
    // only v1 is reported, because the break fires at the first failure.
    missingId: {
      id = ResourceIds.p1;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.q1;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.r1;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.v1;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.w1;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.Kb;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.xf;
      FontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a LinearLayout throws
      // ClassCastException only after all seven children have been found.
      return new PropertyCardBinding3((LinearLayout) rootView, imageView, titleText, detailsLayout,
          subtitleText, priceText, footerLayout, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
