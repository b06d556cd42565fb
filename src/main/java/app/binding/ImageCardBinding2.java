/*
 * Binds an inflated tree to typed fields for its ConstraintLayout root and three child views. bind
 * casts the root first, then looks up the three children by id in order. It throws
 * NullPointerException naming the first id that returns null, and otherwise builds the binding
 * with the root stored twice.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding2 {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final FontTextView nameText;

  public final ImageView avatarImage;

  public final ImageView logoImage;

  private ImageCardBinding2(ConstraintLayout rootView, ConstraintLayout contentLayout,
      FontTextView nameText, ImageView avatarImage, ImageView logoImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
  }

  public static ImageCardBinding2 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException even
      // when children are missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.relativeText;
      FontTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.logoimage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // contentLayout fills both rootView and the public contentLayout field, so the two are the
      // same object.
      return new ImageCardBinding2(contentLayout, contentLayout, nameText, avatarImage, logoImage);
    }
    // id holds the lookup that broke out. For example, it is R.id.logoimage when relativeText and
    // imageView11 resolve but logoimage does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
