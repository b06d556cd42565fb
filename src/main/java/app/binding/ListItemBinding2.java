/*
 * Creates or wraps a list row layout and exposes its divider, icon, title and subtitle texts,
 * badge layout and action button as typed fields. inflate builds the row from LayoutIds.listItem,
 * optionally adds it to a parent, and then delegates to bind. bind can also be used on rows
 * inflated elsewhere. Every lookup must succeed, or bind throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, since bind applies no cast to it. The layout may use any view type for
   * the divider.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FontTextView titleText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final ConstraintLayout badgeLayout;

  @NonNull
  public final FontButton actionButton;

  private ListItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ImageView iconView, @NonNull FontTextView titleText,
      @NonNull ConstraintLayout rowLayout, @NonNull FontTextView subtitleText,
      @NonNull ConstraintLayout badgeLayout, @NonNull FontButton actionButton) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.rowLayout = rowLayout;
    this.subtitleText = subtitleText;
    this.badgeLayout = badgeLayout;
    this.actionButton = actionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent only supplies
    // LayoutParams, and the explicit addView below does the attaching.
    View root = inflater.inflate(LayoutIds.listItem, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The title is looked up under ResourceIds.rowTitleText. The subtitle below uses
      // ResourceIds.subtitleText.
      id = ResourceIds.rowTitleText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not looked up. id still holds the title's ID here, but a wrong root type
      // throws ClassCastException instead of breaking.
      ConstraintLayout rowLayout = (ConstraintLayout) rootView;

      id = ResourceIds.subtitleText;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.badgeLayout;
      ConstraintLayout badgeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ResourceIds.rowActionButton;
      FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ListItemBinding2((ConstraintLayout) rootView, dividerView, iconView, titleText,
          rowLayout, subtitleText, badgeLayout, actionButton);
    }
    // Reached only through a break, with id naming the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
