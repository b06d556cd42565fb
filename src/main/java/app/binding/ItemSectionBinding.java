/*
 * Wraps an already-inflated view whose root is a ConstraintLayout and gives typed access to three
 * required buttons. bind is the only way to build an instance: it finds each button under the
 * root, and the private constructor just stores what bind found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the included paging controls: close, next and previous.
 */
public final class ItemSectionBinding {
    private final ConstraintLayout root;

    public final ImageButton closeButton;
    public final FontButton previousButton;
    public final FontButton nextButton;

    private ItemSectionBinding(ConstraintLayout root, ImageButton closeButton, FontButton previousButton, FontButton nextButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemSectionBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so the first null lookup breaks out with id still holding
        // that view's ID and the exception names it. The lookup order decides which ID is reported
        // when several are missing.
        missingId: {
            id = ResourceIds.closeButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.previousButton;
            FontButton previousButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }

            id = ResourceIds.nextButton;
            FontButton nextButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemSectionBinding((ConstraintLayout) rootView, closeButton, previousButton, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
