/*
 * Binds an inflated ConstraintLayout tree to typed fields for a title, a content layout, an icon
 * and the root itself. bind looks up TitleText and contentlayout, casts the root, then looks up
 * imageView13, and builds the binding only if none are null. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class TitleBarBinding {
  private final ConstraintLayout rootView;

  public final FontTextView titleText;

  public final LinearLayout contentLayout;

  /**
   * Same object as rootView; both come from the single cast of the root in bind.
   */
  public final ConstraintLayout container;

  public final ImageView iconImage;

  private TitleBarBinding(ConstraintLayout rootView, FontTextView titleText,
      LinearLayout contentLayout, ConstraintLayout container, ImageView iconImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.container = container;
    this.iconImage = iconImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TitleBarBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.TitleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentlayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast falls between lookups, so a root of the wrong type throws ClassCastException
      // before imageView13 is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageView13;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new TitleBarBinding(container, titleText, contentLayout, container, iconImage);
    }
    // id holds the failed lookup. For example, a tree without contentlayout reports
    // R.id.contentlayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
