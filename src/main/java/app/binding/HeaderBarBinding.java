/*
 * Binds an inflated header bar: bind resolves three child views by id beneath the root, then uses
 * the root itself, cast to ConstraintLayout, as footerLayout before calling the private
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class HeaderBarBinding {
  private final ConstraintLayout rootView;

  public final ImageButton closeButton;

  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final ConstraintLayout footerLayout;

  private HeaderBarBinding(ConstraintLayout rootView, ImageButton closeButton,
      FontTextView titleText, FontTextView subtitleText, ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run close button, then title, then subtitle, and the first null stops the chain. Only
   * that id reaches the exception, so later absent views go unreported until the earlier one is
   * present.
   */
  public static HeaderBarBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.header_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.header_title_text;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.header_subtitle_text;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // No lookup here, so footerLayout can never be reported missing; it is the same object as
      // rootView, and the constructor call then receives that object twice.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;
      return new HeaderBarBinding((ConstraintLayout) rootView, closeButton, titleText, subtitleText, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
