/*
 * Gives typed access to a search screen rooted in a LinearLayout: a header with logo, title and a
 * button, a text input, a results RecyclerView, two guidelines and footer text. Callers get a
 * binding either from one of the two inflate overloads, which inflate the search results layout,
 * or by passing an existing tree to bind. bind requires all ten children in a fixed order and
 * throws naming the first id it cannot find. A returned binding therefore has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontEditText;
import au.com.evtevik.View.FontTextView;

public final class SearchResultsBinding3 {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final RecyclerView resultsList;

    /**
     * The field is named searchButton, but it is bound from the header_button id.
     */
    @NonNull
    public final ImageButton searchButton;

    /**
     * A FontEditText, so callers read the typed query from this view.
     */
    @NonNull
    public final FontEditText searchInput;

    @NonNull
    public final Guideline bottomGuideline;

    /**
     * The field is named footerText, but it is bound from the subtitle_text id.
     */
    @NonNull
    public final FontTextView footerText;

    /**
     * Parameters follow bind's lookup order. Two Guidelines and two FontTextViews share types, so
     * swapping either pair would compile but bind the wrong views.
     */
    private SearchResultsBinding3(@NonNull LinearLayout rootView, @NonNull View dividerView,
            @NonNull ImageView logoImage, @NonNull Guideline topGuideline,
            @NonNull ConstraintLayout headerLayout, @NonNull FontTextView titleText,
            @NonNull RecyclerView resultsList, @NonNull ImageButton searchButton,
            @NonNull FontEditText searchInput, @NonNull Guideline bottomGuideline,
            @NonNull FontTextView footerText) {
        this.root = rootView;
        this.dividerView = dividerView;
        this.logoImage = logoImage;
        this.topGuideline = topGuideline;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.resultsList = resultsList;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.bottomGuideline = bottomGuideline;
        this.footerText = footerText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchResultsBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's layout attributes are not
        // applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's root for bind; the parent is
        // still used to build that root's layout params.
        View root = inflater.inflate(R.layout.search_results, parent, false);
        // When this is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsBinding3 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id changes before every lookup, so a break identifies the failing child. For
        // example, if search_input is missing, the seven lookups from divider to header_button
        // succeed and the message names search_input.
        missingId: {
            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.search_results_list;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            id = R.id.header_button;
            ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.search_input;
            // If the search_input id resolves to a view that is not a FontEditText, this cast
            // throws ClassCastException rather than giving the missing-view message.
            FontEditText searchInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.bottom_guideline;
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Cast last, after all ten children are found; a root that is not a LinearLayout
            // throws here.
            return new SearchResultsBinding3((LinearLayout) rootView, dividerView, logoImage, topGuideline,
                    headerLayout, titleText, resultsList, searchButton, searchInput, bottomGuideline,
                    footerText);
        }
        // Turns the id left by the failing lookup into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
