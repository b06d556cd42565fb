package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import au.com.evtevik.ResourceIds;

import views.ChildViews;

/**
 * Binding for the listing detail layout. root is private and reachable only as content, which
 * holds the same ConstraintLayout.
 */
public final class ListingDetailBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout actionButtonsContainer;
    public final ConstraintLayout banner;
    public final ImageView bedsImage;
    public final ImageView carSpacesImage;
    public final ImageView noImage;
    public final ImageView dateAvailableImage;
    public final ConstraintLayout content;
    public final ConstraintLayout priceContainer;
    public final FontTextView propertyPrice;
    public final FontTextView propertyStatusLabel;
    public final FontTextView sizeInfo;
    public final FontTextView dateAvailableLabel;
    public final ConstraintLayout footer;

    private ListingDetailBinding(ConstraintLayout root, ConstraintLayout actionButtonsContainer, ConstraintLayout banner,
                                 ImageView bedsImage, ImageView carSpacesImage, ImageView noImage,
                                 ImageView dateAvailableImage, ConstraintLayout content, ConstraintLayout priceContainer,
                                 FontTextView propertyPrice, FontTextView propertyStatusLabel, FontTextView sizeInfo,
                                 FontTextView dateAvailableLabel, ConstraintLayout footer) {
        this.root = root;
        this.actionButtonsContainer = actionButtonsContainer;
        this.banner = banner;
        this.bedsImage = bedsImage;
        this.carSpacesImage = carSpacesImage;
        this.noImage = noImage;
        this.dateAvailableImage = dateAvailableImage;
        this.content = content;
        this.priceContainer = priceContainer;
        this.propertyPrice = propertyPrice;
        this.propertyStatusLabel = propertyStatusLabel;
        this.sizeInfo = sizeInfo;
        this.dateAvailableLabel = dateAvailableLabel;
        this.footer = footer;
    }

    /**
     * Thirteen required children are looked up in field order. The first absent one throws
     * NullPointerException naming its resource, so later absent IDs go unreported until that one
     * is present.
     */
    public static ListingDetailBinding bind(View view) {
        // action_buttons_container, banner, price_container and listing_footer must each hold a
        // ConstraintLayout, or the cast throws ClassCastException before the null check runs.
        ConstraintLayout actionButtonsContainer = (ConstraintLayout) ChildViews.findById(view, ResourceIds.action_buttons_container);
        if (actionButtonsContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.action_buttons_container));
        }
        ConstraintLayout banner = (ConstraintLayout) ChildViews.findById(view, ResourceIds.banner);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.banner));
        }
        ImageView bedsImage = (ImageView) ChildViews.findById(view, ResourceIds.beds_image);
        if (bedsImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.beds_image));
        }
        ImageView carSpacesImage = (ImageView) ChildViews.findById(view, ResourceIds.car_spaces_image);
        if (carSpacesImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.car_spaces_image));
        }
        // noImage is required like the others, so bind fails on any layout without no_image.
        ImageView noImage = (ImageView) ChildViews.findById(view, ResourceIds.no_image);
        if (noImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.no_image));
        }
        ImageView dateAvailableImage = (ImageView) ChildViews.findById(view, ResourceIds.date_available_image);
        if (dateAvailableImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.date_available_image));
        }
        // The root cast comes after the four image lookups and before the price group. A root that
        // is not a ConstraintLayout is therefore reported before any missing price, label or
        // footer view.
        ConstraintLayout content = (ConstraintLayout) view;
        ConstraintLayout priceContainer = (ConstraintLayout) ChildViews.findById(view, ResourceIds.price_container);
        if (priceContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.price_container));
        }
        FontTextView propertyPrice = (FontTextView) ChildViews.findById(view, ResourceIds.property_price);
        if (propertyPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.property_price));
        }
        FontTextView propertyStatusLabel = (FontTextView) ChildViews.findById(view, ResourceIds.property_status_label);
        if (propertyStatusLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.property_status_label));
        }
        FontTextView sizeInfo = (FontTextView) ChildViews.findById(view, ResourceIds.size_info);
        if (sizeInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.size_info));
        }
        FontTextView dateAvailableLabel = (FontTextView) ChildViews.findById(view, ResourceIds.date_available_label);
        if (dateAvailableLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.date_available_label));
        }
        ConstraintLayout footer = (ConstraintLayout) ChildViews.findById(view, ResourceIds.listing_footer);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.listing_footer));
        }
        // content is passed as both root and content.
        return new ListingDetailBinding(content, actionButtonsContainer, banner, bedsImage, carSpacesImage, noImage,
                dateAvailableImage, content, priceContainer, propertyPrice, propertyStatusLabel, sizeInfo,
                dateAvailableLabel, footer);
    }
}
