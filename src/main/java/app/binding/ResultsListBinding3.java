/*
 * Binds a results list layout's image, RecyclerView, empty-state text and footer to typed fields
 * under a ConstraintLayout root. The one-argument inflate delegates to the three-argument form,
 * which inflates LayoutIds.resultsList3, adds the view to a parent if asked, and then calls bind.
 * bind looks up four children in a fixed order and throws, naming the first missing id, before it
 * casts the root for the holder.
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

public final class ResultsListBinding3 {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final FontTextView emptyText;

    public final ConstraintLayout footerLayout;

    private ResultsListBinding3(ConstraintLayout rootView, ImageView imageView, RecyclerView recyclerView,
            FontTextView emptyText, ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.footerLayout = footerLayout;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Every field comes from a lookup, and rootView is cast only at the return, so a root that is
     * not a ConstraintLayout fails after all four children are found.
     */
    public static ResultsListBinding3 bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        ImageView imageView;
        RecyclerView recyclerView;
        FontTextView emptyText;
        ConstraintLayout footerLayout;
        int id;
        // The return at the end is the only normal exit from this labeled block. A failed lookup
        // breaks to the throw with id still holding the id of that view.
        missingId: {
            id = ResourceIds.resultsImage;
            imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ResourceIds.resultsRecyclerView;
            recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ResourceIds.resultsEmptyText;
            emptyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = ResourceIds.resultsFooterLayout;
            footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed. The cast here is the only place the root
            // type is checked.
            return new ResultsListBinding3((ConstraintLayout) rootView, imageView, recyclerView, emptyText, footerLayout);
        }
        // getResourceName turns the failed int id into its package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent and false mean the view gets no parent layout params and is not added
     * anywhere.
     */
    public static ResultsListBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached so the parent only supplies layout params, then added with
     * addView when asked, which needs a non-null parent. bind runs after attachment, so a missing
     * child throws while the view is already in the parent.
     */
    public static ResultsListBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.resultsList3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
