/*
 * Binds the search results layout: a header with title and two texts, a tab bar, a swipe-refresh
 * container, a progress bar, the results list and an empty-state text. inflate builds the tree
 * from LayoutIds.searchResults0 and passes the root to bind. bind requires all ten children and
 * fails on the first absent one. The completed binding holds the views in final public fields,
 * with the ConstraintLayout root behind getRoot.
 */
package app.binding;

import evtevik.support.v4.widget.RefreshProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding {
    private final ConstraintLayout root;

    public final View divider;

    public final FontTextView emptyText;

    public final FontTextView firstText;

    public final LinearLayout headerLayout;

    /**
     * Found under ResourceIds.progressBar and cast to RefreshProgressBar; any other class there
     * fails with ClassCastException.
     */
    public final RefreshProgressBar progressBar;

    /**
     * Found under ResourceIds.resultsList.
     */
    public final RecyclerView recyclerView;

    public final FontTextView secondText;

    /**
     * Required like every other child: a layout without ResourceIds.swipeRefresh fails bind.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final TabLayout tabLayout;

    public final FontTextView titleText;

    private SearchResultsBinding(ConstraintLayout root,
            View divider,
            FontTextView emptyText,
            FontTextView firstText,
            LinearLayout headerLayout,
            RefreshProgressBar progressBar,
            RecyclerView recyclerView,
            FontTextView secondText,
            SwipeRefreshLayout swipeRefresh,
            TabLayout tabLayout,
            FontTextView titleText) {
        this.root = root;
        this.divider = divider;
        this.emptyText = emptyText;
        this.firstText = firstText;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.secondText = secondText;
        this.swipeRefresh = swipeRefresh;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup order is resultsDivider, resultsTitle, resultsHeader, headerFirstText,
     * headerSecondText, progressBar, resultsList, emptyText, swipeRefresh, tabLayout. i is set
     * before each, so if the header texts are present but the progress bar is not, i holds
     * ResourceIds.progressBar and the message names it.
     */
    public static SearchResultsBinding bind(View view) {
        int i = ResourceIds.resultsDivider;
        View divider = ViewBindings.findChildViewById(view, i);
        if (divider != null) {
            i = ResourceIds.resultsTitle;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, i);
            if (titleText != null) {
                i = ResourceIds.resultsHeader;
                LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (headerLayout != null) {
                    i = ResourceIds.headerFirstText;
                    FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(view, i);
                    if (firstText != null) {
                        i = ResourceIds.headerSecondText;
                        FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(view, i);
                        if (secondText != null) {
                            i = ResourceIds.progressBar;
                            RefreshProgressBar progressBar = (RefreshProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = ResourceIds.resultsList;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = ResourceIds.emptyText;
                                    FontTextView emptyText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                    if (emptyText != null) {
                                        i = ResourceIds.swipeRefresh;
                                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, i);
                                        if (swipeRefresh != null) {
                                            i = ResourceIds.tabLayout;
                                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, i);
                                            if (tabLayout != null) {
                                                // The root is cast only here, after all ten lookups;
                                                // arguments are positional and four are
                                                // FontTextViews, so keep them aligned with the
                                                // constructor.
                                                return new SearchResultsBinding((ConstraintLayout) view, divider, emptyText, firstText, headerLayout, progressBar, recyclerView, secondText, swipeRefresh, tabLayout, titleText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters during inflation; addView below attaches, and
        // a null parent with attachToParent true throws there.
        View root = inflater.inflate(LayoutIds.searchResults0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
