/*
 * Inflates or wraps a LinearLayout that contains a RecyclerView and exposes both views. Both
 * inflate overloads end in bind. bind takes the LinearLayout from the root itself and looks up
 * only the RecyclerView, throwing with its resource name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;

public final class RecyclerListBinding4 {
    @NonNull
    private final LinearLayout root;

    /**
     * The same object as root, cast from the view given to bind; it is not a separate child.
     */
    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final RecyclerView resultsList;

    private RecyclerListBinding4(@NonNull LinearLayout rootView, @NonNull LinearLayout listLayout,
            @NonNull RecyclerView resultsList) {
        this.root = rootView;
        this.listLayout = listLayout;
        this.resultsList = resultsList;
    }

    @NonNull
    public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent, and the caller is
        // responsible for adding it to a view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the inflated root, which bind needs,
        // rather than the parent.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding4 bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below.
        int id;
        missingId: {
            // Taken from the root without a lookup, so it never triggers the missing-view path. A
            // root that is not a LinearLayout throws ClassCastException here, before the
            // RecyclerView is checked.
            LinearLayout listLayout = (LinearLayout) rootView;

            id = R.id.recycler_list;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            return new RecyclerListBinding4((LinearLayout) rootView, listLayout, resultsList);
        }
        // Only the recycler_list lookup can lead here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
