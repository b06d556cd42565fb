/*
 * Maps a property details layout onto eighteen typed view fields under a ConstraintLayout root.
 * bind takes a view inflated elsewhere and looks up seventeen children by id in a fixed order. The
 * first one it cannot find stops binding with a NullPointerException naming that id. contentLayout
 * is not looked up: it is the root view itself, so contentLayout and getRootView() return the same
 * object. All fields are final and are set once in the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class PropertyDetailsBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout topLayout;

    public final ImageView image;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final LinearLayout detailsLayout;

    /**
     * dividerTop and dividerBottom are kept as plain View with no cast, so any view type with
     * these ids is accepted.
     */
    public final View dividerTop;

    public final View dividerBottom;

    public final FontTextView priceText;

    public final FontTextView addressText;

    public final LinearLayout featuresLayout;

    public final FontTextView bedroomsText;

    public final FontTextView bathroomsText;

    public final LinearLayout parkingLayout;

    public final ConstraintLayout contentLayout;

    public final LinearLayout footerLayout;

    public final FontTextView footerText;

    public final FontTextView dateText;

    public final FontTextView statusText;

    private PropertyDetailsBinding(ConstraintLayout rootView, LinearLayout topLayout, ImageView image,
            FontTextView titleText, FontTextView subtitleText, LinearLayout detailsLayout, View dividerTop,
            View dividerBottom, FontTextView priceText, FontTextView addressText, LinearLayout featuresLayout,
            FontTextView bedroomsText, FontTextView bathroomsText, LinearLayout parkingLayout,
            ConstraintLayout contentLayout, LinearLayout footerLayout, FontTextView footerText, FontTextView dateText,
            FontTextView statusText) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.priceText = priceText;
        this.addressText = addressText;
        this.featuresLayout = featuresLayout;
        this.bedroomsText = bedroomsText;
        this.bathroomsText = bathroomsText;
        this.parkingLayout = parkingLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. It is cast once after thirteen lookups, for
     * contentLayout, and again for the holder's root. A wrong root type therefore surfaces as
     * ClassCastException only if all of those thirteen views exist.
     */
    public static PropertyDetailsBinding bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        LinearLayout topLayout;
        ImageView image;
        FontTextView titleText;
        FontTextView subtitleText;
        LinearLayout detailsLayout;
        View dividerTop;
        View dividerBottom;
        FontTextView priceText;
        FontTextView addressText;
        LinearLayout featuresLayout;
        FontTextView bedroomsText;
        FontTextView bathroomsText;
        LinearLayout parkingLayout;
        ConstraintLayout contentLayout;
        LinearLayout footerLayout;
        FontTextView footerText;
        FontTextView dateText;
        FontTextView statusText;
        int id;
        // The return at the end is the only normal exit from this labeled block. Each failed
        // lookup breaks to the throw with id set to the view that was missing. When several are
        // absent, the first in this order is the one reported.
        missingId: {
            id = ResourceIds.propertyTopLayout;
            topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }
            id = ResourceIds.propertyImage;
            image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.propertyTitleText;
            titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.propertySubtitleText;
            subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ResourceIds.propertyDetailsLayout;
            detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = ResourceIds.propertyDividerTop;
            // The result is stored without a cast, so this lookup cannot fail on type and fails
            // only when the id is absent.
            dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }
            id = ResourceIds.propertyDividerBottom;
            dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }
            id = ResourceIds.propertyPriceText;
            priceText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = ResourceIds.propertyAddressText;
            addressText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }
            id = ResourceIds.propertyFeaturesLayout;
            featuresLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (featuresLayout == null) {
                break missingId;
            }
            id = ResourceIds.propertyBedroomsText;
            bedroomsText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (bedroomsText == null) {
                break missingId;
            }
            id = ResourceIds.propertyBathroomsText;
            bathroomsText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (bathroomsText == null) {
                break missingId;
            }
            id = ResourceIds.propertyParkingLayout;
            parkingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (parkingLayout == null) {
                break missingId;
            }
            // The root is reused here without a lookup, so id still holds the parking layout's id
            // at this point.
            contentLayout = (ConstraintLayout) rootView;
            id = ResourceIds.propertyFooterLayout;
            footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = ResourceIds.propertyFooterText;
            footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = ResourceIds.propertyDateText;
            dateText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = ResourceIds.propertyStatusText;
            statusText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // This is reached only when all seventeen lookups have succeeded. The argument order
            // must follow the constructor exactly, because many neighbouring parameters are
            // FontTextView or LinearLayout and a swap would still compile.
            return new PropertyDetailsBinding((ConstraintLayout) rootView, topLayout, image, titleText, subtitleText,
                    detailsLayout, dividerTop, dividerBottom, priceText, addressText, featuresLayout, bedroomsText,
                    bathroomsText, parkingLayout, contentLayout, footerLayout, footerText, dateText, statusText);
        }
        // getResourceName gives the package:type/entry name of the failed id, so the message shows
        // which view is missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
