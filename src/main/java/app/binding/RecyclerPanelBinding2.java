/*
 * Inflates or binds a panel whose ConstraintLayout root holds a close button, a RecyclerView and a
 * text view under the emptyText ID. bind finds them by ID and throws a NullPointerException naming
 * the first missing one, then casts the root and calls the private constructor. The button and
 * list are bound from the same backButton and results IDs that MapListBinding uses, under
 * different field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding2 {

    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    /**
     * Filled from ResourceIds.backButton, so the exception for this field names backButton.
     */
    @androidx.annotation.NonNull
    public final ImageButton closeButton;

    @androidx.annotation.NonNull
    public final FontTextView emptyText;

    @androidx.annotation.NonNull
    public final RecyclerView itemsList;

    /**
     * The constructor order is button, list, text, unlike the field declarations, and bind passes
     * arguments in this order.
     */
    private RecyclerPanelBinding2(@androidx.annotation.NonNull final ConstraintLayout root,
                                  @androidx.annotation.NonNull final ImageButton closeButton,
                                  @androidx.annotation.NonNull final RecyclerView itemsList,
                                  @androidx.annotation.NonNull final FontTextView emptyText) {
        this.root = root;
        this.closeButton = closeButton;
        this.itemsList = itemsList;
        this.emptyText = emptyText;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static RecyclerPanelBinding2 inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RecyclerPanelBinding2 inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                                @androidx.annotation.Nullable final ViewGroup parent,
                                                final boolean attachToParent) {
        // Inflated with attachToRoot false so the result is the panel root; the parent only
        // supplies layout parameters.
        final View root = inflater.inflate(LayoutIds.recyclerPanel, parent, false);
        // A true flag needs a non-null parent. Attaching comes before bind, so the view stays in
        // the parent if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RecyclerPanelBinding2 bind(@androidx.annotation.NonNull final View root) {
        final ImageButton closeButton = ViewBindings.findChildViewById(root, ResourceIds.backButton);
        if (closeButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.backButton));
        }
        final RecyclerView itemsList = ViewBindings.findChildViewById(root, ResourceIds.results);
        if (itemsList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.results));
        }
        final FontTextView emptyText = ViewBindings.findChildViewById(root, ResourceIds.emptyText);
        if (emptyText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.emptyText));
        }
        // The root is cast last, so a root of another type fails with ClassCastException only
        // after all three children were found.
        return new RecyclerPanelBinding2(
                (ConstraintLayout) root,
                closeButton,
                itemsList,
                emptyText
        );
    }
}
