/*
 * Binds a search form layout: two dividers, four text views and an EditText for the query, all
 * below a ConstraintLayout root. The inflate overloads create the layout from
 * LayoutIds.searchFormLayout and hand the root to bind. bind resolves each ID in order and throws
 * a NullPointerException naming the first that is missing. getRoot returns the root given to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class SearchFormBinding {
    private final ConstraintLayout rootLayout;

    public final View dividerOne;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final FontTextView detailText;

    public final View dividerTwo;

    public final FontTextView actionText;

    /**
     * Typed as the platform EditText rather than a FontEditText, so any EditText subclass under
     * that ID passes the cast.
     */
    public final EditText searchInput;

    private SearchFormBinding(ConstraintLayout rootLayout, View dividerOne, FontTextView titleText,
            FontTextView subtitleText, FontTextView detailText, View dividerTwo, FontTextView actionText,
            EditText searchInput) {
        this.rootLayout = rootLayout;
        this.dividerOne = dividerOne;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.dividerTwo = dividerTwo;
        this.actionText = actionText;
        this.searchInput = searchInput;
    }

    /**
     * The root cast happens in the final constructor call, after all seven lookups, so a root of
     * the wrong type is reported only once every child was found.
     */
    public static SearchFormBinding bind(View view) {
        final int divider = au.com.evtevik.ResourceIds.divider;
        // Uses the divider ID also read by ListingCardBinding2. The lookup is limited to this
        // root's descendants, so each binding finds the divider under its own root.
        final View dividerOne = ViewBindings.findChildViewById(view, divider);
        if (dividerOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(divider)));
        }
        final int searchFormTitleText = au.com.evtevik.ResourceIds.searchFormTitleText;
        final FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, searchFormTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(searchFormTitleText)));
        }
        final int searchFormSubtitleText = au.com.evtevik.ResourceIds.searchFormSubtitleText;
        final FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(view, searchFormSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(searchFormSubtitleText)));
        }
        final int searchFormDetailText = au.com.evtevik.ResourceIds.searchFormDetailText;
        final FontTextView detailText = (FontTextView) ViewBindings.findChildViewById(view, searchFormDetailText);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(searchFormDetailText)));
        }
        final int searchFormDividerTwo = au.com.evtevik.ResourceIds.searchFormDividerTwo;
        final View dividerTwo = ViewBindings.findChildViewById(view, searchFormDividerTwo);
        if (dividerTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(searchFormDividerTwo)));
        }
        final int searchFormActionText = au.com.evtevik.ResourceIds.searchFormActionText;
        final FontTextView actionText = (FontTextView) ViewBindings.findChildViewById(view, searchFormActionText);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(searchFormActionText)));
        }
        final int searchFormSearchInput = au.com.evtevik.ResourceIds.searchFormSearchInput;
        final EditText searchInput = (EditText) ViewBindings.findChildViewById(view, searchFormSearchInput);
        if (searchInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(searchFormSearchInput)));
        }
        return new SearchFormBinding((ConstraintLayout) view, dividerOne, titleText, subtitleText, detailText, dividerTwo, actionText, searchInput);

    }

    /**
     * Inflates with no parent and no attachment, so the caller places getRoot() into a hierarchy.
     */
    public static SearchFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the form root rather than parent; when parent
        // is given, it only supplies layout params.
        final View root = inflater.inflate(au.com.evtevik.LayoutIds.searchFormLayout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);

    }

    /**
     * Returns the view that bind cast to ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
