/*
 * Binds a layout with a ConstraintLayout root holding two matching groups, each a LinearLayout
 * with label, value and extra text views. bind looks up the first group's four views, then the
 * second group's four, by resource id inside one labeled block. It leaves the block at the first
 * null, so the thrown error names that view. The root is cast instead of looked up, and it is
 * returned by getRoot as well as stored in rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class FontTextGridBinding {
  /**
   * Same object as rootLayout; exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView firstLabelText;

  @NonNull
  public final FontTextView firstValueText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final FontTextView firstExtraText;

  /**
   * Comes from the root cast, not an id lookup, so it is never the missing view reported.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FontTextView secondLabelText;

  @NonNull
  public final FontTextView secondValueText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final FontTextView secondExtraText;

  /**
   * Private; bind is the only creator, and it calls this only after all eight lookups succeeded.
   */
  private FontTextGridBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView firstLabelText,
      @NonNull FontTextView firstValueText, @NonNull LinearLayout firstLayout, @NonNull FontTextView firstExtraText,
      @NonNull ConstraintLayout rootLayout, @NonNull FontTextView secondLabelText,
      @NonNull FontTextView secondValueText, @NonNull LinearLayout secondLayout,
      @NonNull FontTextView secondExtraText) {
    this.rootView = rootView;
    this.firstLabelText = firstLabelText;
    this.firstValueText = firstValueText;
    this.firstLayout = firstLayout;
    this.firstExtraText = firstExtraText;
    this.rootLayout = rootLayout;
    this.secondLabelText = secondLabelText;
    this.secondValueText = secondValueText;
    this.secondLayout = secondLayout;
    this.secondExtraText = secondExtraText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontTextGridBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id set just before a failed lookup remains available after the
    // break.
    int id;
    missingId: {
      // The first group is checked before the second: if firstExtraText and secondLabelText are
      // both missing, firstExtraText is reported.
      id = au.com.evtevik.ResourceIds.firstLabelText;
      FontTextView firstLabelText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabelText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.firstValueText;
      FontTextView firstValueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.firstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.firstExtraText;
      FontTextView firstExtraText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstExtraText == null) {
        break missingId;
      }

      // Sits between the two groups. A wrong root type throws ClassCastException here only when
      // the first group's four views were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = au.com.evtevik.ResourceIds.secondLabelText;
      FontTextView secondLabelText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.secondValueText;
      FontTextView secondValueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.secondLayout;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.secondExtraText;
      FontTextView secondExtraText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondExtraText == null) {
        break missingId;
      }

      // The root cast on the first argument yields the same object as rootLayout.
      return new FontTextGridBinding((ConstraintLayout) rootView, firstLabelText, firstValueText, firstLayout,
          firstExtraText, rootLayout, secondLabelText, secondValueText, secondLayout, secondExtraText);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // Uses the resource name of id, the one lookup that returned null; a view of the wrong type at
    // an id fails earlier, at its cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
