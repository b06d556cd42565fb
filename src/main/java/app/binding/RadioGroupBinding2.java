/*
 * Wraps a ConstraintLayout root and its single RadioGroup. bind either finds the group by id and
 * returns the binding, or throws a NullPointerException that carries the group's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

public final class RadioGroupBinding2 {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The field is named sortGroup, but it is bound from the radio_group id.
     */
    @NonNull
    public final RadioGroup sortGroup;

    private RadioGroupBinding2(@NonNull ConstraintLayout rootView, @NonNull RadioGroup sortGroup) {
        this.root = rootView;
        this.sortGroup = sortGroup;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioGroupBinding2 bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below.
        int id;
        missingId: {
            id = R.id.radio_group;
            RadioGroup sortGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (sortGroup == null) {
                break missingId;
            }

            // Reached only when the group was found; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new RadioGroupBinding2((ConstraintLayout) rootView, sortGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
