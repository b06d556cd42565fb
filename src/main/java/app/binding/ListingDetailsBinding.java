/*
 * Binds a details layout rooted in a ConstraintLayout to fourteen descendants found by id:
 * FontTextViews, a MaterialCardView, a LinearLayout and a ProgressBar. The root itself fills two
 * of the sixteen fields. bind walks the ids one after another and stops at the first view it
 * cannot find, reporting it through a NullPointerException built from the resource name. Otherwise
 * it passes every reference to the private constructor in field order. Callers receive either a
 * binding whose sixteen references are all non-null or an exception, never a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class ListingDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView headerText;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView captionText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final FontTextView bedsText;

  @NonNull
  public final FontTextView carsText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FontTextView descriptionText;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final FontTextView footerText;

  /**
   * The constructor is private so that instances come only from bind, which checks every argument
   * for null first.
   */
  private ListingDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
      @NonNull com.google.android.material.card.MaterialCardView cardView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      @NonNull FontTextView headerText, @NonNull FontTextView subtitleText,
      @NonNull FontTextView captionText, @NonNull LinearLayout detailsLayout,
      @NonNull FontTextView priceText, @NonNull FontTextView addressText,
      @NonNull FontTextView bedsText, @NonNull FontTextView carsText,
      @NonNull ProgressBar progressBar, @NonNull FontTextView descriptionText,
      @NonNull FontTextView dateText, @NonNull FontTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.detailsLayout = detailsLayout;
    this.priceText = priceText;
    this.addressText = addressText;
    this.bedsText = bedsText;
    this.carsText = carsText;
    this.progressBar = progressBar;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.footerText = footerText;
  }

  /**
   * Returns the same ConstraintLayout that contentLayout refers to, since both come from casting
   * the view passed to bind.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingDetailsBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Checks run in declaration order, so when several views are absent only the earliest is
    // reported. For example, if both priceText and dateText are missing, id still holds
    // ResourceIds.q7 at the break and the message names that resource.
    missingId: {
      id = ResourceIds.s1;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.t1;
      com.google.android.material.card.MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast once the title and card are known to exist. A root of another type throws
      // ClassCastException here, before the header and later ids are looked up.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = ResourceIds.u1;
      FontTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.o4;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.p4;
      FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ResourceIds.z5;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.q7;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.K9;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.Tb;
      FontTextView bedsText = ViewBindings.findChildViewById(rootView, id);
      if (bedsText == null) {
        break missingId;
      }

      id = ResourceIds.jg;
      FontTextView carsText = ViewBindings.findChildViewById(rootView, id);
      if (carsText == null) {
        break missingId;
      }

      id = ResourceIds.Sg;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.Ph;
      FontTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.ul;
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.Vp;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field. The same object was already
      // cast successfully to ConstraintLayout above, so this cast cannot fail at this point.
      return new ListingDetailsBinding((ConstraintLayout) rootView, titleText, cardView,
          contentLayout, headerText, subtitleText, captionText, detailsLayout, priceText,
          addressText, bedsText, carsText, progressBar, descriptionText, dateText, footerText);
    }
    // getResourceName can itself throw Resources.NotFoundException when the id does not belong to
    // the resources of rootView's context. In that case that exception replaces the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
