/*
 * Binds a layout whose root is itself a FontEditText; the root and editText are one object, and no
 * child lookup is made.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import au.com.evtevik.View.FontEditText;

public final class EditTextBinding {
  @NonNull
  private final FontEditText rootView;

  @NonNull
  public final FontEditText editText;

  private EditTextBinding(@NonNull FontEditText rootView, @NonNull FontEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @NonNull
  public FontEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // A null view fails with a message naming rootView, and other view types fail at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    FontEditText editText = (FontEditText) rootView;

    return new EditTextBinding(editText, editText);
  }
}
