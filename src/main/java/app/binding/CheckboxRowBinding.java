/*
 * Holds typed references to the views of a checkbox row whose root is a ConstraintLayout. The
 * static bind method looks up each required child by id and stops at the first one that is absent,
 * reporting it by resource name. Otherwise it returns an instance whose public fields point at the
 * views it found.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;
import androidx.viewbinding.ViewBindings;

public final class CheckboxRowBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout contentRow;

  public final ConstraintLayout itemLayout;

  public final CheckBox selectCheckBox;

  public final FontTextView labelText;

  /**
   * Parameter order differs from field order, so arguments must be passed in this sequence: root,
   * checkbox, content row, item layout, label.
   */
  private CheckboxRowBinding(ConstraintLayout rootView, CheckBox selectCheckBox,
      LinearLayout contentRow, ConstraintLayout itemLayout, FontTextView labelText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.contentRow = contentRow;
    this.itemLayout = itemLayout;
    this.labelText = labelText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckboxRowBinding bind(View rootView) {
    int id;
    // Breaking out of this block means the view with the current id is missing.
    missingId: {
      id = R.id.selectCheckBox;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      // itemLayout is the root itself rather than a child, so it needs no lookup. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and that happens before
      // labelText is checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.labelText;
      FontTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CheckboxRowBinding((ConstraintLayout) rootView, selectCheckBox, contentRow,
          itemLayout, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
