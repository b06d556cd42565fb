/*
 * Binds a ConstraintLayout-rooted layout that holds a guideline, a title, an icon and a subtitle.
 * bind finds the four children by id in that order and builds the instance, or throws naming the
 * first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

public final class GuidelineBinding {
  private final ConstraintLayout rootView;

  public final Guideline guideline;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  private GuidelineBinding(ConstraintLayout rootView, Guideline guideline, TextView titleText,
      ImageView iconImage, TextView subtitleText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GuidelineBinding bind(View rootView) {

    int id;
    // Each id is stored before its lookup, so a break out of this block leaves the failing id for
    // the message. For example, a missing icon leaves id at guidelineIconImage after the guideline
    // and title were found.
    missingId: {
      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) break missingId;

      id = ResourceIds.guidelineTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;

      id = ResourceIds.guidelineIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) break missingId;

      id = ResourceIds.guidelineSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) break missingId;

      // The root is cast to ConstraintLayout only here, after all four lookups.
      return new GuidelineBinding((ConstraintLayout) rootView, guideline, titleText, iconImage,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
