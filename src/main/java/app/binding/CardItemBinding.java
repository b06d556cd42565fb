/*
 * Wraps an already inflated card layout: bind looks up seven child views by resource id, takes the
 * root itself as contentLayout, and hands everything to a private constructor, so the public
 * fields are only ever filled through bind. The root must be a ConstraintLayout, and contentLayout
 * and getRoot() then return the same object. No inflate method exists here, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders: every field is final and set once, and once bind has returned
 * none of the view fields is null.
 */
public final class CardItemBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView photoImage;

  public final LinearLayout detailsRow;

  public final FontTextView titleText;

  public final MaterialCardView cardView;

  public final MaterialCheckBox selectCheckBox;

  public final ConstraintLayout contentLayout;

  public final ComposeView composeView;

  public final FontTextView subtitleText;

  private CardItemBinding(ConstraintLayout rootView, ShapeableImageView photoImage,
      LinearLayout detailsRow, FontTextView titleText, MaterialCardView cardView,
      MaterialCheckBox selectCheckBox, ConstraintLayout contentLayout, ComposeView composeView,
      FontTextView subtitleText) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.detailsRow = detailsRow;
    this.titleText = titleText;
    this.cardView = cardView;
    this.selectCheckBox = selectCheckBox;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout, but the cast runs only after the first five
   * lookups succeed. A root of another type with those children present fails with
   * ClassCastException at contentLayout rather than with the missing-view message.
   */
  public static CardItemBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.card_photo_image;
      ShapeableImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = ResourceIds.card_details_row;
      LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = ResourceIds.card_title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.card_select_check_box;
      MaterialCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, so it needs no null check and is the very object
      // getRoot() returns.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.card_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardItemBinding((ConstraintLayout) rootView, photoImage, detailsRow, titleText,
          cardView, selectCheckBox, contentLayout, composeView, subtitleText);
    }
    // Reached only through a break, with id still holding the constant of the failed lookup;
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
