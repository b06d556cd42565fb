/*
 * Binds the search bar layout to its title and subtitle texts and its FontEditText input, exposing
 * the ConstraintLayout root both through getRoot and as the public container field. inflate
 * creates the tree from the search_bar layout and attaches it to the parent only on request. It
 * then calls bind, which checks the three children in order and throws an exception naming the
 * first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

/**
 * View binding for the search bar layout.
 */
public final class SearchBarBinding2 {
    private final ConstraintLayout rootView;

    public final FontTextView titleView;

    public final FontTextView subtitleView;

    public final FontEditText searchInput;

    /**
     * Same object as rootView; bind sets both from the incoming view rather than looking up a
     * separate id.
     */
    public final ConstraintLayout container;

    private SearchBarBinding2(ConstraintLayout rootView, FontTextView titleView, FontTextView subtitleView,
            FontEditText searchInput, ConstraintLayout container) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.searchInput = searchInput;
        this.container = container;
    }

    public static SearchBarBinding2 bind(View view) {
        // id follows the current lookup; if the title and subtitle resolve but search_input does
        // not, the message names search_input.
        int id = ResourceIds.search_bar_title;
        FontTextView titleView = (FontTextView) ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = ResourceIds.search_bar_subtitle;
            FontTextView subtitleView = (FontTextView) ViewBindings.findChildViewById(view, id);
            if (subtitleView != null) {
                id = ResourceIds.search_input;
                FontEditText searchInput = (FontEditText) ViewBindings.findChildViewById(view, id);
                if (searchInput != null) {
                    // The root is cast only after all three children resolve, so a wrong root
                    // class surfaces as ClassCastException, not as the missing-view message.
                    ConstraintLayout container = (ConstraintLayout) view;
                    return new SearchBarBinding2((ConstraintLayout) view, titleView, subtitleView, searchInput, container);
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static SearchBarBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects, not the
        // parent.
        View root = inflater.inflate(LayoutIds.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
