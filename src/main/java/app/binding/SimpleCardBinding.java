/*
 * Inflates or binds a small card rooted at a ConstraintLayout and exposes as fields an icon,
 * title, subtitle, divider and content panel. Both inflate paths finish in bind. bind resolves
 * each child by id in order and throws a NullPointerException naming the first id that finds
 * nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class SimpleCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FontTextView titleText;

  /**
   * Unlike in other bindings, this panel is not the root; it is a separate child found by its own
   * id.
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final FontTextView subtitleText;

  private SimpleCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView iconImage, @NonNull FontTextView titleText,
      @NonNull ConstraintLayout contentPanel, @NonNull FontTextView subtitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.contentPanel = contentPanel;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach. Attaching happens only through addView below, and
    // then parent must be non-null.
    View root = inflater.inflate(LayoutIds.simpleCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCardBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error below.
    int id;
    missingId: {
      // The indexed list binding also resolves dividerId. Here it finds this card's divider
      // because the search is limited to rootView.
      id = ResourceIds.dividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.iconImageId;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.cardTitleTextId;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.cardContentPanelId;
      ConstraintLayout contentPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ResourceIds.cardSubtitleTextId;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a root of
      // another type throws a ClassCastException at this point.
      return new SimpleCardBinding((ConstraintLayout) rootView, divider, iconImage, titleText,
          contentPanel, subtitleText);
    }
    // id still holds the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
