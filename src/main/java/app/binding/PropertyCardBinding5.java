/*
 * Binds a property card layout, keeping its image, separator, content area, list and title beside
 * the root. inflate builds the tree from LayoutIds.propertyCard and passes the root to bind. bind
 * looks up five children by ID and exposes the root twice: privately through getRoot and publicly
 * as container. Any missing child ends binding with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class PropertyCardBinding5 {
    private final ConstraintLayout root;

    /**
     * The same object as the root: bind passes the cast view for both.
     */
    public final ConstraintLayout container;

    public final ConstraintLayout contentLayout;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final View separator;

    public final FontTextView titleText;

    private PropertyCardBinding5(ConstraintLayout root,
            ConstraintLayout container,
            ConstraintLayout contentLayout,
            ImageView imageView,
            RecyclerView recyclerView,
            View separator,
            FontTextView titleText) {
        this.root = root;
        this.container = container;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.separator = separator;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run image, separator, contentLayout, recyclerView, cardTitle; i is set before each,
     * so the exception names the first ID whose lookup returned null.
     */
    public static PropertyCardBinding5 bind(View view) {
        int i = ResourceIds.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ResourceIds.separator;
            View separator = ViewBindings.findChildViewById(view, i);
            if (separator != null) {
                i = ResourceIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (contentLayout != null) {
                    // The root cast sits mid-chain, so a view that is not a ConstraintLayout
                    // throws ClassCastException only after image, separator and contentLayout were
                    // found.
                    ConstraintLayout container = (ConstraintLayout) view;
                    i = ResourceIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = ResourceIds.cardTitle;
                        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, i);
                        if (titleText != null) {
                            // container fills both the private root and the public container
                            // parameter.
                            return new PropertyCardBinding5(container, container, contentLayout, imageView, recyclerView, separator, titleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PropertyCardBinding5 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only lends layout parameters; addView below does the
        // attaching and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.propertyCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
