/*
 * Binds the results list layout. inflate builds the view tree from its layout resource, and bind
 * finds a linear list layout, an included item section and a recycler view under a
 * ConstraintLayout root. The item section root is wrapped in an ItemSectionBinding as soon as it
 * is found. rootContainer is the root view itself, so root and rootContainer share one object. A
 * missing required view ends bind with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutResourceIds;
import au.com.evtevik.ResourceIds;

public final class ResultsListBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final ItemSectionBinding itemSection;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootContainer;

    /**
     * Parameter order is root, listLayout, itemSection, rootContainer, recyclerView, which differs
     * from field order; bind follows the parameters.
     */
    private ResultsListBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout listLayout,
            @NonNull ItemSectionBinding itemSection, @NonNull ConstraintLayout rootContainer,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.listLayout = listLayout;
        this.itemSection = itemSection;
        this.recyclerView = recyclerView;
        this.rootContainer = rootContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ResultsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResultsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so a given parent only supplies layout params; adding the view is
        // done in the next step.
        View root = inflater.inflate(LayoutResourceIds.results_list, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResultsListBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            id = ResourceIds.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.item_section;
            View itemSection = ViewBindings.findChildViewById(rootView, id);
            if (itemSection == null) {
                break missingId;
            }
            // The item section is bound before the recycler view is looked up, so anything
            // ItemSectionBinding.bind throws comes first.
            ItemSectionBinding binding_itemSection = ItemSectionBinding.bind(itemSection);

            // The cast sits between lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here, after the item section has been bound but before the
            // recycler view is checked.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;
            id = ResourceIds.results_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ResultsListBinding((ConstraintLayout) rootView, listLayout, binding_itemSection,
                    rootContainer, recyclerView);
        }
        // Reached only through a break, with id naming whichever of list_layout, item_section or
        // results_recycler_view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
