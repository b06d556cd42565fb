/*
 * Binds a LinearLayout root that contains one RecyclerView and exposes the root as layout. inflate
 * delegates to inflateWithParent with no parent. inflateWithParent inflates the list layout, may
 * attach it, and then runs bind, which looks up the list before casting the root.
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

public final class ListBinding {
    private final LinearLayout rootView;

    public final LinearLayout layout;
    public final RecyclerView recyclerView;

    /**
     * The same view as recyclerView.
     */
    public final RecyclerView equityRecyclerView;

    private ListBinding(
            final LinearLayout rootView,
            final RecyclerView recyclerView,
            final LinearLayout layout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.equityRecyclerView = recyclerView;
        this.layout = layout;
    }

    /**
     * The list is the only child looked up, so a missing list_recycler_view is the only id this
     * method can report.
     */
    public static ListBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView,
                    R.id.list_recycler_view);
            if (recyclerView == null) {
                id = R.id.list_recycler_view;
                break missingId;
            }

            // The cast happens only after the list is found, so a root of another type then fails
            // with ClassCastException.
            final LinearLayout layout = (LinearLayout) rootView;
            return new ListBinding((LinearLayout) rootView, recyclerView, layout
            );
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout size attributes are not applied at inflation.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflateWithParent(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent, when given, only supplies layout params here; adding the view is a separate
        // step.
        final View view = inflater.inflate(R.layout.list, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
