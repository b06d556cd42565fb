/*
 * Binds a layout made of a ConstraintLayout root and one divider view, and fails with the missing
 * id when the divider is not present. getRoot returns the same root object that layout refers to.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

public final class DividerBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout layout;
    public final View divider;

    private DividerBinding(
            final ConstraintLayout rootView,
            final ConstraintLayout layout,
            final View divider) {
        this.rootView = rootView;
        this.layout = layout;
        this.divider = divider;
    }

    public static DividerBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            // The root is cast before the lookup, so a wrong root type fails first with
            // ClassCastException. From here on, layout and rootView are one object.
            final ConstraintLayout layout = (ConstraintLayout) rootView;

            final View divider = ViewBindings.findChildViewById(rootView,
                    R.id.divider_line);
            // The divider is the only required child, so this is the only path to the exception
            // below.
            if (divider == null) {
                id = R.id.divider_line;
                break missingId;
            }

            return new DividerBinding((ConstraintLayout) rootView, layout, divider
            );
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
