/*
 * Maps an inflated tree rooted at a ConstraintLayout onto typed fields for nine of its views. The
 * static bind method looks up eight children by id in a fixed order and casts the root partway
 * through, then passes everything to the private constructor. Any null lookup jumps out of the
 * labeled block, and bind throws NullPointerException with the resource name of the first missing
 * id. No partially filled instance is ever returned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class ListingDetailsBinding2 {
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under divider2 satisfies the lookup.
   */
  public final View headerView;

  public final ConstraintLayout detailsLayout;

  public final ImageView photoImage;

  public final FontTextView priceText;

  public final ConstraintLayout infoLayout;

  public final FontTextView addressText;

  public final FontTextView bedsText;

  public final FontTextView bathsText;

  public final ImageView favouriteIcon;

  private ListingDetailsBinding2(ConstraintLayout rootView, View headerView,
      ConstraintLayout detailsLayout, ImageView photoImage, FontTextView priceText,
      ConstraintLayout infoLayout, FontTextView addressText, FontTextView bedsText,
      FontTextView bathsText, ImageView favouriteIcon) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.detailsLayout = detailsLayout;
    this.photoImage = photoImage;
    this.priceText = priceText;
    this.infoLayout = infoLayout;
    this.addressText = addressText;
    this.bedsText = bedsText;
    this.bathsText = bathsText;
    this.favouriteIcon = favouriteIcon;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListingDetailsBinding2 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.divider2;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.detailslayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.PriceText;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root doubles as infoLayout. Because this cast sits between lookups, a root of the
      // wrong type throws ClassCastException after PriceText is checked but before heading6,
      // important, optional and savedButton are.
      ConstraintLayout infoLayout = (ConstraintLayout) rootView;

      id = R.id.heading6;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.important;
      FontTextView bedsText = ViewBindings.findChildViewById(rootView, id);
      if (bedsText == null) {
        break missingId;
      }

      id = R.id.optional;
      FontTextView bathsText = ViewBindings.findChildViewById(rootView, id);
      if (bathsText == null) {
        break missingId;
      }

      id = R.id.savedButton;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      // infoLayout is passed as both rootView and infoLayout, so getRoot() returns the same object
      // as the public field.
      return new ListingDetailsBinding2(infoLayout, headerView, detailsLayout, photoImage, priceText,
          infoLayout, addressText, bedsText, bathsText, favouriteIcon);
    }
    // Reached only through a break, so id names the failed lookup. For example, if savedButton
    // alone is absent, the message names R.id.savedButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
