/*
 * Gives typed references to a card view, two images, a guideline and a caption inside one inflated
 * ConstraintLayout tree. The static bind method looks up the children by id in a fixed order,
 * casts the root partway through, and constructs the binding only if every lookup succeeds.
 * Otherwise it throws NullPointerException naming the first id that returned null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import au.com.evtevik.R;
import androidx.viewbinding.ViewBindings;

public final class PropertyCardBinding4 {
  private final ConstraintLayout rootView;

  public final MaterialCardView cardView;

  public final ImageView photoImage;

  /**
   * A Guideline is looked up and held like any other child. bind requires it to exist even though
   * it only positions other views.
   */
  public final Guideline guideline;

  public final ImageView badgeImage;

  public final ConstraintLayout contentLayout;

  public final TextView captionText;

  private PropertyCardBinding4(ConstraintLayout rootView, MaterialCardView cardView,
      ImageView photoImage, Guideline guideline, ImageView badgeImage,
      ConstraintLayout contentLayout, TextView captionText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.photoImage = photoImage;
    this.guideline = guideline;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PropertyCardBinding4 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.blog;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.discountlogo;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.backgroundheart;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The root is cast here, after four lookups. A root of another type throws
      // ClassCastException before captionLabel is tried.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.captionLabel;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // contentLayout is passed for both rootView and contentLayout, so the two refer to the same
      // object.
      return new PropertyCardBinding4(contentLayout, cardView, photoImage, guideline, badgeImage,
          contentLayout, captionText);
    }
    // id is the last id assigned, which is the failed one. For example, if guideline is absent,
    // the message names R.id.guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
