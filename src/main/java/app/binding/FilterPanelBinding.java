/*
 * Binds the views of a filter panel whose root is a ConstraintLayout: sort options, price and
 * range containers, a list of suburbs, result and apply texts. inflate builds the tree from
 * LayoutIds.filterPanel and passes the root to bind. bind walks the required children in order and
 * throws on the first one missing. It accepts null for two optional views, bedsContainer and
 * adContainer. It also wraps an included sub-layout in its own ToolbarButtonsBinding. Callers must
 * null-check the two optional fields before using them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class FilterPanelBinding {
    private final ConstraintLayout root;

    public final ImageButton closeButton;

    public final ConstraintLayout filterContainer;

    public final RadioGroup sortGroup;

    public final ConstraintLayout priceContainer;

    /**
     * May be null when the inflated layout has no view with this ID; bind stores whatever the
     * lookup returned without checking it.
     */
    public final ConstraintLayout bedsContainer;

    public final RecyclerView suburbList;

    /**
     * Optional like bedsContainer: null if absent, never a cause for bind to throw.
     */
    public final FrameLayout adContainer;

    public final FontTextView heading;

    public final ConstraintLayout rangeContainer;

    public final FontTextView minLabel;

    public final FontTextView maxLabel;

    public final ConstraintLayout ownerContainer;

    public final FontTextView resultCount;

    public final FrameLayout bannerFrame;

    /**
     * Holds a nested binding rather than a view. The included root view is reached through that
     * binding, not through a field here.
     */
    public final ToolbarButtonsBinding includedPanel;

    public final RelativeLayout footerLayout;

    public final FontTextView applyText;

    private FilterPanelBinding(ConstraintLayout root, ImageButton closeButton,
            ConstraintLayout filterContainer, RadioGroup sortGroup, ConstraintLayout priceContainer,
            ConstraintLayout bedsContainer, RecyclerView suburbList, FrameLayout adContainer,
            FontTextView heading, ConstraintLayout rangeContainer, FontTextView minLabel,
            FontTextView maxLabel, ConstraintLayout ownerContainer, FontTextView resultCount,
            FrameLayout bannerFrame, ToolbarButtonsBinding includedPanel,
            RelativeLayout footerLayout, FontTextView applyText) {
        this.root = root;
        this.closeButton = closeButton;
        this.filterContainer = filterContainer;
        this.sortGroup = sortGroup;
        this.priceContainer = priceContainer;
        this.bedsContainer = bedsContainer;
        this.suburbList = suburbList;
        this.adContainer = adContainer;
        this.heading = heading;
        this.rangeContainer = rangeContainer;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.ownerContainer = ownerContainer;
        this.resultCount = resultCount;
        this.bannerFrame = bannerFrame;
        this.includedPanel = includedPanel;
        this.footerLayout = footerLayout;
        this.applyText = applyText;
    }

    /**
     * Returns the inflated ConstraintLayout that bind received.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Builds the panel without a parent, leaving it detached, with no parent-derived layout
     * params.
     */
    public static FilterPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachParent is true, parent must be non-null, since addView is called on it.
     */
    public static FilterPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachParent) {
        // Inflating against the parent with attachToRoot false gives layout params from the parent
        // while keeping the inflated root as the returned view.
        View root = inflater.inflate(LayoutIds.filterPanel, parent, false);
        if (attachParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. The cast at the return throws a
     * ClassCastException otherwise, but only after every required lookup has passed.
     */
    public static FilterPanelBinding bind(View rootView) {
        int id;
        // A break from this labeled block skips the return and falls through to the throw, which
        // reports the last ID assigned.
        missingView: {
            id = ResourceIds.closeButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingView;
            }

            id = ResourceIds.filterContainer;
            ConstraintLayout filterContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingView;
            }

            id = ResourceIds.sortGroup;
            RadioGroup sortGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (sortGroup == null) {
                break missingView;
            }

            id = ResourceIds.priceContainer;
            ConstraintLayout priceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (priceContainer == null) {
                break missingView;
            }

            // Optional view; may be null.
            ConstraintLayout bedsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                    ResourceIds.bedsContainer);

            // id is set again here because the optional lookup above left it holding
            // priceContainer's ID; if suburbList is absent, the message must name suburbList.
            id = ResourceIds.suburbList;
            RecyclerView suburbList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (suburbList == null) {
                break missingView;
            }

            // Optional view; may be null.
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView,
                    ResourceIds.adContainer);

            id = ResourceIds.heading;
            FontTextView heading = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingView;
            }

            id = ResourceIds.rangeContainer;
            ConstraintLayout rangeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rangeContainer == null) {
                break missingView;
            }

            id = ResourceIds.minLabel;
            FontTextView minLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingView;
            }

            id = ResourceIds.maxLabel;
            FontTextView maxLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingView;
            }

            id = ResourceIds.ownerContainer;
            ConstraintLayout ownerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ownerContainer == null) {
                break missingView;
            }

            id = ResourceIds.resultCount;
            FontTextView resultCount = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (resultCount == null) {
                break missingView;
            }

            id = ResourceIds.bannerFrame;
            FrameLayout bannerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerFrame == null) {
                break missingView;
            }

            id = ResourceIds.includedPanel;
            // Found as a plain View, because it only serves as the root for the nested binding.
            View includedPanel = ViewBindings.findChildViewById(rootView, id);
            if (includedPanel == null) {
                break missingView;
            }
            // Passes the included view as the nested binding's root, so its lookups start there
            // rather than at this panel's root. Anything that call throws leaves this method
            // directly, without reaching the message below.
            ToolbarButtonsBinding binding_includedPanel = ToolbarButtonsBinding.bind(includedPanel);

            id = ResourceIds.footerLayout;
            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingView;
            }

            id = ResourceIds.applyText;
            FontTextView applyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (applyText == null) {
                break missingView;
            }

            return new FilterPanelBinding((ConstraintLayout) rootView, closeButton, filterContainer,
                    sortGroup, priceContainer, bedsContainer, suburbList, adContainer, heading,
                    rangeContainer, minLabel, maxLabel, ownerContainer, resultCount, bannerFrame,
                    binding_includedPanel, footerLayout, applyText);
        }
        // Formats the first required ID not found into the exception message by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
