/*
 * Wraps an already inflated list row whose root is a ConstraintLayout, giving typed access to its
 * divider, icon, title, arrow and subtitle views. Only bind is offered, so the caller must inflate
 * the layout. bind checks each id in order and throws a NullPointerException naming the first one
 * that is absent. contentLayout is the root itself, not a separate child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ListRowBinding2 {
  private final ConstraintLayout rootView;

  public final View dividerView;

  public final LinearLayout detailsLayout;

  public final ImageView iconImage;

  public final TextView titleText;

  public final ImageView arrowImage;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  /**
   * bind passes the same object as rootView and as contentLayout.
   */
  private ListRowBinding2(ConstraintLayout rootView, View dividerView, LinearLayout detailsLayout,
      ImageView iconImage, TextView titleText, ImageView arrowImage,
      ConstraintLayout contentLayout, TextView subtitleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.detailsLayout = detailsLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout. It is cast without a check, and a root of another class
   * throws ClassCastException. That cast runs after the first five lookups, so a missing earlier
   * id is reported before a wrong root class.
   */
  public static ListRowBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.detailsLayout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.listRowTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.arrowImage;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById skips the root itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.listRowSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ListRowBinding2((ConstraintLayout) rootView, dividerView, detailsLayout, iconImage,
          titleText, arrowImage, contentLayout, subtitleText);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, and it is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
