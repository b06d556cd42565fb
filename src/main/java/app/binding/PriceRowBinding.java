/*
 * Gives typed access to a ConstraintLayout row holding a title, a value and a caption text. bind
 * looks up the three texts by id and treats the root itself as the details layout. It throws
 * naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class PriceRowBinding {
  private final ConstraintLayout rootView;

  public final FontTextView captionText;

  public final ConstraintLayout detailsLayout;

  public final FontTextView titleText;

  public final FontTextView valueText;

  private PriceRowBinding(ConstraintLayout rootView, FontTextView captionText,
      ConstraintLayout detailsLayout, FontTextView titleText, FontTextView valueText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.detailsLayout = detailsLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PriceRowBinding bind(View rootView) {
    int id;
    // Breaking out of this block means the view with the current id is missing.
    missingId: {
      // The field titleText is found under the id rowTitleText, so here the field name and the
      // layout id differ.
      id = R.id.rowTitleText;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      FontTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // detailsLayout and rootView are the same object. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException before captionText is looked up.
      ConstraintLayout detailsLayout = (ConstraintLayout) rootView;

      id = R.id.captionText;
      FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new PriceRowBinding((ConstraintLayout) rootView, captionText, detailsLayout,
          titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
