/*
 * Binds a row rooted in a RelativeLayout with two divider views and three font labels. bind finds
 * the five children by id and takes rowLayout from the root itself. It either returns the binding
 * or throws a NullPointerException carrying the resource name of the first missing id, so every
 * field of a returned binding is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class StatsRowBinding2 {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final FontTextView firstLabel;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final FontTextView secondLabel;

    @NonNull
    public final FontTextView thirdLabel;

    /**
     * The same object as the root, not a separate child view.
     */
    @NonNull
    public final RelativeLayout rowLayout;

    /**
     * Parameters follow bind's lookup order. The two dividers share the View type and the three
     * labels share FontTextView, so a misordered call would compile but swap views.
     */
    private StatsRowBinding2(@NonNull RelativeLayout rootView, @NonNull View firstDivider,
            @NonNull View secondDivider, @NonNull FontTextView firstLabel,
            @NonNull FontTextView secondLabel, @NonNull FontTextView thirdLabel,
            @NonNull RelativeLayout rowLayout) {
        this.root = rootView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.rowLayout = rowLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StatsRowBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id is set before each lookup, so a break reports the failing child. For example, if
        // second_label is absent, the two dividers and first_label succeed and the message names
        // second_label.
        missingId: {
            id = R.id.divider;
            // The first divider uses the divider id, and the second uses second_divider.
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.second_divider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.first_label;
            FontTextView firstLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_label;
            FontTextView secondLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.third_label;
            FontTextView thirdLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // Cast from the root only after all five lookups succeed, so a root that is not a
            // RelativeLayout fails here with ClassCastException rather than a missing-view error.
            RelativeLayout rowLayout = (RelativeLayout) rootView;

            return new StatsRowBinding2((RelativeLayout) rootView, firstDivider, secondDivider, firstLabel,
                    secondLabel, thirdLabel, rowLayout);
        }
        // Reached only through a break, with the id of the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
