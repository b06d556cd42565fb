/*
 * Binds a row whose ConstraintLayout root contains a view with the commonView ID also used by
 * ActionPanelBinding and ButtonListBinding, a RelativeLayout, a text view and an inner
 * ConstraintLayout. inflate inflates LayoutIds.relativeRow, optionally attaches it, and calls
 * bind, which throws naming the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RelativeRowBinding {
    private final ConstraintLayout root;
    public final View commonView;
    public final RelativeLayout relativeLayout;
    public final FontTextView text;
    /**
     * A child looked up by ID, distinct from the root that getRoot returns.
     */
    public final ConstraintLayout innerLayout;

    private RelativeRowBinding(ConstraintLayout root, View commonView, RelativeLayout relativeLayout, FontTextView text, ConstraintLayout innerLayout) {
        this.root = root;
        this.commonView = commonView;
        this.relativeLayout = relativeLayout;
        this.text = text;
        this.innerLayout = innerLayout;
    }

    /**
     * Each lookup is attempted only after the previous one succeeded. Example: if commonView and
     * relativeLayout are found but text is missing, id becomes ResourceIds.relativeRowText, the
     * innerLayout lookup is skipped, and bind throws.
     */
    public static RelativeRowBinding bind(View rootView) {
        int id = ResourceIds.commonView;
        View commonView = ViewBindings.findChildViewById(rootView, id);
        if (commonView != null) {
            int relativeLayoutId = ResourceIds.relativeRowRelativeLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, relativeLayoutId);
            if (relativeLayout != null) {
                int textId = ResourceIds.relativeRowText;
                FontTextView text = (FontTextView) ViewBindings.findChildViewById(rootView, textId);
                if (text != null) {
                    int innerLayoutId = ResourceIds.relativeRowInnerLayout;
                    ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, innerLayoutId);
                    if (innerLayout != null) {
                        // The root is cast only here, after all four children are found; a
                        // non-ConstraintLayout root fails with ClassCastException.
                        return new RelativeRowBinding((ConstraintLayout) rootView, commonView, relativeLayout, text, innerLayout);
                    }
                    id = innerLayoutId;
                } else {
                    id = textId;
                }
            } else {
                id = relativeLayoutId;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RelativeRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the row root; parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(LayoutIds.relativeRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
