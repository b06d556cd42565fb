/*
 * Binds a page layout whose root is a ConstraintLayout to twenty descendant views found by id,
 * plus the root itself. The root is stored twice: privately as rootView and publicly as
 * mainLayout, which is how callers reach it. bind performs the lookups in a fixed sequence and
 * breaks out of a labelled block on the first null. The shared id variable therefore still names
 * the failing view when the exception message is built.
 */
package app.binding;

import evtevik.support.v4.widget.RefreshProgressBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class ListingPageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View topSpacer;

  @NonNull
  public final ImageView imageView;

  /**
   * This is not a separate child. It holds the same object as rootView, assigned from the cast of
   * the root in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final RefreshProgressBar refreshBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final FontTextView labelOne;

  @NonNull
  public final FontTextView labelTwo;

  @NonNull
  public final FontTextView labelThree;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FontTextView footerText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final FontTextView actionText;

  @NonNull
  public final View bottomDivider;

  /**
   * Arguments must arrive in exactly this order. Seven are ConstraintLayout, six FontTextView and
   * five plain View, so swapping two of the same type would still compile but would wire fields to
   * the wrong views.
   */
  private ListingPageBinding(@NonNull ConstraintLayout rootView, @NonNull View topSpacer,
      @NonNull ImageView imageView, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout sectionLayout, @NonNull RefreshProgressBar refreshBar,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bannerLayout,
      @NonNull FontTextView titleText, @NonNull LinearLayout listLayout,
      @NonNull View dividerOne, @NonNull ConstraintLayout panelLayout, @NonNull View dividerTwo,
      @NonNull FontTextView labelOne, @NonNull FontTextView labelTwo,
      @NonNull FontTextView labelThree, @NonNull View dividerThree,
      @NonNull ConstraintLayout footerLayout, @NonNull FontTextView footerText,
      @NonNull ConstraintLayout bottomLayout, @NonNull FontTextView actionText,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.topSpacer = topSpacer;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.sectionLayout = sectionLayout;
    this.refreshBar = refreshBar;
    this.headerLayout = headerLayout;
    this.bannerLayout = bannerLayout;
    this.titleText = titleText;
    this.listLayout = listLayout;
    this.dividerOne = dividerOne;
    this.panelLayout = panelLayout;
    this.dividerTwo = dividerTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.dividerThree = dividerThree;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
    this.actionText = actionText;
    this.bottomDivider = bottomDivider;
  }

  @NonNull
  public static ListingPageBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Example of the failure path: the root holds every view except the one with id
    // ResourceIds.Fe. The first checks pass and refreshBar comes back null. The break leaves id
    // equal to ResourceIds.Fe, and the exception message carries that resource's name.
    missingId: {
      id = ResourceIds.b;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = ResourceIds.E3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast comes after the image lookup, so a root of the wrong type is detected only once
      // the first two children exist. If either of those is missing, the NullPointerException for
      // it is thrown instead.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = ResourceIds.R5;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.Fe;
      RefreshProgressBar refreshBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshBar == null) {
        break missingId;
      }

      id = ResourceIds.Yf;
      // The generic result of findChildViewById is cast to the declared variable type at this
      // assignment. A view with this id that is not a ConstraintLayout therefore fails with
      // ClassCastException here, not with the missing-view message.
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.uk;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ResourceIds.vk;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.wk;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ResourceIds.xk;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ResourceIds.Mk;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = ResourceIds.Nk;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ResourceIds.Ok;
      FontTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.tn;
      FontTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.Dn;
      FontTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.En;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ResourceIds.Fn;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Gn;
      FontTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.Yp;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.Zp;
      FontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.aq;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root is cast a second time for rootView. mainLayout already holds the same cast, so
      // both fields reference one object.
      return new ListingPageBinding((ConstraintLayout) rootView, topSpacer, imageView, mainLayout,
          sectionLayout, refreshBar, headerLayout, bannerLayout, titleText, listLayout, dividerOne,
          panelLayout, dividerTwo, labelOne, labelTwo, labelThree, dividerThree, footerLayout,
          footerText, bottomLayout, actionText, bottomDivider);
    }
    // Only the root's Resources are used here, to translate the id left by the last assignment
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
