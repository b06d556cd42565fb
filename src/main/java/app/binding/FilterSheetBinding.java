/*
 * Inflates or binds a filter sheet layout and keeps typed references to its app bar, toolbar,
 * title, three FontButtons, an ImageButton, a NumberPicker, three LinearLayout containers, a
 * CoordinatorLayout, and header and footer ConstraintLayouts. The two inflate overloads create the
 * view tree from LayoutIds.filterSheet and hand it to bind. bind can also be called directly on a
 * tree inflated elsewhere. bind resolves each child in a fixed order and either returns a binding
 * with every field set or throws on the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.shawnlin.numberpicker.NumberPicker;

import androidx.viewbinding.ViewBindings;

public final class FilterSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FontButton primaryButton;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final FontButton secondaryButton;

  @NonNull
  public final FontButton tertiaryButton;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private FilterSheetBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FontButton primaryButton, @NonNull ImageButton imageButton,
      @NonNull FontButton secondaryButton, @NonNull FontButton tertiaryButton,
      @NonNull NumberPicker numberPicker, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout centerContainer, @NonNull LinearLayout rightContainer,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout footerLayout,
      @NonNull FontTextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.primaryButton = primaryButton;
    this.imageButton = imageButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.numberPicker = numberPicker;
    this.leftContainer = leftContainer;
    this.centerContainer = centerContainer;
    this.rightContainer = rightContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that match the
    // parent type. Attaching is left to the next step, so the value returned here is the inflated
    // root and not the parent.
    View root = inflater.inflate(LayoutIds.filterSheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same lookups as a view supplied from outside.
    return bind(root);
  }

  @NonNull
  public static FilterSheetBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id set to that lookup's ID. Lookups run from the app
    // bar down to the toolbar, so when several views are absent, the earliest one in this sequence
    // is the one reported.
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.primaryButton;
      FontButton primaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.imageButton;
      ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButton;
      FontButton secondaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.tertiaryButton;
      FontButton tertiaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ResourceIds.numberPicker;
      NumberPicker numberPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = ResourceIds.leftContainer;
      LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = ResourceIds.centerContainer;
      LinearLayout centerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = ResourceIds.rightContainer;
      LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      // No lookup happens here: the root view is cast to ConstraintLayout and reused. id still
      // holds the coordinator layout's ID at this point. That cannot be reported, because the cast
      // either succeeds or throws ClassCastException rather than breaking.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.headerLayout;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and contentLayout end up as the
      // same object.
      return new FilterSheetBinding((ConstraintLayout) rootView, appBar, primaryButton, imageButton,
          secondaryButton, tertiaryButton, numberPicker, leftContainer, centerContainer,
          rightContainer, coordinatorLayout, contentLayout, headerLayout, footerLayout, titleText,
          toolbar);
    }
    // Reached only through a break. The resource name of the unmatched ID becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
