/*
 * Binds a layout whose root is an android.widget.GridLayout, exposing two LinearLayouts and four
 * FontTextView labels along with the root. bind resolves the six children by id in the listed
 * order and returns a binding only when each one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id that failed.
 */
package app.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class StatsGridBinding2 {
  /**
   * This is the framework android.widget.GridLayout, not the androidx one, and bind casts the root
   * to this exact class.
   */
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FontTextView labelOne;

  @NonNull
  public final FontTextView labelTwo;

  @NonNull
  public final FontTextView labelThree;

  @NonNull
  public final FontTextView labelFour;

  @NonNull
  public final LinearLayout footerLayout;

  private StatsGridBinding2(@NonNull GridLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull FontTextView labelOne, @NonNull FontTextView labelTwo,
      @NonNull FontTextView labelThree, @NonNull FontTextView labelFour,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsGridBinding2 bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // If ResourceIds.Gb is absent, the checks for v8 and Fb pass and labelTwo comes back null.
    // Control then leaves the block with id equal to ResourceIds.Gb, which the message below uses.
    missingId: {
      id = ResourceIds.v8;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.Fb;
      FontTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.Gb;
      FontTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.Ib;
      FontTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.Jb;
      FontTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.ik;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // A root that is not a GridLayout passes every lookup and then throws ClassCastException
      // here.
      return new StatsGridBinding2((GridLayout) rootView, headerLayout, labelOne, labelTwo,
          labelThree, labelFour, footerLayout);
    }
    // getResourceName needs the id to exist in the root's resources; otherwise it throws
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
