/*
 * Provides typed fields for a summary layout under a ConstraintLayout root: a separator, a title
 * and subtitle, a details container, a price and an address line. inflate creates the root from
 * its layout resource, optionally adds it to a parent, and hands it to bind. bind resolves each
 * child by id in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class PropertySummaryBinding {
    private final ConstraintLayout rootLayout;

    public final View separator;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final ConstraintLayout detailsLayout;

    public final FontTextView priceText;

    public final FontTextView addressText;

    private PropertySummaryBinding(
            ConstraintLayout rootLayout,
            View separator,
            FontTextView titleText,
            FontTextView subtitleText,
            ConstraintLayout detailsLayout,
            FontTextView priceText,
            FontTextView addressText) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.priceText = priceText;
        this.addressText = addressText;
    }

    /**
     * Six lookups run in order; the id variable carries the current one into the exception if a
     * lookup returns null.
     */
    public static PropertySummaryBinding bind(View rootView) {
        int id = ResourceIds.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = ResourceIds.summaryTitle;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.summarySubtitle;
                FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ResourceIds.summaryDetails;
                    ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (detailsLayout != null) {
                        id = ResourceIds.summaryPrice;
                        FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                        if (priceText != null) {
                            // The address field is found through the bottomText id, the same id
                            // ThumbnailBinding2 uses for its caption and CardItemBinding3 for its
                            // footer text.
                            id = ResourceIds.bottomText;
                            FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                            if (addressText != null) {
                                return new PropertySummaryBinding((ConstraintLayout) rootView, separator, titleText, subtitleText, detailsLayout, priceText, addressText);
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout without the price view passes the first four lookups and then fails
        // with a message naming summaryPrice.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Only this three-argument form exists here. parent may be null only when attachToParent is
     * false, since otherwise addView is called on it.
     */
    public static PropertySummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, so the returned view is the summary root, which
        // bind then casts to ConstraintLayout.
        View rootView = inflater.inflate(LayoutIds.propertySummary, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
