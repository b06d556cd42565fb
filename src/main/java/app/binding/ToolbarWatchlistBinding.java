/*
 * Gives typed access to a Toolbar, a ConstraintLayout, a LinearLayout, an ImageView and four
 * FontTextViews inside an AppBarLayout root. bind, the only route to an instance, searches under
 * the root for these eight required children in a fixed order and passes them with the root to the
 * private constructor. The root is stored twice, as root and as appBar, so getRoot() and appBar
 * return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the watchlist's app bar, included in the watchlist screen. appBar is the root itself.
 */
public final class ToolbarWatchlistBinding {
    private final AppBarLayout root;

    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final FontTextView title;
    public final FontTextView subtitle;
    public final ConstraintLayout constFilterView;
    public final LinearLayout filter;
    public final ImageView filterImage;
    public final FontTextView sort;
    public final FontTextView open;

    private ToolbarWatchlistBinding(AppBarLayout root, AppBarLayout appBar, Toolbar toolbar, FontTextView title, FontTextView subtitle, ConstraintLayout constFilterView, LinearLayout filter, ImageView filterImage, FontTextView sort, FontTextView open) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitle = subtitle;
        this.constFilterView = constFilterView;
        this.filter = filter;
        this.filterImage = filterImage;
        this.sort = sort;
        this.open = open;
    }

    public AppBarLayout getRoot() {
        return root;
    }

    /**
     * Fails fast: the first missing child stops the search and throws NullPointerException naming
     * that child, so later children are not checked. A child with the right ID but the wrong type
     * throws ClassCastException at its cast instead.
     */
    public static ToolbarWatchlistBinding bind(View rootView) {
        int id;
        // id always holds the ID of the lookup in progress; the break leaves it there, which is
        // how the code after the block knows which view to name.
        missingId: {
            id = ResourceIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.title;
            FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.subtitle;
            FontTextView subtitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.constFilterView;
            ConstraintLayout constFilterView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constFilterView == null) {
                break missingId;
            }

            id = ResourceIds.filter;
            LinearLayout filter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = ResourceIds.filterImage;
            ImageView filterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (filterImage == null) {
                break missingId;
            }

            id = ResourceIds.sort;
            FontTextView sort = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (sort == null) {
                break missingId;
            }

            // open is the last lookup, so a missing open is reported only when all seven before it
            // were found.
            id = ResourceIds.open;
            FontTextView open = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (open == null) {
                break missingId;
            }

            // rootView is cast to AppBarLayout only after all eight lookups succeed, and both the
            // root and appBar arguments are that one cast view.
            return new ToolbarWatchlistBinding((AppBarLayout) rootView, (AppBarLayout) rootView, toolbar, title, subtitle, constFilterView, filter, filterImage, sort, open);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
