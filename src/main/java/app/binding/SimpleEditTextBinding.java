/*
 * Wraps a layout whose root view is itself a FontEditText. bind performs no child lookups, so
 * rootView and editText are the same object.
 */
package app.binding;

import android.view.View;

import au.com.evtevik.View.FontEditText;

/**
 * View binding for a layout whose root is a single edit text.
 */
public final class SimpleEditTextBinding {
    private final FontEditText rootView;

    public final FontEditText editText;

    private SimpleEditTextBinding(FontEditText rootView, FontEditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    public static SimpleEditTextBinding bind(View view) {
        // Rejects a null view with an exception named rootView; any view that is not a
        // FontEditText fails the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FontEditText editText = (FontEditText) view;
        return new SimpleEditTextBinding((FontEditText) view, editText);
    }
}
