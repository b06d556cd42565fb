/*
 * Binds a list-item style layout with a ConstraintLayout root, keeping a marker view, an image and
 * three text views in public final fields. bind looks up five children by resource id in order
 * inside one labeled block. It breaks out at the first null and throws with that view's resource
 * name; otherwise it returns a binding whose root is also stored as rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding2 {
  /**
   * Returned by getRoot; same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View taken without a cast, so any view type at this id is accepted.
   */
  @NonNull
  public final View markerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FontTextView itemTitleText;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final FontTextView itemSubtitleText;

  @NonNull
  public final FontTextView itemDetailText;

  /**
   * Private; only bind creates instances, after all five lookups returned views.
   */
  private ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull View markerView,
      @NonNull ConstraintLayout rootLayout, @NonNull FontTextView itemTitleText, @NonNull ImageView itemImage,
      @NonNull FontTextView itemSubtitleText, @NonNull FontTextView itemDetailText) {
    this.rootView = rootView;
    this.markerView = markerView;
    this.rootLayout = rootLayout;
    this.itemTitleText = itemTitleText;
    this.itemImage = itemImage;
    this.itemSubtitleText = itemSubtitleText;
    this.itemDetailText = itemDetailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = au.com.evtevik.ResourceIds.markerView;
      View markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      // Cast after the markerView check, so a missing marker is reported before a wrong root type
      // is noticed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = au.com.evtevik.ResourceIds.itemTitleText;
      FontTextView itemTitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.itemImage;
      ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.itemSubtitleText;
      FontTextView itemSubtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.itemDetailText;
      FontTextView itemDetailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDetailText == null) {
        break missingId;
      }

      // The root is passed twice, once cast for rootView and once as rootLayout.
      return new ImageTextBinding2((ConstraintLayout) rootView, markerView, rootLayout, itemTitleText, itemImage,
          itemSubtitleText, itemDetailText);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from id, which still holds the lookup that failed, for example itemImage when
    // only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
