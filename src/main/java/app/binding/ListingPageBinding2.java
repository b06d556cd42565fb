/*
 * Wraps a listing page whose root is a ConstraintLayout, exposing ten view fields and a nested
 * binding for the search bar. The one-argument inflate delegates to the three-argument form, which
 * inflates LayoutIds.listingPage and passes the root to bind. bind resolves ten ids in a fixed
 * order, hands the search bar's view to GalleryItemBinding2.bind, and throws at the first missing
 * id. mapLayout is the root itself, and the same object is stored as the private root.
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

public final class ListingPageBinding2 {
    private final ConstraintLayout rootView;

    public final View headerView;

    public final ImageView logoImage;

    /**
     * This is a binding object, not a view. Its child views are resolved by GalleryItemBinding2
     * from the view found under listingSearchBar.
     */
    public final GalleryItemBinding2 searchBar;

    public final ConstraintLayout toolbarLayout;

    public final View dividerView;

    public final ConstraintLayout listLayout;

    public final ConstraintLayout mapLayout;

    public final RecyclerView recyclerView;

    public final ImageView closeImage;

    public final FontTextView titleText;

    public final ConstraintLayout footerLayout;

    private ListingPageBinding2(ConstraintLayout rootView, View headerView, ImageView logoImage,
            GalleryItemBinding2 searchBar, ConstraintLayout toolbarLayout, View dividerView,
            ConstraintLayout listLayout, ConstraintLayout mapLayout, RecyclerView recyclerView, ImageView closeImage,
            FontTextView titleText, ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.logoImage = logoImage;
        this.searchBar = searchBar;
        this.toolbarLayout = toolbarLayout;
        this.dividerView = dividerView;
        this.listLayout = listLayout;
        this.mapLayout = mapLayout;
        this.recyclerView = recyclerView;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. It is cast once, after six lookups, for mapLayout, and
     * that same reference becomes the holder's root.
     */
    public static ListingPageBinding2 bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        View headerView;
        ImageView logoImage;
        GalleryItemBinding2 searchBar;
        ConstraintLayout toolbarLayout;
        View dividerView;
        ConstraintLayout listLayout;
        ConstraintLayout mapLayout;
        RecyclerView recyclerView;
        ImageView closeImage;
        FontTextView titleText;
        ConstraintLayout footerLayout;
        int id;
        // The return at the end is the block's only normal exit. Each failed lookup breaks to the
        // throw with id holding the absent view, so the first missing id in this order is the one
        // reported.
        missingId: {
            id = ResourceIds.listingHeaderView;
            headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = ResourceIds.listingLogoImage;
            logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = ResourceIds.listingSearchBar;
            // The search bar is found as a plain View first so that the null check can report this
            // id. Its children are then bound by GalleryItemBinding2, and any exception from that
            // call leaves this method as is, without the message built below.
            View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            searchBar = GalleryItemBinding2.bind(searchBarView);
            id = ResourceIds.listingToolbarLayout;
            toolbarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = ResourceIds.listingDividerView;
            dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = ResourceIds.listingListLayout;
            listLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }
            // The root is reused here without a lookup, so id still holds the list layout id at
            // this point.
            mapLayout = (ConstraintLayout) rootView;
            id = ResourceIds.listingRecyclerView;
            recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ResourceIds.listingCloseImage;
            closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }
            id = ResourceIds.listingTitleText;
            titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.listingFooterLayout;
            footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // mapLayout is the cast root, so it is passed both as the first argument and as the
            // mapLayout parameter.
            return new ListingPageBinding2(mapLayout, headerView, logoImage, searchBar, toolbarLayout,
                    dividerView, listLayout, mapLayout, recyclerView, closeImage, titleText,
                    footerLayout);
        }
        // getResourceName gives the full package:type/entry name for the id that failed, which is
        // put into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent and false mean the view gets no parent layout params and is never added to any
     * view group.
     */
    public static ListingPageBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached so the parent supplies only layout params, then added by
     * hand if asked, which needs a non-null parent. bind runs after any addView.
     */
    public static ListingPageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listingPage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
