/*
 * Binds an inflated ConstraintLayout tree to typed fields for seven views. The static bind method
 * looks up six children by id in a fixed order, casts the root between the fourth and fifth
 * lookups, and passes the results to the private constructor. The first null lookup breaks out of
 * the labeled block, and bind then throws NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class PhotoStripBinding {
  private final ConstraintLayout rootView;

  public final ImageView heroImage;

  public final FontTextView headlineText;

  public final ImageView badgeImage;

  public final LinearLayout actionLayout;

  public final ConstraintLayout footerLayout;

  public final FontTextView captionText;

  public final FontTextView footnoteText;

  private PhotoStripBinding(ConstraintLayout rootView, ImageView heroImage,
      FontTextView headlineText, ImageView badgeImage, LinearLayout actionLayout,
      ConstraintLayout footerLayout, FontTextView captionText, FontTextView footnoteText) {
    this.rootView = rootView;
    this.heroImage = heroImage;
    this.headlineText = headlineText;
    this.badgeImage = badgeImage;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.captionText = captionText;
    this.footnoteText = footnoteText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhotoStripBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.imageView9;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.heading;
      FontTextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.heart4;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // The view under the divider id must be a LinearLayout, because the lookup result is
      // assigned to that type.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // Casting the root here means a root of the wrong type throws ClassCastException after the
      // first four lookups pass, before CTAText and NumberText are checked.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      id = R.id.CTAText;
      FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.NumberText;
      FontTextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // footerLayout is passed for both rootView and footerLayout, so getRoot() and the public
      // field return one object.
      return new PhotoStripBinding(footerLayout, heroImage, headlineText, badgeImage, actionLayout,
          footerLayout, captionText, footnoteText);
    }
    // id still holds the lookup that failed. For example, a missing heart4 gives a message naming
    // R.id.heart4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
