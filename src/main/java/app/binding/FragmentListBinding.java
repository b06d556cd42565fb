/*
 * Binds the fragment-list layout, whose LinearLayout root has a fragment container, two
 * RecyclerViews and a ConstraintLayout among its descendants, all found by ID. inflate inflates
 * LayoutIds.fragmentList, optionally attaches it, and calls bind, which returns the binding only
 * if all four lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class FragmentListBinding {
    private final LinearLayout root;
    public final FragmentContainerView fragmentContainer;
    public final RecyclerView firstList;
    public final ConstraintLayout contentLayout;
    public final RecyclerView secondList;
    /**
     * Not looked up: bind fills it with the root view, the same object stored in root.
     */
    public final LinearLayout listLayout;

    private FragmentListBinding(LinearLayout root, FragmentContainerView fragmentContainer, RecyclerView firstList, ConstraintLayout contentLayout, RecyclerView secondList, LinearLayout listLayout) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
        this.firstList = firstList;
        this.contentLayout = contentLayout;
        this.secondList = secondList;
        this.listLayout = listLayout;
    }

    /**
     * Lookups run in the order container, first list, content layout, second list; id ends as the
     * ID of the first one that returned null, or stays the container ID if that lookup failed.
     * Example: if the container and first list are found but the content layout is missing, the
     * message names the resource for ResourceIds.fragmentListLayout.
     */
    public static FragmentListBinding bind(View rootView) {
        int id = ResourceIds.fragmentListContainer;
        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer != null) {
            int firstListId = ResourceIds.fragmentListFirstRecycler;
            RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, firstListId);
            if (firstList != null) {
                int contentLayoutId = ResourceIds.fragmentListLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentLayoutId);
                if (contentLayout != null) {
                    int secondListId = ResourceIds.fragmentListSecondRecycler;
                    RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, secondListId);
                    if (secondList != null) {
                        // Cast only after all four children are found, so a non-LinearLayout root
                        // throws ClassCastException here.
                        LinearLayout listLayout = (LinearLayout) rootView;
                        return new FragmentListBinding(listLayout, fragmentContainer, firstList, contentLayout, secondList, listLayout);
                    }
                    id = secondListId;
                } else {
                    id = contentLayoutId;
                }
            } else {
                id = firstListId;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the LinearLayout root that bind casts.
        View view = inflater.inflate(LayoutIds.fragmentList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
