/*
 * Looks up the watchlist screen's views once and exposes them as final fields. inflate creates the
 * layout and hands its root to bind. bind finds each required child in a fixed order, building the
 * two toolbar bindings through their own bind methods, and throws naming the first id it cannot
 * find, so a caller never receives a binding with a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;
import evtevik.support.v4.widget.RefreshProgressBar;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the watchlist screen: its toolbar and header, the two frames that hold the list and the
 * map, the list, the view-mode toggle and the progress bar. All of them are required.
 */
public final class ActivityWatchlistBinding {
    /**
     * Typed as CoordinatorLayout because bind casts the root view only after every child lookup
     * succeeds.
     */
    private final CoordinatorLayout root;

    /**
     * Nested bindings built from the found views by ToolbarWatchlistBinding.bind and
     * ToolbarBinding.bind.
     */
    public final ToolbarWatchlistBinding toolbarWatchlist;
    public final ToolbarBinding header;
    public final FrameLayout frameTop;
    public final FrameLayout frameBottom;
    public final RecyclerView recyclerView;
    public final FontTextView viewModeToggle;
    public final RefreshProgressBar watchListProgressbar;

    private ActivityWatchlistBinding(CoordinatorLayout root, ToolbarWatchlistBinding toolbarWatchlist, ToolbarBinding header, FrameLayout frameTop, FrameLayout frameBottom, RecyclerView recyclerView, FontTextView viewModeToggle, RefreshProgressBar watchListProgressbar) {
        this.root = root;
        this.toolbarWatchlist = toolbarWatchlist;
        this.header = header;
        this.frameTop = frameTop;
        this.frameBottom = frameBottom;
        this.recyclerView = recyclerView;
        this.viewModeToggle = viewModeToggle;
        this.watchListProgressbar = watchListProgressbar;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attach set to false, so the returned view is the layout root rather than
     * parent, while parent still supplies layout params. addView then attaches it, which needs a
     * non-null parent whenever attachToParent is true.
     */
    public static ActivityWatchlistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activityWatchlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWatchlistBinding bind(View rootView) {
        // id always holds the lookup in progress, so a break reaches the error with the id that
        // failed. For example, if only frame_top is absent, the first two lookups pass and the
        // message ends with frame_top's resource name.
        int id;
        missingId: {
            id = ResourceIds.toolbarWatchlist;
            View toolbarWatchlistView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWatchlistView == null) {
                break missingId;
            }
            ToolbarWatchlistBinding toolbarWatchlist = ToolbarWatchlistBinding.bind(toolbarWatchlistView);

            id = ResourceIds.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            ToolbarBinding header = ToolbarBinding.bind(headerView);

            id = ResourceIds.frame_top;
            // If a view has this id but is of another class, the cast throws ClassCastException
            // here instead of reaching the missing-id error.
            FrameLayout frameTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = ResourceIds.frame_bottom;
            FrameLayout frameBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.viewModeToggle;
            FontTextView viewModeToggle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (viewModeToggle == null) {
                break missingId;
            }

            id = ResourceIds.watchListProgressbar;
            RefreshProgressBar watchListProgressbar = (RefreshProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (watchListProgressbar == null) {
                break missingId;
            }

            // findChildViewById searches only the root's descendants, so the root itself is never
            // matched. A root that is not a CoordinatorLayout fails only at this cast.
            return new ActivityWatchlistBinding((CoordinatorLayout) rootView, toolbarWatchlist, header, frameTop, frameBottom, recyclerView, viewModeToggle, watchListProgressbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
