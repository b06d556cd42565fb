/*
 * Binds a detail card layout with a ConstraintLayout root. It gathers nineteen children found by
 * id, one of them wrapped in a nested binding, plus the root, into public final fields. bind looks
 * up each child in a fixed order inside one labeled block. The first null lookup breaks out with
 * id still set, and the code after the block turns that id into a resource name for the thrown
 * error. The profile header child is handed to ProfileHeaderBinding.bind, so binding also depends
 * on that class's own checks.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class CardDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView cardImage;

  /**
   * The root cast, not an id lookup, so it is never the view named as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout cardContent;

  /**
   * Not a view but a binding built from the view under the profileHeader id; its fields come from
   * ProfileHeaderBinding.bind.
   */
  @NonNull
  public final ProfileHeaderBinding profileHeader;

  @NonNull
  public final View separatorView;

  @NonNull
  public final FontTextView descriptionText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout extrasLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout checkBoxLayout;

  /**
   * Looked up and checked like any other child, so a layout lacking this guideline cannot be
   * bound.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FontTextView infoPrimaryText;

  @NonNull
  public final FontTextView infoSecondaryText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances come only from bind, after all lookups succeeded and the nested binding
   * was built.
   */
  private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badgeText,
      @NonNull MaterialCardView cardView, @NonNull ImageView cardImage, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout cardContent, @NonNull ProfileHeaderBinding profileHeader, @NonNull View separatorView,
      @NonNull FontTextView descriptionText, @NonNull LinearLayout detailsLayout, @NonNull LinearLayout extrasLayout,
      @NonNull View dividerView, @NonNull CheckBox checkBox, @NonNull ConstraintLayout checkBoxLayout,
      @NonNull Guideline guideline, @NonNull ImageView thumbnailImage, @NonNull LinearLayout infoLayout,
      @NonNull FontTextView infoPrimaryText, @NonNull FontTextView infoSecondaryText, @NonNull FontTextView subtitleText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.cardView = cardView;
    this.cardImage = cardImage;
    this.rootLayout = rootLayout;
    this.cardContent = cardContent;
    this.profileHeader = profileHeader;
    this.separatorView = separatorView;
    this.descriptionText = descriptionText;
    this.detailsLayout = detailsLayout;
    this.extrasLayout = extrasLayout;
    this.dividerView = dividerView;
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.guideline = guideline;
    this.thumbnailImage = thumbnailImage;
    this.infoLayout = infoLayout;
    this.infoPrimaryText = infoPrimaryText;
    this.infoSecondaryText = infoSecondaryText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // Declared before the block so the last id assigned survives a break and can be named
    // afterwards.
    int id;
    missingId: {
      // Lookup order sets which view is reported: with both badgeText and footerText absent,
      // badgeText is named because its break comes first.
      id = au.com.evtevik.ResourceIds.badgeText;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.cardImage;
      ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // Leaves id unchanged. A non-ConstraintLayout root throws ClassCastException here only when
      // the three lookups above found their views.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = au.com.evtevik.ResourceIds.cardContent;
      ConstraintLayout cardContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.profileHeader;
      // Fetched as a plain View so that the nested binding handles the types inside it. The null
      // check here reports a missing header under the header's own id.
      View profileHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderView == null) {
        break missingId;
      }
      // Any exception from the nested bind, such as a missing view inside the header, leaves this
      // method directly and skips the missing-id message below.
      ProfileHeaderBinding profileHeader = ProfileHeaderBinding.bind(profileHeaderView);

      id = au.com.evtevik.ResourceIds.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.descriptionText;
      FontTextView descriptionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.detailsLayout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.extrasLayout;
      LinearLayout extrasLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (extrasLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.checkBox;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.checkBoxLayout;
      ConstraintLayout checkBoxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.guideline;
      // The Guideline cast fails with ClassCastException if another view type carries this id.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.thumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.infoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.infoPrimaryText;
      FontTextView infoPrimaryText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoPrimaryText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.infoSecondaryText;
      FontTextView infoSecondaryText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSecondaryText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.subtitleText;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.footerText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All twenty public fields are filled here; the root is cast again for rootView, giving the
      // same object as rootLayout.
      return new CardDetailBinding((ConstraintLayout) rootView, badgeText, cardView, cardImage, rootLayout,
          cardContent, profileHeader, separatorView, descriptionText, detailsLayout, extrasLayout, dividerView,
          checkBox, checkBoxLayout, guideline, thumbnailImage, infoLayout, infoPrimaryText, infoSecondaryText,
          subtitleText, footerText);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, because the success path returns inside the block; it reports
    // a child missing at this level, not inside the header.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
