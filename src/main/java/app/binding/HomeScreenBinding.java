/*
 * Gives typed access to the views of the home screen layout, so callers reach each widget through
 * a field instead of repeated lookups. inflate builds the hierarchy from LayoutIds.homeScreen,
 * adds it to a parent if asked, and hands it to bind. bind resolves twenty-four children by id and
 * passes them, with the root, to the private constructor. The toolbar include is found as its own
 * View and then wrapped by ToolbarButtonsBinding.bind, so this binding holds a nested binding
 * rather than the include's inner widgets. All references are final and set once, and an instance
 * is only built after every lookup has returned a view.
 */
package app.binding;

import evtevik.support.v4.widget.RefreshProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class HomeScreenBinding {
    /**
     * The root of the hierarchy, kept private and handed out through getRoot; bind fills it by
     * casting the view it receives rather than by a lookup, so it is the same object the caller
     * passed in.
     */
    private final ConstraintLayout rootLayout;
    public final AppBarLayout appBar;
    public final ImageView logo;
    public final ConstraintLayout contentLayout;
    public final CoordinatorLayout coordinator;
    /**
     * A nested binding built by ToolbarButtonsBinding.bind from the view with id toolbarInclude,
     * rather than a raw view reference.
     */
    public final ToolbarButtonsBinding toolbarInclude;
    public final FontEditText searchField;
    public final FontTextView headerTitle;
    public final RecyclerView listView;
    public final ConstraintLayout listLayout;
    public final RecyclerView secondaryList;
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout emptyLayout;
    public final LinearLayout footerPanel;
    public final FontTextView tabTitleA;
    public final FontTextView tabTitleB;
    public final FontTextView subtitleA;
    public final FontTextView subtitleB;
    public final ConstraintLayout bannerLayout;
    public final ConstraintLayout progressLayout;
    public final RefreshProgressBar refreshBar;
    public final FontTextView statusText;
    /**
     * Filled from the view whose id is ResourceIds.labelText, not an id named after this field, so
     * changing labelText in the layout changes what this field points at.
     */
    public final FontTextView counterText;
    public final TabLayout tabs;
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after every lookup has returned non-null, so each view field on a
     * constructed instance is non-null.
     */
    private HomeScreenBinding(ConstraintLayout rootLayout, AppBarLayout appBar, ImageView logo, ConstraintLayout contentLayout, CoordinatorLayout coordinator, ToolbarButtonsBinding toolbarInclude, FontEditText searchField, FontTextView headerTitle, RecyclerView listView, ConstraintLayout listLayout, RecyclerView secondaryList, FragmentContainerView fragmentContainer, ConstraintLayout emptyLayout, LinearLayout footerPanel, FontTextView tabTitleA, FontTextView tabTitleB, FontTextView subtitleA, FontTextView subtitleB, ConstraintLayout bannerLayout, ConstraintLayout progressLayout, RefreshProgressBar refreshBar, FontTextView statusText, FontTextView counterText, TabLayout tabs, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.logo = logo;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.toolbarInclude = toolbarInclude;
        this.searchField = searchField;
        this.headerTitle = headerTitle;
        this.listView = listView;
        this.listLayout = listLayout;
        this.secondaryList = secondaryList;
        this.fragmentContainer = fragmentContainer;
        this.emptyLayout = emptyLayout;
        this.footerPanel = footerPanel;
        this.tabTitleA = tabTitleA;
        this.tabTitleB = tabTitleB;
        this.subtitleA = subtitleA;
        this.subtitleB = subtitleB;
        this.bannerLayout = bannerLayout;
        this.progressLayout = progressLayout;
        this.refreshBar = refreshBar;
        this.statusText = statusText;
        this.counterText = counterText;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    /**
     * Returns the exact view given to bind, not a copy.
     */
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true. The inflater can still
     * use parent to build layout params, and the returned view is the layout's own root, which
     * bind needs in order to cast it; the view is then added by the explicit addView below.
     */
    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.homeScreen, parent, false);
        // attachToParent needs a non-null parent; with a null parent this branch throws a
        // NullPointerException from addView.
        if (attachToParent) {
            parent.addView(view);
        }

        // bind runs after addView, so if a required child is absent, the exception propagates with
        // the view already attached to parent.
        return bind(view);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static HomeScreenBinding bind(View view) {
        // id is reassigned before each lookup and never after a failed check, so when the nested
        // ifs fall through it still holds the id whose lookup came back null. For example, if
        // appBar and logo exist but contentLayout does not, id ends as ResourceIds.contentLayout
        // and the message names that resource.
        int id = ResourceIds.appBar;
        // findChildViewById searches the children of view and their descendants but not view
        // itself. It returns null when view is not a ViewGroup, and if an id repeats it returns
        // the first match in child order.
        AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ResourceIds.logo;
            // Each cast throws ClassCastException if the view with that id has another type;
            // nothing here catches it, so that case never produces the missing-view message.
            ImageView logo = (ImageView)ViewBindings.findChildViewById(view, id);
            if (logo != null) {
                id = ResourceIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = ResourceIds.coordinator;
                    CoordinatorLayout coordinator = (CoordinatorLayout)ViewBindings.findChildViewById(view, id);
                    if (coordinator != null) {
                        id = ResourceIds.toolbarInclude;
                        // The include is fetched as a plain View and only checked for presence
                        // here; its inner widgets are resolved by ToolbarButtonsBinding.bind, and
                        // this method does not catch anything that call throws.
                        View toolbarIncludeView = ViewBindings.findChildViewById(view, id);
                        if (toolbarIncludeView != null) {
                            ToolbarButtonsBinding toolbarInclude = ToolbarButtonsBinding.bind(toolbarIncludeView);
                            id = ResourceIds.searchField;
                            FontEditText searchField = (FontEditText)ViewBindings.findChildViewById(view, id);
                            if (searchField != null) {
                                id = ResourceIds.headerTitle;
                                FontTextView headerTitle = (FontTextView)ViewBindings.findChildViewById(view, id);
                                if (headerTitle != null) {
                                    id = ResourceIds.listView;
                                    RecyclerView listView = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                    if (listView != null) {
                                        id = ResourceIds.listLayout;
                                        ConstraintLayout listLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                        if (listLayout != null) {
                                            id = ResourceIds.secondaryList;
                                            RecyclerView secondaryList = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                            if (secondaryList != null) {
                                                id = ResourceIds.fragmentContainer;
                                                FragmentContainerView fragmentContainer = (FragmentContainerView)ViewBindings.findChildViewById(view, id);
                                                if (fragmentContainer != null) {
                                                    id = ResourceIds.emptyLayout;
                                                    ConstraintLayout emptyLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                    if (emptyLayout != null) {
                                                        id = ResourceIds.footerPanel;
                                                        LinearLayout footerPanel = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                        if (footerPanel != null) {
                                                            id = ResourceIds.tabTitleA;
                                                            FontTextView tabTitleA = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                            if (tabTitleA != null) {
                                                                id = ResourceIds.tabTitleB;
                                                                FontTextView tabTitleB = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                if (tabTitleB != null) {
                                                                    id = ResourceIds.subtitleA;
                                                                    FontTextView subtitleA = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                    if (subtitleA != null) {
                                                                        id = ResourceIds.subtitleB;
                                                                        FontTextView subtitleB = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                        if (subtitleB != null) {
                                                                            id = ResourceIds.bannerLayout;
                                                                            ConstraintLayout bannerLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                            if (bannerLayout != null) {
                                                                                id = ResourceIds.progressLayout;
                                                                                ConstraintLayout progressLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                                                if (progressLayout != null) {
                                                                                    id = ResourceIds.refreshBar;
                                                                                    RefreshProgressBar refreshBar = (RefreshProgressBar)ViewBindings.findChildViewById(view, id);
                                                                                    if (refreshBar != null) {
                                                                                        id = ResourceIds.statusText;
                                                                                        FontTextView statusText = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                                        if (statusText != null) {
                                                                                            // The lookup uses labelText, so a missing
                                                                                            // counterText is reported under the labelText
                                                                                            // resource name.
                                                                                            id = ResourceIds.labelText;
                                                                                            FontTextView counterText = (FontTextView)ViewBindings.findChildViewById(view, id);
                                                                                            if (counterText != null) {
                                                                                                id = ResourceIds.tabs;
                                                                                                TabLayout tabs = (TabLayout)ViewBindings.findChildViewById(view, id);
                                                                                                if (tabs != null) {
                                                                                                    id = ResourceIds.toolbar;
                                                                                                    Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                                                                                                    if (toolbar != null) {
                                                                                                        // The root is cast only here, after all twenty-four
                                                                                                        // children were found, so a root that is not a
                                                                                                        // ConstraintLayout fails with a ClassCastException
                                                                                                        // rather than the missing-view message.
                                                                                                        return new HomeScreenBinding((ConstraintLayout)view, appBar, logo, contentLayout, coordinator, toolbarInclude, searchField, headerTitle, listView, listLayout, secondaryList, fragmentContainer, emptyLayout, footerPanel, tabTitleA, tabTitleB, subtitleA, subtitleB, bannerLayout, progressLayout, refreshBar, statusText, counterText, tabs, toolbar);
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
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns id into its full
        // package:type/entry name, and throws Resources.NotFoundException instead if these
        // resources do not know the id.
        String resourceName = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name; for example, a missing toolbar
        // gives the prefix plus the full name of ResourceIds.toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
