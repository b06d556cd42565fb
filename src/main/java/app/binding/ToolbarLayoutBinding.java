/*
 * Inflates or binds an app bar layout whose root is an AppBarLayout. It exposes thirty fields:
 * twenty-nine views plus a nested ToolbarButtonBinding for an included sub-layout. bind casts the
 * root first, then resolves each child id in a fixed order. The first id that finds nothing ends
 * the lookups and is named in a NullPointerException, so a returned binding has every field set.
 * Only the three-argument inflate exists, so callers always supply a parent (or null) and an
 * attach flag.
 */
package app.binding;

import evtevik.support.v4.widget.RefreshProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The constructor is private, so bind is the only way to get an instance, and bind also builds the
 * nested binding.
 */
public final class ToolbarLayoutBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The root itself, cast in bind's first step; it is the same object getRoot() returns.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout filterPanel;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final RelativeLayout headerRow;

  @NonNull
  public final FontTextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final FontTextView detailText;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final FontTextView footerText;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final RelativeLayout badgeRow;

  /**
   * Resolved through panelId, an id the indexed and recycler list bindings also use for their own
   * panels.
   */
  @NonNull
  public final ConstraintLayout leftPanel;

  @NonNull
  public final ConstraintLayout rightPanel;

  @NonNull
  public final RefreshProgressBar progressBar;

  @NonNull
  public final LinearLayout tabRow;

  @NonNull
  public final FontTextView labelText;

  /**
   * Holds a binding object, not a view. bind finds the included view, passes it to
   * ToolbarButtonBinding.bind and keeps that result here.
   */
  @NonNull
  public final ToolbarButtonBinding includedBinding;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout socialRow;

  @NonNull
  public final FontTextView statusText;

  @NonNull
  public final FontTextView emptyText;

  @NonNull
  public final FontTextView errorText;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * The parameters must stay in the order bind uses. Many of them are FontTextView or
   * ConstraintLayout, so a swap would compile but wire the wrong views.
   */
  private ToolbarLayoutBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout filterPanel, @NonNull ConstraintLayout contentPanel,
      @NonNull FontTextView titleText, @NonNull ImageButton backButton,
      @NonNull FontTextView subtitleText, @NonNull RelativeLayout headerRow,
      @NonNull FontTextView countText, @NonNull View divider, @NonNull FontTextView priceText,
      @NonNull FontTextView addressText, @NonNull FontTextView detailText,
      @NonNull ImageView heroImage, @NonNull FontTextView footerText, @NonNull LinearLayout actionRow,
      @NonNull RelativeLayout badgeRow, @NonNull ConstraintLayout leftPanel,
      @NonNull ConstraintLayout rightPanel, @NonNull RefreshProgressBar progressBar,
      @NonNull LinearLayout tabRow, @NonNull FontTextView labelText,
      @NonNull ToolbarButtonBinding includedBinding, @NonNull ImageView avatarImage,
      @NonNull LinearLayout socialRow, @NonNull FontTextView statusText,
      @NonNull FontTextView emptyText, @NonNull FontTextView errorText,
      @NonNull ImageView closeIcon, @NonNull Toolbar toolbar, @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.filterPanel = filterPanel;
    this.contentPanel = contentPanel;
    this.titleText = titleText;
    this.backButton = backButton;
    this.subtitleText = subtitleText;
    this.headerRow = headerRow;
    this.countText = countText;
    this.divider = divider;
    this.priceText = priceText;
    this.addressText = addressText;
    this.detailText = detailText;
    this.heroImage = heroImage;
    this.footerText = footerText;
    this.actionRow = actionRow;
    this.badgeRow = badgeRow;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.progressBar = progressBar;
    this.tabRow = tabRow;
    this.labelText = labelText;
    this.includedBinding = includedBinding;
    this.avatarImage = avatarImage;
    this.socialRow = socialRow;
    this.statusText = statusText;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.closeIcon = closeIcon;
    this.toolbar = toolbar;
    this.footerRow = footerRow;
  }

  /**
   * Returns the same AppBarLayout that is stored in appBar.
   */
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent only informs the layout params,
    // and the addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.toolbarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not an AppBarLayout fails with a
      // ClassCastException at once, before id is assigned. The compiler accepts this because id is
      // read only after a break, and every break follows an assignment.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = ResourceIds.filterPanelId;
      ConstraintLayout filterPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = ResourceIds.contentPanelId;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // titleTextId differs from the itemTitleTextId used by the checkable card, so each layout
      // resolves its own title view.
      id = ResourceIds.titleTextId;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.backButtonId;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ResourceIds.subtitleTextId;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.headerRowId;
      RelativeLayout headerRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = ResourceIds.countTextId;
      FontTextView countText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // This divider comes from headerDividerId, not the dividerId used by the card and indexed
      // list layouts.
      id = ResourceIds.headerDividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.priceTextId;
      FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.addressTextId;
      FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.detailTextId;
      FontTextView detailText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.heroImageId;
      ImageView heroImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = ResourceIds.footerTextId;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.actionRowId;
      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = ResourceIds.badgeRowId;
      RelativeLayout badgeRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeRow == null) {
        break missingId;
      }

      id = ResourceIds.panelId;
      ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds.rightPanelId;
      ConstraintLayout rightPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds.progressBarId;
      RefreshProgressBar progressBar = (RefreshProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.tabRowId;
      LinearLayout tabRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabRow == null) {
        break missingId;
      }

      id = ResourceIds.labelTextId;
      FontTextView labelText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.includedBindingId;
      // The included sub-layout is null-checked like any other view, so a missing include is
      // reported under its own id.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // This is the only nested bind. Anything ToolbarButtonBinding.bind throws for a view missing
      // inside the include is not caught here; it propagates out of this bind instead of producing
      // the message below.
      ToolbarButtonBinding binding_includedBinding = ToolbarButtonBinding.bind(includedBinding);

      id = ResourceIds.avatarImageId;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.socialRowId;
      LinearLayout socialRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (socialRow == null) {
        break missingId;
      }

      id = ResourceIds.statusTextId;
      FontTextView statusText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.emptyTextId;
      FontTextView emptyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.errorTextId;
      FontTextView errorText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ResourceIds.closeIconId;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Example: every view up to closeIcon is found, but the layout has no view with toolbarId.
      // id is then toolbarId when the block is left, and the message reports that resource's name.
      id = ResourceIds.toolbarId;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all twenty-nine child lookups
      // returned views.
      id = ResourceIds.footerRowId;
      LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // appBar fills both the root slot and the appBar field. binding_includedBinding, not the raw
      // included view, goes into the includedBinding slot.
      return new ToolbarLayoutBinding(appBar, appBar, filterPanel, contentPanel,
          titleText, backButton, subtitleText, headerRow, countText, divider, priceText,
          addressText, detailText, heroImage, footerText, actionRow, badgeRow, leftPanel,
          rightPanel, progressBar, tabRow, labelText, binding_includedBinding, avatarImage,
          socialRow, statusText, emptyText, errorText, closeIcon, toolbar, footerRow);
    }
    // Reached only by a break, so id always holds a lookup id by now.
    String missingId = rootView.getResources().getResourceName(id);
    // bind either returns a complete binding or fails: here, from the nested bind, or from a cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
