/*
 * Inflates or binds a layout with a ConstraintLayout root containing a background view, a titled
 * group, a label and value row, and a note. Either inflate overload builds the view tree,
 * optionally adds it to a parent and passes the root to bind. bind looks up seven children by id
 * in a fixed order within one labeled block. The first null breaks out, and the code after the
 * block throws with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class TextGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final FontTextView groupTitleText;

  @NonNull
  public final LinearLayout rowLayout;

  /**
   * Same object as rootView, set from the root cast rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FontTextView rowLabelText;

  @NonNull
  public final FontTextView rowValueText;

  @NonNull
  public final FontTextView noteText;

  private TextGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
      @NonNull LinearLayout groupLayout, @NonNull FontTextView groupTitleText, @NonNull LinearLayout rowLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull FontTextView rowLabelText, @NonNull FontTextView rowValueText,
      @NonNull FontTextView noteText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.groupLayout = groupLayout;
    this.groupTitleText = groupTitleText;
    this.rowLayout = rowLayout;
    this.rootLayout = rootLayout;
    this.rowLabelText = rowLabelText;
    this.rowValueText = rowValueText;
    this.noteText = noteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing is attached and the inflater has no parent for the root's
   * layout parameters.
   */
  @NonNull
  public static TextGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root that bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(au.com.evtevik.LayoutIds.textGroup, parent, false);
    // attachToParent true with a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a bind failure leaves the view already added to the parent.
    return bind(root);
  }

  @NonNull
  public static TextGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = au.com.evtevik.ResourceIds.backgroundView;
      // A plain View, uncast, so any view type at this id passes.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.groupLayout;
      LinearLayout groupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.groupTitleText;
      FontTextView groupTitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupTitleText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.rowLayout;
      LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // Leaves id as rowLayout's. A root of another type throws ClassCastException here once the
      // four lookups above have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = au.com.evtevik.ResourceIds.rowLabelText;
      FontTextView rowLabelText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowLabelText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.rowValueText;
      FontTextView rowValueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowValueText == null) {
        break missingId;
      }

      id = au.com.evtevik.ResourceIds.noteText;
      FontTextView noteText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views; the cast root fills both rootView and
      // rootLayout.
      return new TextGroupBinding((ConstraintLayout) rootView, backgroundView, groupLayout, groupTitleText,
          rowLayout, rootLayout, rowLabelText, rowValueText, noteText);
    }
    // id holds the first required view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
