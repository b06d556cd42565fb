/*
 * Wraps an inflated title layout: a ConstraintLayout root, stored as both root and contentLayout,
 * plus one caption text found by ID. bind throws a NullPointerException naming the caption's
 * resource ID when that view is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class TitleBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FontTextView captionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    private TitleBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
            @NonNull FontTextView captionText) {
        this.root = root;
        this.captionText = captionText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        // The root view doubles as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id holds the caption's ID, so the throw after the block can name it if the lookup fails.
        int id;
        missingId: {
            id = ResourceIds.caption_text;
            // If a view with this ID is not a FontTextView, this assignment throws
            // ClassCastException instead of reaching the null check.
            FontTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Both root and contentLayout receive the same root object.
            return new TitleBinding((ConstraintLayout) rootView, contentLayout, captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
