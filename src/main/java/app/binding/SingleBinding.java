/*
 * Binds a ConstraintLayout root with one required LinearLayout child. Instances are built only
 * through bind, which throws naming single_linear_layout when that child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

public final class SingleBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout linearLayout;

    private SingleBinding(
            final ConstraintLayout rootView,
            final LinearLayout linearLayout) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
    }

    /**
     * The only id checked is single_linear_layout, so that is the only name the exception can
     * carry.
     */
    public static SingleBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final LinearLayout linearLayout = ViewBindings.findChildViewById(rootView,
                    R.id.single_linear_layout);
            if (linearLayout == null) {
                id = R.id.single_linear_layout;
                break missingId;
            }
            // The root is cast only after the child is found, so a missing child is reported
            // before a wrong root type.
            return new SingleBinding((ConstraintLayout) rootView, linearLayout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
