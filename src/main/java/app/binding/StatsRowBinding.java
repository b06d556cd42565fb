/*
 * Binds a stats row whose root is a LinearLayout holding seven FontTextView labels and a footer
 * text, and exposes each as a typed field. bind is the only factory. It resolves labelOne through
 * labelSeven in order, then the footer, and throws naming the first missing ID. The root itself is
 * reused as valuesContainer rather than looked up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class StatsRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView labelOne;

  @NonNull
  public final FontTextView labelTwo;

  @NonNull
  public final FontTextView labelThree;

  @NonNull
  public final FontTextView labelFour;

  @NonNull
  public final FontTextView labelFive;

  @NonNull
  public final FontTextView labelSix;

  @NonNull
  public final FontTextView labelSeven;

  /**
   * Same object as rootView: the LinearLayout root itself.
   */
  @NonNull
  public final LinearLayout valuesContainer;

  @NonNull
  public final FontTextView footerText;

  private StatsRowBinding(@NonNull LinearLayout rootView, @NonNull FontTextView labelOne,
      @NonNull FontTextView labelTwo, @NonNull FontTextView labelThree,
      @NonNull FontTextView labelFour, @NonNull FontTextView labelFive,
      @NonNull FontTextView labelSix, @NonNull FontTextView labelSeven,
      @NonNull LinearLayout valuesContainer, @NonNull FontTextView footerText) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.valuesContainer = valuesContainer;
    this.footerText = footerText;
  }

  /**
   * rootView must be a LinearLayout. Otherwise the cast after the seventh label throws
   * ClassCastException.
   */
  @NonNull
  public static StatsRowBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share this exit. Whichever returns null first breaks out with id set to its
    // own ID. For example, with labels one to four present and labelFive absent, the message names
    // the labelFive ID even if later views are also missing.
    missingId: {
      id = ResourceIds.labelOne;
      FontTextView labelOne = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.labelTwo;
      FontTextView labelTwo = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.labelThree;
      FontTextView labelThree = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.labelFour;
      FontTextView labelFour = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.labelFive;
      FontTextView labelFive = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ResourceIds.labelSix;
      FontTextView labelSix = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds.labelSeven;
      FontTextView labelSeven = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      // The root is cast, not searched for, so id still holds the labelSeven ID. That ID cannot be
      // reported here, because only a null check breaks out.
      LinearLayout valuesContainer = (LinearLayout) rootView;

      id = ResourceIds.footerText;
      FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView and valuesContainer are both this same cast root.
      return new StatsRowBinding((LinearLayout) rootView, labelOne, labelTwo, labelThree, labelFour,
          labelFive, labelSix, labelSeven, valuesContainer, footerText);
    }
    // Converts the numeric ID of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
