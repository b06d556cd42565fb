/*
 * Binds an inflated tree rooted at a ConstraintLayout to typed fields for seven of its views. The
 * static bind method resolves six children by id in a fixed order, then casts the root, and passes
 * the results to the private constructor. A null lookup ends the labeled block early, and bind
 * throws NullPointerException carrying the resource name of the first id that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class FeatureRowBinding2 {
  private final ConstraintLayout rootView;

  public final LinearLayout headerLayout;

  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final ImageView leftImage;

  public final ConstraintLayout bodyLayout;

  public final ImageView rightImage;

  public final ConstraintLayout footerLayout;

  private FeatureRowBinding2(ConstraintLayout rootView, LinearLayout headerLayout,
      FontTextView titleText, FontTextView subtitleText, ImageView leftImage,
      ConstraintLayout bodyLayout, ImageView rightImage, ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftImage = leftImage;
    this.bodyLayout = bodyLayout;
    this.rightImage = rightImage;
    this.footerLayout = footerLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FeatureRowBinding2 bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = R.id.contentlayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Subtitle1;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.shoe;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root itself fills footerLayout and is cast only after all six lookups have passed. A
      // root that is not a ConstraintLayout therefore surfaces as ClassCastException only when
      // every child exists.
      ConstraintLayout footerLayout = (ConstraintLayout) rootView;

      // The same cast root goes in as both rootView and footerLayout, so getRoot() and
      // footerLayout refer to one object.
      return new FeatureRowBinding2(footerLayout, headerLayout, titleText, subtitleText, leftImage,
          bodyLayout, rightImage, footerLayout);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, a tree
    // lacking R.id.main but holding the four earlier ids reports main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
