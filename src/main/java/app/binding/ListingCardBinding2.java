/*
 * Binds the views of one listing card: a divider, a content layout, four text views and a photo,
 * all found below a ConstraintLayout root. bind checks each ID for presence in a fixed order and
 * throws a NullPointerException naming the first missing one. WrapperBinding also calls bind, on
 * an included child view. The root is stored both as the private rootLayout and as the public
 * footerLayout, so outside code reaches the root through footerLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class ListingCardBinding2 {
    private final ConstraintLayout rootLayout;

    /**
     * Kept as a plain View, so no cast is applied and any view type under the divider ID is
     * accepted; SearchFormBinding looks up the same ID under its own root.
     */
    public final View dividerView;

    public final ConstraintLayout contentLayout;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final FontTextView priceText;

    public final FontTextView detailText;

    /**
     * Not looked up: bind passes the root for this slot, so this is the card's root
     * ConstraintLayout.
     */
    public final ConstraintLayout footerLayout;

    public final ImageView photoImage;

    private ListingCardBinding2(ConstraintLayout rootLayout, View dividerView, ConstraintLayout contentLayout,
            FontTextView titleText, FontTextView subtitleText, FontTextView priceText, FontTextView detailText,
            ConstraintLayout footerLayout, ImageView photoImage) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.detailText = detailText;
        this.footerLayout = footerLayout;
        this.photoImage = photoImage;
    }

    /**
     * Needs the card root as a ConstraintLayout. The cast is made after the first six lookups, so
     * missing children in that group are reported before a wrong root type.
     */
    public static ListingCardBinding2 bind(View view) {
        final int divider = au.com.evtevik.ResourceIds.divider;
        // findChildViewById searches only below view, so the divider must be a descendant of the
        // card root, not the root itself.
        final View dividerView = ViewBindings.findChildViewById(view, divider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(divider)));
        }
        final int listingCardContentLayout = au.com.evtevik.ResourceIds.listingCardContentLayout;
        final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, listingCardContentLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listingCardContentLayout)));
        }
        final int listingCardTitleText = au.com.evtevik.ResourceIds.listingCardTitleText;
        final FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, listingCardTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listingCardTitleText)));
        }
        final int listingCardSubtitleText = au.com.evtevik.ResourceIds.listingCardSubtitleText;
        final FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(view, listingCardSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listingCardSubtitleText)));
        }
        final int listingCardPriceText = au.com.evtevik.ResourceIds.listingCardPriceText;
        final FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(view, listingCardPriceText);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listingCardPriceText)));
        }
        final int listingCardDetailText = au.com.evtevik.ResourceIds.listingCardDetailText;
        final FontTextView detailText = (FontTextView) ViewBindings.findChildViewById(view, listingCardDetailText);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listingCardDetailText)));
        }
        final ConstraintLayout rootLayout = (ConstraintLayout) view;
        // The photo lookup comes after the root cast, so a wrong root type is reported before a
        // missing photo.
        final int listingCardPhotoImage = au.com.evtevik.ResourceIds.listingCardPhotoImage;
        final ImageView photoImage = (ImageView) ViewBindings.findChildViewById(view, listingCardPhotoImage);
        if (photoImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(listingCardPhotoImage)));
        }
        // rootLayout is passed as the first and eighth argument, filling both the private root and
        // footerLayout.
        return new ListingCardBinding2(rootLayout, dividerView, contentLayout, titleText, subtitleText, priceText, detailText, rootLayout, photoImage);

    }
}
