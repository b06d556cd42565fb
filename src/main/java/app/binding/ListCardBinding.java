/*
 * Wraps a list card layout whose root is a LinearLayout, exposing a header, a card view, images
 * and four text fields. bind looks up ten children by id, stops at the first missing one and
 * throws with its name; otherwise it builds the instance. The root does double duty: it is stored
 * as rootView and, through the rootLayout local, as detailsLayout, so those two refer to the same
 * view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class ListCardBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout headerLayout;

  public final FontTextView titleText;

  public final ImageView logoImage;

  public final MaterialCardView cardView;

  public final ImageView badgeImage;

  /**
   * Not found by id: bind passes the root view here, so this is the same object getRoot returns.
   */
  public final LinearLayout detailsLayout;

  public final ImageView arrowImage;

  public final FontTextView priceText;

  public final FontTextView addressText;

  public final FontTextView dateText;

  public final FontTextView descriptionText;

  private ListCardBinding(LinearLayout rootView, ConstraintLayout headerLayout,
      FontTextView titleText, ImageView logoImage, MaterialCardView cardView,
      ImageView badgeImage, LinearLayout detailsLayout, ImageView arrowImage,
      FontTextView priceText, FontTextView addressText, FontTextView dateText,
      FontTextView descriptionText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.cardView = cardView;
    this.badgeImage = badgeImage;
    this.detailsLayout = detailsLayout;
    this.arrowImage = arrowImage;
    this.priceText = priceText;
    this.addressText = addressText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListCardBinding bind(View rootView) {

    int id;
    // id holds the id being looked up, so a break out of this block reports that view. For
    // instance, a missing badge image ends the block after four successful lookups with id at
    // listCardBadgeImage.
    missingId: {
      id = ResourceIds.listCardHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) break missingId;

      id = ResourceIds.listCardTitleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      id = ResourceIds.listCardLogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) break missingId;

      id = ResourceIds.listCardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) break missingId;

      id = ResourceIds.listCardBadgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) break missingId;

      // The root is cast here, between the badge and arrow lookups. A root that is not a
      // LinearLayout therefore throws ClassCastException only if the first five lookups succeed,
      // and is never reported as a missing view.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ResourceIds.listCardArrowImage;
      // The local is named detailsArrow but is passed in as arrowImage.
      ImageView detailsArrow = ViewBindings.findChildViewById(rootView, id);
      if (detailsArrow == null) break missingId;

      id = ResourceIds.listCardPriceText;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) break missingId;

      id = ResourceIds.listCardAddressText;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) break missingId;

      id = ResourceIds.listCardDateText;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) break missingId;

      id = ResourceIds.listCardDescriptionText;
      FontTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) break missingId;

      // rootLayout fills the detailsLayout parameter. Argument order must follow the
      // constructor's, since several neighbouring parameters share a type and a swap would still
      // compile.
      return new ListCardBinding((LinearLayout) rootView, headerLayout, titleText, logoImage,
          cardView, badgeImage, rootLayout, detailsArrow, priceText, addressText, dateText,
          descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
