/*
 * Wraps a ConstraintLayout root and two plain child views found by id, so callers get both as
 * fields without repeating the lookups. bind looks them up in order and either builds the binding
 * or throws with the name of the first id that is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

public final class DualOverlayBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    private DualOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView,
            @NonNull View secondView) {
        this.root = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DualOverlayBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = R.id.first_view;
            // Both children are kept as plain View with no cast, so a view of any type carrying
            // these ids is accepted.
            View firstView = ViewBindings.findChildViewById(rootView, id);
            if (firstView == null) {
                break missingId;
            }

            id = R.id.second_view;
            View secondView = ViewBindings.findChildViewById(rootView, id);
            if (secondView == null) {
                break missingId;
            }

            // Only the root is cast, so a root that is not a ConstraintLayout fails here with
            // ClassCastException even though both lookups succeeded.
            return new DualOverlayBinding((ConstraintLayout) rootView, firstView, secondView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
