/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and exposes that root and its
 * divider child as typed fields. Only bind creates instances, and it finds the divider before
 * building the object, so every field is non-null once bind returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

public final class ContainerBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout contentLayout;

    private ContainerBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull View divider) {
        this.root = root;
        this.divider = divider;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        // The root view doubles as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id holds the ID being looked up, so the throw after the labelled block can name the view
        // that was not found.
        int id;
        missingId: {
            id = ResourceIds.container_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The same root object goes in twice, as root and as contentLayout, so both fields
            // reach one view.
            return new ContainerBinding((ConstraintLayout) rootView, contentLayout, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
