/*
 * Binds a catchment item layout by finding its horizontal scroll view and radio group under the
 * given root and keeping them, with the root, as final fields. bind looks the views up in a fixed
 * order and throws, naming the first one that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

public final class CatchmentItemBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final HorizontalScrollView scrollView;

    private CatchmentItemBinding(@NonNull ConstraintLayout root,
            @NonNull HorizontalScrollView scrollView, @NonNull RadioGroup radioGroup) {
        this.root = root;
        this.scrollView = scrollView;
        this.radioGroup = radioGroup;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CatchmentItemBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // The labelled block lets a failed lookup leave with id still set to the view being
        // sought, so the error below names that view.
        missingId: {
            id = ResourceIds.tab_scroll_view;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout, and any other root type throws
            // ClassCastException.
            return new CatchmentItemBinding((ConstraintLayout) rootView, scrollView, radioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
