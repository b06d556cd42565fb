/*
 * Binds a layout whose ConstraintLayout root must contain a LinearLayout with the id
 * ResourceIds.container. bind throws if that child is absent and otherwise returns a binding
 * holding the root and container.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class SingleContainerBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout container;

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleContainerBinding bind(View rootView) {
        // With only one lookup, id is set just on the failure path, right before building the
        // message.
        int id;
        LinearLayout container = ViewBindings.findChildViewById(rootView, ResourceIds.container);
        if (container == null) {
            id = ResourceIds.container;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root cast runs only after the container is found, so a non-ConstraintLayout root
        // fails here with a ClassCastException.
        return new SingleContainerBinding((ConstraintLayout) rootView, container);
    }

    private SingleContainerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout
            container) {
        this.rootView = rootView;
        this.container = container;
    }
}
