/*
 * Binds the header layout, a ConstraintLayout root with a divider and a text view. inflate builds
 * the view tree from the layout resource and hands the root to bind. bind looks up both children
 * by ID and returns a binding whose fields hold them. If a view is absent, bind throws a
 * NullPointerException naming the first missing ID, so a caller never gets a partly filled
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutResourceIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class HeaderBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FontTextView textView;

    @NonNull
    public final View dividerView;

    private HeaderBinding(@NonNull ConstraintLayout root, @NonNull View dividerView,
            @NonNull FontTextView textView) {
        this.root = root;
        this.textView = textView;
        this.dividerView = dividerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can take layout params
        // from the parent without adding the view to it; the next step decides whether to add it.
        View root = inflater.inflate(LayoutResourceIds.header, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            // The divider is checked before the text view, so when both are absent the error names
            // the divider's ID.
            id = ResourceIds.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.text_view;
            // If a view with this ID is not a FontTextView, this assignment throws
            // ClassCastException, because the generic result is cast to the declared type.
            FontTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups, so a root of another type gets
            // through the lookups and then throws ClassCastException.
            return new HeaderBinding((ConstraintLayout) rootView, dividerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
