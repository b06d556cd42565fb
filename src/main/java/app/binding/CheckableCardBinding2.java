/*
 * Wraps a card layout that has already been inflated and whose root is a ConstraintLayout, and
 * exposes nineteen of its views as typed fields, with getRoot returning the root. The static bind
 * method looks up each child by resource id in a fixed order. The first id that finds nothing
 * stops the lookups and is named in a NullPointerException, so a binding that bind returns has
 * every field set. There is no inflate method, so callers inflate the layout themselves and pass
 * its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

/**
 * The constructor is private, so instances come only from bind. Every field is final and is set
 * once there, so a binding never switches to a different view later.
 */
public final class CheckableCardBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final ConstraintLayout innerPanel;

  @NonNull
  public final FontTextView detailText;

  @NonNull
  public final CheckBox selectCheckbox;

  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView plainText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FontTextView labelText;

  @NonNull
  public final FontTextView valueText;

  @NonNull
  public final LinearLayout tagRow;

  @NonNull
  public final FontTextView footerText;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Stores references only and performs no checks of its own; it relies on bind to have stopped
   * before any view came back null.
   */
  private CheckableCardBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView titleText, @NonNull FontTextView subtitleText,
      @NonNull FontTextView priceText, @NonNull FontTextView addressText,
      @NonNull ConstraintLayout innerPanel, @NonNull FontTextView detailText,
      @NonNull CheckBox selectCheckbox, @NonNull LinearLayout leftRow,
      @NonNull LinearLayout rightRow, @NonNull MaterialCardView cardView,
      @NonNull TextView plainText, @NonNull ImageView thumbnailImage,
      @NonNull LinearLayout bottomRow, @NonNull ImageView iconImage,
      @NonNull FontTextView labelText, @NonNull FontTextView valueText,
      @NonNull LinearLayout tagRow, @NonNull FontTextView footerText,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.addressText = addressText;
    this.innerPanel = innerPanel;
    this.detailText = detailText;
    this.selectCheckbox = selectCheckbox;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.cardView = cardView;
    this.plainText = plainText;
    this.thumbnailImage = thumbnailImage;
    this.bottomRow = bottomRow;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.valueText = valueText;
    this.tagRow = tagRow;
    this.footerText = footerText;
    this.badgeImage = badgeImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableCardBinding2 bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error below.
    int id;
    missingId: {
      // The lookups run in this order, and id is updated before each one. On a break, id names
      // exactly the view that was absent, and the views already found are dropped.
      id = ResourceIds.itemTitleTextId;
      // The cast is not checked in advance. If a view with this id exists but is not a
      // FontTextView, a ClassCastException escapes instead of the missing-view error.
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitleTextId;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.itemPriceTextId;
      FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.itemAddressTextId;
      FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. This cast runs after the first four lookups,
      // so a root of another type fails with a ClassCastException only once those four views were
      // found. id is not updated here because nothing can come back empty.
      ConstraintLayout innerPanel = (ConstraintLayout) rootView;

      id = ResourceIds.itemDetailTextId;
      FontTextView detailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Example: the first five lookups succeed, but no view carries selectCheckboxId. id then
      // holds selectCheckboxId when the block is left, and the message names that resource.
      id = ResourceIds.selectCheckboxId;
      CheckBox selectCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectCheckbox == null) {
        break missingId;
      }

      id = ResourceIds.leftRowId;
      LinearLayout leftRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftRow == null) {
        break missingId;
      }

      id = ResourceIds.rightRowId;
      LinearLayout rightRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightRow == null) {
        break missingId;
      }

      id = ResourceIds.cardViewId;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.plainTextId;
      TextView plainText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plainText == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailImageId;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ResourceIds.bottomRowId;
      LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ResourceIds.itemIconImageId;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.itemLabelTextId;
      FontTextView labelText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.valueTextId;
      FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.tagRowId;
      LinearLayout tagRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagRow == null) {
        break missingId;
      }

      id = ResourceIds.itemFooterTextId;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.badgeImageId;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // innerPanel goes in twice, as rootView and as the innerPanel field. The argument order must
      // match the constructor exactly, because neighbouring parameters share types and a swap
      // would still compile.
      return new CheckableCardBinding2(innerPanel, titleText, subtitleText,
          priceText, addressText, innerPanel, detailText, selectCheckbox, leftRow, rightRow,
          cardView, plainText, thumbnailImage, bottomRow, iconImage, labelText, valueText, tagRow,
          footerText, badgeImage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get either a fully populated binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
