/*
 * Inflates or binds a LinearLayout holding a RecyclerView found under the itemsList ID. bind
 * throws a NullPointerException naming that ID if it is absent. It then uses the root itself as
 * container, so container is the public handle to the root layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RecyclerLinearBinding {

    @androidx.annotation.NonNull
    private final LinearLayout root;

    /**
     * Same object as the private root. The class declares no getRoot(), so this field is how
     * callers reach the root layout.
     */
    @androidx.annotation.NonNull
    public final LinearLayout container;

    @androidx.annotation.NonNull
    public final RecyclerView itemsList;

    private RecyclerLinearBinding(@androidx.annotation.NonNull final LinearLayout root,
                                  @androidx.annotation.NonNull final RecyclerView itemsList,
                                  @androidx.annotation.NonNull final LinearLayout container) {
        this.root = root;
        this.itemsList = itemsList;
        this.container = container;
    }

    @androidx.annotation.NonNull
    public static RecyclerLinearBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RecyclerLinearBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                                @androidx.annotation.Nullable final ViewGroup parent,
                                                final boolean attachToParent) {
        // Passing false keeps inflate returning the layout root rather than the parent; the parent
        // only supplies layout parameters.
        final View root = inflater.inflate(LayoutIds.recyclerLinear, parent, false);
        // Attaching requires a non-null parent. It happens before bind, so a bind failure leaves
        // the view in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RecyclerLinearBinding bind(@androidx.annotation.NonNull final View root) {
        final RecyclerView itemsList = ViewBindings.findChildViewById(root, ResourceIds.itemsList);
        if (itemsList == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.itemsList));
        }
        // The cast comes after the lookup, so a root other than LinearLayout throws
        // ClassCastException only once itemsList was found.
        final LinearLayout container = (LinearLayout) root;
        return new RecyclerLinearBinding(
                (LinearLayout) root,
                itemsList,
                container
        );
    }
}
