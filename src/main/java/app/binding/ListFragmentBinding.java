/*
 * Binds a list screen whose root is a ConstraintLayout. It can bind an existing view or inflate
 * the layout resource first and then bind it. Both inflate overloads end in bind, which requires
 * nine children: header and footer views, title, icon, top and bottom panels, the RecyclerView and
 * two labels. bind throws NullPointerException at the first child it cannot find. The fields are
 * final, so a binding keeps pointing at the views found when it was created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class ListFragmentBinding {

    private final ConstraintLayout root;
    /**
     * Declared as plain View, like footerView, so only View members are reachable without a
     * further cast.
     */
    public final View headerView;
    public final View footerView;
    public final FontTextView titleText;
    public final ImageView iconImage;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout bottomPanel;
    /**
     * Only the RecyclerView reference is held; the binding sets no adapter or layout manager on
     * it.
     */
    public final RecyclerView itemsList;
    public final FontTextView primaryLabel;
    public final FontTextView secondaryLabel;

    private ListFragmentBinding(@NonNull ConstraintLayout root,
                                @NonNull View headerView,
                                @NonNull View footerView,
                                @NonNull FontTextView titleText,
                                @NonNull ImageView iconImage,
                                @NonNull ConstraintLayout topPanel,
                                @NonNull ConstraintLayout bottomPanel,
                                @NonNull RecyclerView itemsList,
                                @NonNull FontTextView primaryLabel,
                                @NonNull FontTextView secondaryLabel) {
        this.root = root;
        this.headerView = headerView;
        this.footerView = footerView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.itemsList = itemsList;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
    }

    @NonNull
    public static ListFragmentBinding bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.list_header;
        @Nullable View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_footer;
        @Nullable View footerView = ViewBindings.findChildViewById(view, id);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_title;
        @Nullable FontTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_icon;
        @Nullable ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_top_panel;
        @Nullable ConstraintLayout topPanel = ViewBindings.findChildViewById(view, id);
        if (topPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_bottom_panel;
        @Nullable ConstraintLayout bottomPanel = ViewBindings.findChildViewById(view, id);
        if (bottomPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_items;
        @Nullable RecyclerView itemsList = ViewBindings.findChildViewById(view, id);
        if (itemsList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_primary_label;
        @Nullable FontTextView primaryLabel = ViewBindings.findChildViewById(view, id);
        if (primaryLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.list_secondary_label;
        @Nullable FontTextView secondaryLabel = ViewBindings.findChildViewById(view, id);
        if (secondaryLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new ListFragmentBinding((ConstraintLayout) view,
                headerView,
                footerView,
                titleText,
                iconImage,
                topPanel,
                bottomPanel,
                itemsList,
                primaryLabel,
                secondaryLabel);
    }

    @NonNull
    public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int id = au.com.evtevik.LayoutIds.list_fragment;
        // Passing false makes the inflater return the layout's own root. With true it would return
        // parent instead, and bind would then search and cast the wrong view. The parent still
        // takes part in building the root's layout params.
        View view = inflater.inflate(id, parent, false);
        // The view is attached before bind runs, so if bind throws for a missing child the
        // half-bound view stays in parent.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs on the inflated root, not on parent, so lookups see only this layout's
        // views.
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
