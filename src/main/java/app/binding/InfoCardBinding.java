/*
 * Looks up seven child views of an inflated info card by resource ID and holds them, with the root
 * ConstraintLayout, as final fields. bind walks the IDs one at a time, nesting each lookup under
 * the previous non-null check. Only when every view is found does it call the private constructor;
 * otherwise it throws a NullPointerException naming the first ID that was missing. Callers get the
 * root back through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

/**
 * View binding for the information card layout.
 */
public final class InfoCardBinding {

  private final ConstraintLayout rootView;

  public final ImageView iconImage;

  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final FontTextView footerText;

  public final CardView card;

  public final LinearLayout infoRow;

  public final ImageView thumbnail;

  /**
   * Holds the same object as rootView: bind casts the root once and passes that one reference for
   * both constructor arguments.
   */
  public final ConstraintLayout contentLayout;

  private InfoCardBinding(
      ConstraintLayout rootView,
      ImageView thumbnail,
      LinearLayout infoRow,
      ConstraintLayout contentLayout,
      FontTextView titleText,
      FontTextView subtitleText,
      ImageView iconImage,
      CardView card,
      FontTextView footerText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.card = card;
    this.infoRow = infoRow;
    this.thumbnail = thumbnail;
    this.contentLayout = contentLayout;
  }

  public static InfoCardBinding bind(View rootView) {
    // id always holds the most recently looked-up resource ID, so when a lookup returns null the
    // message after the nest names that view; for example, if thumbnail is found but info_row is
    // not, id is info_row when control falls out of the nest.
    int id = ResourceIds.info_thumbnail;
    ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (thumbnail != null) {
      id = ResourceIds.info_row;
      LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoRow != null) {
        // The cast comes right after the first two lookups, so a root that is not a
        // ConstraintLayout throws ClassCastException here even if later views are also missing.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = ResourceIds.info_title;
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = ResourceIds.info_subtitle;
          FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
          if (subtitleText != null) {
            id = ResourceIds.info_icon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
              id = ResourceIds.info_card;
              CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
              if (card != null) {
                id = ResourceIds.info_footer_text;
                FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                if (footerText != null) {
                  return new InfoCardBinding(contentLayout, thumbnail, infoRow, contentLayout, titleText,
                      subtitleText, iconImage, card, footerText);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName expands the failing ID into its full resource name for the message.
    String missingView = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
