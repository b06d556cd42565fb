/*
 * Binds a ConstraintLayout holding two RecyclerViews. inflate builds it from LayoutIds.twoList,
 * optionally attaches it, and bind throws a NullPointerException naming whichever of the two lists
 * is absent, checking the first list before the second.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class TwoListBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    private TwoListBinding(ConstraintLayout rootView, RecyclerView firstList,
            RecyclerView secondList) {
        this.rootView = rootView;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form is offered, so callers always pass a parent or null. parent
     * must be non-null when attachParent is true.
     */
    public static TwoListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachParent) {
        View root = inflater.inflate(LayoutIds.twoList, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, or the cast at the return throws a ClassCastException.
     */
    public static TwoListBinding bind(View rootView) {
        int id;
        missingView: {
            id = ResourceIds.firstList;
            RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (firstList == null) {
                break missingView;
            }

            id = ResourceIds.secondList;
            RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingView;
            }

            return new TwoListBinding((ConstraintLayout) rootView, firstList, secondList);
        }
        // If both lists are missing, the message names firstList, because the checks stop at the
        // first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
