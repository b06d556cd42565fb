/*
 * Binds a two-text layout: a title FontTextView found by title_view and a detail FontTextView
 * found by detail_text, under a ConstraintLayout root also kept as contentLayout. Only bind
 * creates instances.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class TitleDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView detailText;

  private TitleDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull FontTextView detailText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // title_view is read as a FontTextView here but as a LinearLayout in DetailsPanelBinding.
      // Under this root it must be a FontTextView, or ClassCastException is thrown.
      id = ResourceIds.title_view;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after title_view was found and before detail_text is searched, so a wrong
      // root type hides whether detail_text exists.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.detail_text;
      FontTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new TitleDetailBinding((ConstraintLayout) rootView, titleText, contentLayout,
          detailText);
    }
    // For example, a missing detail_text leaves id at detail_text, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
