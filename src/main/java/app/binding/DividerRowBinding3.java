/*
 * Binds a row layout whose ConstraintLayout root holds a LinearLayout and three separate divider
 * views. bind looks up the dividers and the row in a fixed order, throws at the first one that is
 * missing, and otherwise stores them in an immutable binding through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class DividerRowBinding3 {
    private final ConstraintLayout rootView;

    /**
     * The same object as the root, filled by casting rootView rather than by an id lookup.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout rowLayout;

    public final View firstDivider;

    public final View secondDivider;

    public final View thirdDivider;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerRowBinding3 bind(View rootView) {
        // id tracks the view currently being looked up, so if, say, rowLayout is absent, the
        // exception names ResourceIds.rowLayout.
        int id = ResourceIds.firstDivider;
        View firstDivider = ViewBindings.findChildViewById(rootView, ResourceIds.firstDivider);
        if (firstDivider != null) {
            id = ResourceIds.rowLayout;
            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, ResourceIds.rowLayout);
            if (rowLayout != null) {
                // Cast after the first two lookups, so a root that is not a ConstraintLayout
                // clears those two checks and then fails with a ClassCastException.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = ResourceIds.secondDivider;
                View secondDivider = ViewBindings.findChildViewById(rootView, ResourceIds.secondDivider);
                if (secondDivider != null) {
                    id = ResourceIds.thirdDivider;
                    View thirdDivider = ViewBindings.findChildViewById(rootView, ResourceIds.thirdDivider);
                    if (thirdDivider != null) {
                        // Reached only when all four lookups succeed.
                        return new DividerRowBinding3((ConstraintLayout) rootView, contentLayout, rowLayout, firstDivider, secondDivider, thirdDivider);
                    }
                }
            }
        }
        // Turns the integer id of the first missing view into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private DividerRowBinding3(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout rowLayout, @NonNull
            View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.rowLayout = rowLayout;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
    }
}
