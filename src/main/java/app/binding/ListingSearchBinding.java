/*
 * Gives typed access to a layout rooted in a LinearLayout. It has a header with logo, title and
 * close button, a filter area with a chip container, a sort RadioGroup with an options row and
 * four radio buttons, a results RecyclerView, a fragment container and a horizontal tab scroller.
 * Callers either inflate the layout through one of the two inflate overloads or pass an existing
 * tree to bind, and both routes end in bind. bind requires all nineteen children, so a returned
 * binding has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class ListingSearchBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout chipContainer;

    /**
     * Only the container view is held here; no fragment is added by this binding.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ConstraintLayout filterLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RadioButton radioButtonFour;

    @NonNull
    public final RadioButton radioButtonOne;

    @NonNull
    public final RadioButton radioButtonThree;

    @NonNull
    public final RadioButton radioButtonTwo;

    @NonNull
    public final RecyclerView resultsList;

    /**
     * The Guideline children are required like any other view; if one is absent, bind fails the
     * same way.
     */
    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final FontTextView subtitleText;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final HorizontalScrollView tabScroll;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final RadioGroup sortGroup;

    /**
     * Takes the root plus nineteen children in the same order that bind finds them. Several share
     * a type: four RadioButtons, two Guidelines, two ConstraintLayouts and two FontTextViews. A
     * misordered argument would therefore compile yet swap views.
     */
    private ListingSearchBinding(@NonNull LinearLayout rootView, @NonNull View dividerView,
            @NonNull ImageView logoImage, @NonNull Guideline topGuideline,
            @NonNull ConstraintLayout headerLayout, @NonNull FontTextView titleText,
            @NonNull ConstraintLayout filterLayout, @NonNull LinearLayout chipContainer,
            @NonNull FragmentContainerView fragmentContainer, @NonNull RecyclerView resultsList,
            @NonNull RadioGroup sortGroup, @NonNull LinearLayout optionsLayout,
            @NonNull RadioButton radioButtonOne, @NonNull RadioButton radioButtonTwo,
            @NonNull RadioButton radioButtonThree, @NonNull RadioButton radioButtonFour,
            @NonNull ImageButton closeButton, @NonNull Guideline bottomGuideline,
            @NonNull FontTextView subtitleText, @NonNull HorizontalScrollView tabScroll) {
        this.root = rootView;
        this.dividerView = dividerView;
        this.logoImage = logoImage;
        this.topGuideline = topGuideline;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.filterLayout = filterLayout;
        this.chipContainer = chipContainer;
        this.fragmentContainer = fragmentContainer;
        this.resultsList = resultsList;
        this.sortGroup = sortGroup;
        this.optionsLayout = optionsLayout;
        this.radioButtonOne = radioButtonOne;
        this.radioButtonTwo = radioButtonTwo;
        this.radioButtonThree = radioButtonThree;
        this.radioButtonFour = radioButtonFour;
        this.closeButton = closeButton;
        this.bottomGuideline = bottomGuideline;
        this.subtitleText = subtitleText;
        this.tabScroll = tabScroll;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Delegates with a null parent and no attaching. The inflater then has no parent from which to
     * build layout params, so the root's own layout attributes are not applied and the caller adds
     * the view wherever it is needed.
     */
    @NonNull
    public static ListingSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListingSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but false lets the inflater build layout params for the root from
        // that parent without attaching it. With true, the inflater would return the parent
        // instead, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.listing_search, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it dereferences parent, so that case
            // needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListingSearchBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // Nineteen lookups run in order, and the id is reassigned before each one, so a break
        // leaves it on the failing view. For example, if radio_button_three is absent, the first
        // thirteen lookups succeed and the message names radio_button_three.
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

            id = R.id.filter_layout;
            ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.chip_container;
            LinearLayout chipContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (chipContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            // Each cast throws ClassCastException if the id resolves to a view of another type;
            // only a null result takes the missing-view path.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.results_list;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            id = R.id.sort_group;
            RadioGroup sortGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (sortGroup == null) {
                break missingId;
            }

            id = R.id.options_layout;
            LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.radio_button_one;
            RadioButton radioButtonOne = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButtonOne == null) {
                break missingId;
            }

            id = R.id.radio_button_two;
            RadioButton radioButtonTwo = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButtonTwo == null) {
                break missingId;
            }

            id = R.id.radio_button_three;
            RadioButton radioButtonThree = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButtonThree == null) {
                break missingId;
            }

            id = R.id.radio_button_four;
            RadioButton radioButtonFour = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButtonFour == null) {
                break missingId;
            }

            id = R.id.header_button;
            // The close button is found under the header_button id, so renaming the field does not
            // change which view is bound.
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.bottom_guideline;
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tab_scroll;
            HorizontalScrollView tabScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (tabScroll == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // the lookups have passed.
            return new ListingSearchBinding((LinearLayout) rootView, dividerView, logoImage, topGuideline,
                    headerLayout, titleText, filterLayout, chipContainer, fragmentContainer, resultsList,
                    sortGroup, optionsLayout, radioButtonOne, radioButtonTwo, radioButtonThree, radioButtonFour,
                    closeButton, bottomGuideline, subtitleText, tabScroll);
        }
        // Built only after a break, from the id left by the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
