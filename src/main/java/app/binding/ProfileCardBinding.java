/*
 * Gives typed access to a profile card layout: two FontButtons, a ShapeableImageView avatar, name
 * and detail texts, an actions LinearLayout and a footer ConstraintLayout, all found under a
 * ConstraintLayout root. bind is the only way to create an instance. It looks up the children in a
 * fixed order, casts the root for infoLayout, and throws on the first missing ID, so no field is
 * left null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton firstButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final FontTextView nameText;

  /**
   * Same object as rootView, taken from the root by a cast.
   */
  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final FontButton secondButton;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FontTextView detailText;

  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton firstButton,
      @NonNull ShapeableImageView avatarImage, @NonNull FontTextView nameText,
      @NonNull ConstraintLayout infoLayout, @NonNull FontButton secondButton,
      @NonNull LinearLayout actionsContainer, @NonNull ConstraintLayout footerLayout,
      @NonNull FontTextView detailText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.infoLayout = infoLayout;
    this.secondButton = secondButton;
    this.actionsContainer = actionsContainer;
    this.footerLayout = footerLayout;
    this.detailText = detailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. The cast runs after the first three lookups succeed, so a
   * wrong root type throws ClassCastException only if those three children exist.
   */
  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.firstButton;
      FontButton firstButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      ShapeableImageView avatarImage =
          (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      FontTextView nameText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // id keeps the name text's ID across this cast. Only the null checks break to the error
      // path, so that ID is never reported for a failed cast.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = ResourceIds.secondButton;
      FontButton secondButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ResourceIds.actionsContainer;
      LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      // The footer is found under ResourceIds.profileFooterLayout, so the layout must use that ID
      // for it.
      id = ResourceIds.profileFooterLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      FontTextView detailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, firstButton, avatarImage, nameText,
          infoLayout, secondButton, actionsContainer, footerLayout, detailText);
    }
    // The resource name of the ID from the failed lookup makes the error message readable. For
    // example, a missing avatar reports the name of the avatarImage ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
