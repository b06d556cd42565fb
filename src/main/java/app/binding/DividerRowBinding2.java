/*
 * Binds an already inflated row view, locating its divider, label and value children by ID and
 * keeping them in final fields beside the ConstraintLayout root. Only bind is offered, so the
 * caller supplies the view.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class DividerRowBinding2 {
    private final ConstraintLayout root;

    public final View divider;

    public final FontTextView labelText;

    public final FontTextView valueText;

    private DividerRowBinding2(ConstraintLayout root,
            View divider,
            FontTextView labelText,
            FontTextView valueText) {
        this.root = root;
        this.divider = divider;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Tries divider, rowLabel and rowValue in that order, setting i before each lookup, so a null
     * result leaves i naming the missing child in the thrown exception. A root that is not a
     * ConstraintLayout throws ClassCastException only after all three lookups succeed.
     */
    public static DividerRowBinding2 bind(View view) {
        int i = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, i);
        if (divider != null) {
            i = ResourceIds.rowLabel;
            FontTextView labelText = (FontTextView) ViewBindings.findChildViewById(view, i);
            if (labelText != null) {
                i = ResourceIds.rowValue;
                FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(view, i);
                if (valueText != null) {
                    return new DividerRowBinding2((ConstraintLayout) view, divider, labelText, valueText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
