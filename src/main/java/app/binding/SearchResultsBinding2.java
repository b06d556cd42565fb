/*
 * Binds the search results layout, whose root is a LinearLayout, to typed fields. inflate builds
 * it from LayoutIds.searchResults, and bind fills six child references by id, using the root
 * itself for listContainer. The one-argument inflate covers the case with no parent. No accessor
 * returns the root, so callers reach it through listContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding2 {
    private final LinearLayout rootLayout;
    public final View divider;
    public final FontEditText searchField;
    public final RecyclerView resultsList;
    public final LinearLayout listContainer;
    public final LinearLayout filterPanel;
    public final FontTextView emptyTitle;
    public final FontTextView emptyMessage;

    private SearchResultsBinding2(LinearLayout rootLayout, View divider, FontEditText searchField, RecyclerView resultsList, LinearLayout listContainer, LinearLayout filterPanel, FontTextView emptyTitle, FontTextView emptyMessage) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.searchField = searchField;
        this.resultsList = resultsList;
        this.listContainer = listContainer;
        this.filterPanel = filterPanel;
        this.emptyTitle = emptyTitle;
        this.emptyMessage = emptyMessage;
    }

    public static SearchResultsBinding2 inflate(LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so addView is never reached and the view
        // gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static SearchResultsBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.searchResults, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static SearchResultsBinding2 bind(View view) {
        int id = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.searchField;
            FontEditText searchField = (FontEditText)ViewBindings.findChildViewById(view, id);
            if (searchField != null) {
                id = ResourceIds.resultsList;
                RecyclerView resultsList = (RecyclerView)ViewBindings.findChildViewById(view, id);
                if (resultsList != null) {
                    // The root layout also serves as listContainer.
                    LinearLayout rootLayout = (LinearLayout)view;
                    // The root is cast just above, after resultsList is found and before
                    // filterPanel, so a root that is not a LinearLayout throws ClassCastException
                    // before the last three lookups run.
                    id = ResourceIds.filterPanel;
                    LinearLayout filterPanel = (LinearLayout)ViewBindings.findChildViewById(view, id);
                    if (filterPanel != null) {
                        // emptyTitle is filled from ResourceIds.labelText, so a missing emptyTitle
                        // is reported under the labelText resource name.
                        id = ResourceIds.labelText;
                        FontTextView emptyTitle = (FontTextView)ViewBindings.findChildViewById(view, id);
                        if (emptyTitle != null) {
                            id = ResourceIds.emptyMessage;
                            FontTextView emptyMessage = (FontTextView)ViewBindings.findChildViewById(view, id);
                            if (emptyMessage != null) {
                                // rootLayout fills two parameters, the root and listContainer, so
                                // both fields refer to one object.
                                return new SearchResultsBinding2(rootLayout, divider, searchField, resultsList, rootLayout, filterPanel, emptyTitle, emptyMessage);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
