/*
 * Gives typed access to a header screen rooted in a LinearLayout: an app bar with a collapsing
 * toolbar, tabs, two recycler lists, guidelines and text views. inflate builds the view tree from
 * LayoutIds.collapsingHeader, optionally adds it to a parent, and then hands the root to bind.
 * bind can also be called directly on a view that has already been inflated. It checks thirteen
 * required children in declaration order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * A returned instance never holds null in any of its thirteen view fields, because bind rejects
 * each missing child before construction.
 */
public final class CollapsingHeaderBinding {
    private final LinearLayout root;

    public final View headerView;

    public final AppBarLayout appBar;

    public final ImageView headerImage;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final RecyclerView resultsList;

    public final Guideline guidelineStart;

    public final ConstraintLayout contentLayout;

    public final RecyclerView secondaryList;

    public final FontTextView titleText;

    public final ImageButton backButton;

    public final Guideline guidelineEnd;

    public final FontTextView subtitleText;

    public final TabLayout tabs;

    private CollapsingHeaderBinding(LinearLayout root, View headerView, AppBarLayout appBar,
            ImageView headerImage, CollapsingToolbarLayout collapsingToolbar,
            RecyclerView resultsList, Guideline guidelineStart, ConstraintLayout contentLayout,
            RecyclerView secondaryList, FontTextView titleText, ImageButton backButton,
            Guideline guidelineEnd, FontTextView subtitleText, TabLayout tabs) {
        this.root = root;
        this.headerView = headerView;
        this.appBar = appBar;
        this.headerImage = headerImage;
        this.collapsingToolbar = collapsingToolbar;
        this.resultsList = resultsList;
        this.guidelineStart = guidelineStart;
        this.contentLayout = contentLayout;
        this.secondaryList = secondaryList;
        this.titleText = titleText;
        this.backButton = backButton;
        this.guidelineEnd = guidelineEnd;
        this.subtitleText = subtitleText;
        this.tabs = tabs;
    }

    /**
     * Returns the inflated LinearLayout itself, never the parent passed to inflate.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a
     * container; the caller must add it to a hierarchy itself.
     */
    public static CollapsingHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachParent is true, parent must be non-null, or addView throws a
     * NullPointerException.
     */
    public static CollapsingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachParent) {
        // Passing the parent with attachToRoot set to false lets the inflater create layout params
        // that fit the parent, while leaving the attaching to the check below. This keeps the
        // returned value as the inflated root, not the parent.
        View root = inflater.inflate(LayoutIds.collapsingHeader, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        // Any missing child makes bind throw here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout, or the final cast throws a ClassCastException
     * once all lookups have passed.
     */
    public static CollapsingHeaderBinding bind(View rootView) {
        int id;
        // A failed check jumps out of this block, past the return, to the shared throw; id then
        // still holds the ID that failed.
        missingView: {
            id = ResourceIds.headerView;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingView;
            }

            id = ResourceIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingView;
            }

            id = ResourceIds.headerImage;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingView;
            }

            id = ResourceIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar =
                    (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingView;
            }

            id = ResourceIds.resultsList;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingView;
            }

            id = ResourceIds.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingView;
            }

            // Unlike bindings whose contentLayout is the root, this one is a separate child, found
            // by its own ID.
            id = ResourceIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingView;
            }

            id = ResourceIds.secondaryList;
            RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingView;
            }

            id = ResourceIds.titleText;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingView;
            }

            id = ResourceIds.backButton;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingView;
            }

            id = ResourceIds.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingView;
            }

            id = ResourceIds.subtitleText;
            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingView;
            }

            id = ResourceIds.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingView;
            }

            // Only reached after every lookup above has returned a view.
            return new CollapsingHeaderBinding((LinearLayout) rootView, headerView, appBar,
                    headerImage, collapsingToolbar, resultsList, guidelineStart, contentLayout,
                    secondaryList, titleText, backButton, guidelineEnd, subtitleText, tabs);
        }
        // The exception message carries the full resource name of the first child not found, which
        // helps in matching it to the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
