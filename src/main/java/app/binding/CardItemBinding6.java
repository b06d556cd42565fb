/*
 * Gives typed access to a card item layout. bind searches under the given root for twelve children
 * by resource id, stops at the first one not found, and otherwise passes them with the root to the
 * private constructor. The root is cast to ConstraintLayout and stored twice, as rootView and as
 * contentLayout. The constructor likewise stores the one check box in both checkBox and
 * faveCheckBox. Instances come only from bind, so every public field is non-null once it returns.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding6 {
  private final ConstraintLayout rootView;

  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final FontTextView priceText;

  public final CheckBox checkBox;

  /**
   * The same view as checkBox.
   */
  public final CheckBox faveCheckBox;

  public final LinearLayout detailsLayout;

  public final MaterialCardView cardView;

  public final FontTextView addressText;

  public final FontTextView bedsText;

  public final FontTextView bathsText;

  public final ImageView photoImage;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  public final ConstraintLayout contentLayout;

  public final LinearLayout footerLayout;

  public final FontTextView statusText;

  /**
   * Parameters are stored as given with no null checks; bind is the only caller and has already
   * rejected null children.
   */
  private CardItemBinding6(ConstraintLayout rootView, FontTextView titleText,
      FontTextView subtitleText, FontTextView priceText, CheckBox checkBox,
      LinearLayout detailsLayout, MaterialCardView cardView, FontTextView addressText,
      FontTextView bedsText, FontTextView bathsText, ImageView photoImage,
      ConstraintLayout contentLayout, LinearLayout footerLayout, FontTextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.checkBox = checkBox;
    this.faveCheckBox = checkBox;
    this.detailsLayout = detailsLayout;
    this.cardView = cardView;
    this.addressText = addressText;
    this.bedsText = bedsText;
    this.bathsText = bathsText;
    this.photoImage = photoImage;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding6 bind(View rootView) {

    int id;
    // Each step records the id in id before the lookup, and a null result breaks out of the
    // labelled block with id still naming the missing view. For example, if the price text is
    // absent, the title and subtitle lookups succeed, id is left at cardPriceText, and the thrown
    // message names that resource. Lookups after the failing one are never attempted.
    missingId: {
      id = ResourceIds.cardTitleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      id = ResourceIds.cardSubtitleText;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;

      id = ResourceIds.cardPriceText;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) break missingId;

      id = ResourceIds.cardCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) break missingId;

      id = ResourceIds.cardDetailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) break missingId;

      id = ResourceIds.cardItemCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;

      id = ResourceIds.cardAddressText;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) break missingId;

      id = ResourceIds.cardBedsText;
      FontTextView bedsText = ViewBindings.findChildViewById(rootView, id);
      if (bedsText == null) break missingId;

      id = ResourceIds.cardBathsText;
      FontTextView bathsText = ViewBindings.findChildViewById(rootView, id);
      if (bathsText == null) break missingId;

      id = ResourceIds.cardPhotoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) break missingId;

      id = ResourceIds.cardFooterLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) break missingId;

      id = ResourceIds.cardStatusText;
      FontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) break missingId;

      // The root is cast to ConstraintLayout only after all twelve lookups succeed, so a root of
      // another type fails with ClassCastException rather than with the missing-view message. The
      // same cast feeds both rootView and contentLayout.
      return new CardItemBinding6((ConstraintLayout) rootView, titleText, subtitleText, priceText,
          checkBox, detailsLayout, cardView, addressText, bedsText, bathsText, photoImage,
          (ConstraintLayout) rootView, footerLayout, statusText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
