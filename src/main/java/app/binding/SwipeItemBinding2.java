/*
 * Holds the views of a swipeable row: three text fields, a details layout, a content layout, a
 * photo, and four groups (action, badge, menu, delete), each pairing a layout with text and
 * sometimes an icon, plus the SwipeLayout itself. bind resolves eighteen ids under the
 * ConstraintLayout root in a fixed order and builds the binding only if every one is found. The
 * first missing id stops the walk and is reported by resource name. There is no inflate method, so
 * the row view must already exist.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.daimajia.swipe.SwipeLayout;

import androidx.viewbinding.ViewBindings;

public final class SwipeItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView dateText;

  @NonNull
  public final FontTextView priceText;

  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Found by the swipe_content id; it is a child view, distinct from the private root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final FontTextView actionText;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final FontTextView badgeText;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final FontTextView menuText;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final FontTextView deleteText;

  /**
   * The SwipeLayout is searched last, so when it and an earlier view are both missing, the error
   * names the earlier one.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  private SwipeItemBinding2(@NonNull ConstraintLayout rootView, @NonNull FontTextView dateText,
      @NonNull FontTextView priceText, @NonNull FontTextView addressText,
      @NonNull LinearLayout detailsLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout photoLayout, @NonNull ImageView photoView,
      @NonNull ConstraintLayout actionLayout, @NonNull FontTextView actionText,
      @NonNull RelativeLayout badgeLayout, @NonNull ImageView badgeIcon,
      @NonNull FontTextView badgeText, @NonNull RelativeLayout menuLayout,
      @NonNull FontTextView menuText, @NonNull RelativeLayout deleteLayout,
      @NonNull ImageView deleteIcon, @NonNull FontTextView deleteText,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.priceText = priceText;
    this.addressText = addressText;
    this.detailsLayout = detailsLayout;
    this.contentLayout = contentLayout;
    this.photoLayout = photoLayout;
    this.photoView = photoView;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.badgeLayout = badgeLayout;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.menuLayout = menuLayout;
    this.menuText = menuText;
    this.deleteLayout = deleteLayout;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All eighteen lookups start from rootView itself, not from swipeLayout or the group layouts. A
   * view is accepted wherever it sits under the root, and nesting such as badgeIcon inside
   * badgeLayout is not checked.
   */
  @NonNull
  public static SwipeItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.date_text;
      // findChildViewById is generic, so the assignment casts its result. A view under date_text
      // that is not a FontTextView throws ClassCastException here rather than taking the
      // missing-view path.
      FontTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ResourceIds.price_text;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.address_text;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.swipe_content;
      // The local is typed ConstraintLayout, so the same cast check applies here as for the text
      // views.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.photo_layout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = ResourceIds.photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ResourceIds.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.action_text;
      FontTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ResourceIds.badge_layout;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ResourceIds.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ResourceIds.badge_text;
      FontTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = ResourceIds.menu_text;
      FontTextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = ResourceIds.delete_layout;
      // The delete group repeats the badge order of layout, then icon, then text, so in either
      // group a missing icon is reported before a missing text.
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = ResourceIds.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ResourceIds.delete_text;
      FontTextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = ResourceIds.swipe_layout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Reaching this line means all eighteen locals are non-null, which the constructor's NonNull
      // parameters rely on. The root cast to ConstraintLayout happens only now.
      return new SwipeItemBinding2((ConstraintLayout) rootView, dateText, priceText, addressText,
          detailsLayout, contentLayout, photoLayout, photoView, actionLayout, actionText,
          badgeLayout, badgeIcon, badgeText, menuLayout, menuText, deleteLayout, deleteIcon,
          deleteText, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though no null was dereferenced, so callers that handle
    // a missing layout view must catch this type. If id is not a known resource, getResourceName
    // itself throws Resources.NotFoundException before this line runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
