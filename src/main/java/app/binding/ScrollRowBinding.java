/*
 * Wraps an inflated row layout whose ConstraintLayout root holds a horizontal scroll view and a
 * linear layout of items. bind casts the root, then requires both children by ID, checking the
 * items layout before the scroll view. It throws a NullPointerException naming the first missing
 * ID rather than returning a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;

public final class ScrollRowBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout itemsLayout;

    @NonNull
    public final HorizontalScrollView scrollView;

    private ScrollRowBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout itemsLayout,
            @NonNull HorizontalScrollView scrollView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.itemsLayout = itemsLayout;
        this.scrollView = scrollView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollRowBinding bind(@NonNull View rootView) {
        // The root view doubles as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id is set before each lookup so the throw can name the missing one. If both are absent,
        // items_layout is reported and the scroll view is never looked up.
        int id;
        missingId: {
            id = ResourceIds.items_layout;
            LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemsLayout == null) {
                break missingId;
            }

            id = ResourceIds.row_scroll_view;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is passed as both root and contentLayout, so those fields hold one object.
            return new ScrollRowBinding((ConstraintLayout) rootView, contentLayout, itemsLayout,
                    scrollView);
        }
        // Reached only through a break, with id still naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
