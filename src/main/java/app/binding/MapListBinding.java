/*
 * Inflates or binds the map list layout, whose root is a CoordinatorLayout, and exposes a back
 * button, a divider, a title text and a results RecyclerView. Both inflate overloads end in bind.
 * bind finds each child by ID, throws a NullPointerException naming the first missing one, then
 * casts the root and calls the private constructor. The single-argument inflate creates a detached
 * view; the three-argument one can add it to a given parent before binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class MapListBinding {

    @androidx.annotation.NonNull
    private final CoordinatorLayout root;

    @androidx.annotation.NonNull
    public final ImageButton backButton;

    /**
     * Filled from the results ID, the same ID that RecyclerPanelBinding2 binds as its itemsList.
     */
    @androidx.annotation.NonNull
    public final RecyclerView resultsList;

    /**
     * Filled from the title ID and typed as a plain TextView rather than a font subclass.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final View divider;

    private MapListBinding(@androidx.annotation.NonNull final CoordinatorLayout root,
                           @androidx.annotation.NonNull final ImageButton backButton,
                           @androidx.annotation.NonNull final View divider,
                           @androidx.annotation.NonNull final TextView titleText,
                           @androidx.annotation.NonNull final RecyclerView resultsList) {
        this.root = root;
        this.backButton = backButton;
        this.divider = divider;
        this.titleText = titleText;
        this.resultsList = resultsList;
    }

    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static MapListBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MapListBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                         @androidx.annotation.Nullable final ViewGroup parent,
                                         final boolean attachToParent) {
        // inflate is always called with attachToRoot false, so the returned view is the layout
        // root, not the parent; the parent supplies only layout parameters.
        final View root = inflater.inflate(LayoutIds.mapList, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException. The view is
        // attached before bind, so a failed bind leaves it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static MapListBinding bind(@androidx.annotation.NonNull final View root) {
        final ImageButton backButton = ViewBindings.findChildViewById(root, ResourceIds.backButton);
        if (backButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.backButton));
        }
        final View divider = ViewBindings.findChildViewById(root, ResourceIds.divider);
        if (divider == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.divider));
        }
        final TextView titleText = ViewBindings.findChildViewById(root, ResourceIds.title);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.title));
        }
        final RecyclerView resultsList = ViewBindings.findChildViewById(root, ResourceIds.results);
        if (resultsList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.results));
        }
        // The root cast comes after all four lookups, so a root other than CoordinatorLayout
        // throws ClassCastException only when every child was found.
        return new MapListBinding(
                (CoordinatorLayout) root,
                backButton,
                divider,
                titleText,
                resultsList
        );
    }
}
