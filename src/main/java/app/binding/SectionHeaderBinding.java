/*
 * Binds a section header layout with four FontTextView children, a nested content ConstraintLayout
 * and a LinearLayout footer, under a ConstraintLayout root that is also exposed as headerLayout.
 * bind checks six ids in a fixed order and builds the binding only when all are present.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class SectionHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FontTextView priceText;

  /**
   * Filled from the detail_text id, which TitleDetailBinding binds as detailText.
   */
  @NonNull
  public final FontTextView addressText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Four parameters are FontTextView and two are ConstraintLayout, so a swap here or at the call
   * in bind compiles but binds the wrong views.
   */
  private SectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull FontTextView subtitleText, @NonNull ConstraintLayout headerLayout,
      @NonNull FontTextView priceText, @NonNull FontTextView addressText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.priceText = priceText;
    this.addressText = addressText;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.section_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.section_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.section_subtitle;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // headerLayout is the root. The cast follows three successful lookups, so a missing
      // section_title, section_content or section_subtitle is reported before a wrong root type is
      // noticed.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = ResourceIds.section_price;
      FontTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // detail_text must hold a FontTextView under this root as well, or the assignment throws
      // ClassCastException.
      id = ResourceIds.detail_text;
      FontTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ResourceIds.section_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // rootView and headerLayout receive the same object.
      return new SectionHeaderBinding((ConstraintLayout) rootView, titleText, contentLayout,
          subtitleText, headerLayout, priceText, addressText, footerLayout);
    }
    // For example, if section_price is absent, the message names section_price, and detail_text
    // and section_footer are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
