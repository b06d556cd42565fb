/*
 * Binds a row layout whose ConstraintLayout root is exposed twice, through getRoot and as
 * contentLayout, alongside a FontTextView title, an ImageView and a LinearLayout footer. bind
 * produces every instance and, through its null checks, leaves no field null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class ImageRowBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * bind passes the same object as rootView and contentLayout.
   */
  private ImageRowBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FontTextView titleText,
      @NonNull ImageView iconImage, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException at
      // once and no id is checked. id is still unassigned here, which compiles because no break
      // can occur before row_title is assigned.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.row_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.row_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // row_footer must resolve to a LinearLayout; any other view type under that id fails the
      // assignment with ClassCastException.
      id = ResourceIds.row_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new ImageRowBinding3((ConstraintLayout) rootView, contentLayout, titleText, iconImage,
          footerLayout);
    }
    // This runs only after a break. With row_icon missing, for example, id is row_icon and
    // row_footer is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
