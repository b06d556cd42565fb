/*
 * Binds the listing_item layout, a ConstraintLayout root with 35 required child views, to public
 * fields. inflate creates the layout and optionally attaches it before handing the root to bind;
 * bind can also be called on a root created elsewhere. bind looks up each child by id in a fixed
 * order and keeps the current id in a local, so the first absent view can be named in the
 * exception. It builds the instance only once every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class ListingItemBinding {
  /**
   * The root passed to bind, kept only so getRoot can return it. It is the object the caller
   * supplied, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView agentImage;

  public final ConstraintLayout agentLayout;

  public final FontTextView agentNameText;

  public final FontTextView agencyText;

  public final LinearLayout actionsRow;

  public final LinearLayout badgesRow;

  public final ConstraintLayout badgeLayout;

  public final FontTextView bathroomsText;

  public final FontTextView bedroomsText;

  public final ConstraintLayout contactLayout;

  public final ImageView callIcon;

  public final FontTextView dateText;

  public final FontTextView distanceText;

  public final ConstraintLayout detailsLayout;

  public final ConstraintLayout footerLayout;

  public final ImageView favouriteIcon;

  public final FontTextView featureText;

  public final FontTextView footnoteText;

  public final ConstraintLayout inspectionLayout;

  public final ImageView logoImage;

  public final ImageView mapIcon;

  public final ConstraintLayout mapLayout;

  public final ConstraintLayout addressLayout;

  public final ConstraintLayout priceLayout;

  public final FontTextView priceText;

  public final ImageView photoImage;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View spacerView;

  public final ConstraintLayout statsLayout;

  public final FontTextView statusText;

  public final FontTextView sizeText;

  public final FontTextView subtitleText;

  public final LinearLayout tagsRow;

  public final View headerDivider;

  public final FontTextView titleText;

  public final FontTextView typeText;

  /**
   * Every argument is positional and many share a type. A swap between two FontTextView parameters
   * still compiles but wires the wrong view to a field, so the call in bind must list its
   * arguments in exactly this order.
   */
  private ListingItemBinding(ConstraintLayout rootView, ImageView agentImage,
      ConstraintLayout agentLayout, FontTextView agentNameText, FontTextView agencyText,
      LinearLayout actionsRow, LinearLayout badgesRow, ConstraintLayout badgeLayout,
      FontTextView bathroomsText, FontTextView bedroomsText, ConstraintLayout contactLayout,
      ImageView callIcon, FontTextView dateText, FontTextView distanceText,
      ConstraintLayout detailsLayout, ConstraintLayout footerLayout, ImageView favouriteIcon,
      FontTextView featureText, FontTextView footnoteText, ConstraintLayout inspectionLayout,
      ImageView logoImage, ImageView mapIcon, ConstraintLayout mapLayout,
      ConstraintLayout addressLayout, ConstraintLayout priceLayout, FontTextView priceText,
      ImageView photoImage, View spacerView, ConstraintLayout statsLayout, FontTextView statusText,
      FontTextView sizeText, FontTextView subtitleText, LinearLayout tagsRow, View headerDivider,
      FontTextView titleText, FontTextView typeText) {
    this.rootView = rootView;
    this.agentImage = agentImage;
    this.agentLayout = agentLayout;
    this.agentNameText = agentNameText;
    this.agencyText = agencyText;
    this.actionsRow = actionsRow;
    this.badgesRow = badgesRow;
    this.badgeLayout = badgeLayout;
    this.bathroomsText = bathroomsText;
    this.bedroomsText = bedroomsText;
    this.contactLayout = contactLayout;
    this.callIcon = callIcon;
    this.dateText = dateText;
    this.distanceText = distanceText;
    this.detailsLayout = detailsLayout;
    this.footerLayout = footerLayout;
    this.favouriteIcon = favouriteIcon;
    this.featureText = featureText;
    this.footnoteText = footnoteText;
    this.inspectionLayout = inspectionLayout;
    this.logoImage = logoImage;
    this.mapIcon = mapIcon;
    this.mapLayout = mapLayout;
    this.addressLayout = addressLayout;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.photoImage = photoImage;
    this.spacerView = spacerView;
    this.statsLayout = statsLayout;
    this.statusText = statusText;
    this.sizeText = sizeText;
    this.subtitleText = subtitleText;
    this.tagsRow = tagsRow;
    this.headerDivider = headerDivider;
    this.titleText = titleText;
    this.typeText = typeText;
  }

  /**
   * Returns the root; every public child field refers to a view found beneath it.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since the attach branch calls addView on
   * it. Passing parent to inflate, even without attaching, lets the root's layout parameters be
   * built from it.
   */
  public static ListingItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child throws only after the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child. If every child is found but the
   * root is not a ConstraintLayout, it throws ClassCastException instead, since the cast happens
   * only in the final return.
   */
  public static ListingItemBinding bind(View rootView) {
    int id;
    // Breaking out of this block means the view with the current id is missing.
    missingId: {
      // The lookup order decides which id is reported when several views are missing. With both
      // photoImage and footnoteText absent, the exception names photoImage, because its check
      // comes earlier and breaks out first.
      id = R.id.headerDivider;
      // findChildViewById returns null rather than throwing when no view under the root carries
      // the id, and each null check below relies on that.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tagsRow;
      // findChildViewById is generic and its result is cast on assignment, so a view of another
      // class carrying this id would throw ClassCastException here rather than reach the null
      // check.
      LinearLayout tagsRow = ViewBindings.findChildViewById(rootView, id);
      if (tagsRow == null) {
        break missingId;
      }

      id = R.id.badgesRow;
      LinearLayout badgesRow = ViewBindings.findChildViewById(rootView, id);
      if (badgesRow == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      ConstraintLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.bedroomsText;
      FontTextView bedroomsText = ViewBindings.findChildViewById(rootView, id);
      if (bedroomsText == null) {
        break missingId;
      }

      id = R.id.bathroomsText;
      FontTextView bathroomsText = ViewBindings.findChildViewById(rootView, id);
      if (bathroomsText == null) {
        break missingId;
      }

      id = R.id.spacerView;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.favouriteIcon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.badgeLayout;
      ConstraintLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // This order does not match the field or constructor order. It only affects which id a
      // failure reports, so reordering the lookups changes error messages but not the resulting
      // binding.
      id = R.id.agentImage;
      ImageView agentImage = ViewBindings.findChildViewById(rootView, id);
      if (agentImage == null) {
        break missingId;
      }

      id = R.id.agentLayout;
      ConstraintLayout agentLayout = ViewBindings.findChildViewById(rootView, id);
      if (agentLayout == null) {
        break missingId;
      }

      id = R.id.agentNameText;
      FontTextView agentNameText = ViewBindings.findChildViewById(rootView, id);
      if (agentNameText == null) {
        break missingId;
      }

      id = R.id.callIcon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.actionsRow;
      LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
      if (actionsRow == null) {
        break missingId;
      }

      id = R.id.agencyText;
      FontTextView agencyText = ViewBindings.findChildViewById(rootView, id);
      if (agencyText == null) {
        break missingId;
      }

      id = R.id.mapIcon;
      ImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      ConstraintLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      FontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.dateText;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.inspectionLayout;
      ConstraintLayout inspectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectionLayout == null) {
        break missingId;
      }

      id = R.id.distanceText;
      FontTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.typeText;
      FontTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.sizeText;
      FontTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.featureText;
      FontTextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 35 children were found.
      id = R.id.footnoteText;
      FontTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Passes the found views rearranged into constructor order. The root is cast only here, so
      // the cast is skipped whenever a lookup has already failed.
      return new ListingItemBinding((ConstraintLayout) rootView, agentImage, agentLayout,
          agentNameText, agencyText, actionsRow, badgesRow, badgeLayout, bathroomsText,
          bedroomsText, contactLayout, callIcon, dateText, distanceText, detailsLayout,
          footerLayout, favouriteIcon, featureText, footnoteText, inspectionLayout, logoImage,
          mapIcon, mapLayout, addressLayout, priceLayout, priceText, photoImage, spacerView,
          statsLayout, statusText, sizeText, subtitleText, tagsRow, headerDivider, titleText,
          typeText);
    }
    // Reached only through a break, when id holds the failed lookup's id. getResourceName turns it
    // into the package:type/entry form, so a missing typeText yields a message ending in
    // id/typeText.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
