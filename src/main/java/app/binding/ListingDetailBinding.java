/*
 * Binds the listing detail layout, a ConstraintLayout root holding rows, icons, labels, an action
 * button and a set of listing views. inflate builds the view tree, and bind looks up 26
 * descendants by ID, failing with a NullPointerException that names the first one missing. The
 * first 14 lookups set id and break out of the labelled block to a shared throw. The later 12
 * throw inline using their own resource constant. The constructor copies every view into a public
 * final field, stores the root a second time as content, and gives the first four labels a second
 * set of names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutResourceIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;


public final class ListingDetailBinding {
    /**
     * The same object as content, because bind passes the root view for both.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FontButton actionButton;

    @NonNull
    public final ConstraintLayout rowOne;

    @NonNull
    public final ConstraintLayout rowTwo;

    @NonNull
    public final ConstraintLayout rowThree;

    @NonNull
    public final ConstraintLayout rowFour;

    @NonNull
    public final ConstraintLayout rowFive;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final FontTextView labelOne;

    @NonNull
    public final FontTextView labelTwo;

    @NonNull
    public final FontTextView labelThree;

    @NonNull
    public final FontTextView labelFour;

    @NonNull
    public final FontTextView labelFive;

    /**
     * The fields from here to footer come from the second lookup group in bind, which throws
     * directly instead of breaking to the shared error.
     */
    @NonNull
    public final ConstraintLayout actionButtonsContainer;

    @NonNull
    public final ConstraintLayout banner;

    @NonNull
    public final ImageView bedsImage;

    @NonNull
    public final ImageView carSpacesImage;

    @NonNull
    public final ImageView noImage;

    @NonNull
    public final ImageView dateAvailableImage;

    /**
     * The same object as root: bind casts the root view itself instead of looking up a child, so
     * this view is never missing and is never checked.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout priceContainer;

    @NonNull
    public final FontTextView propertyPrice;

    @NonNull
    public final FontTextView propertyStatusLabel;

    @NonNull
    public final FontTextView sizeInfo;

    @NonNull
    public final FontTextView dateAvailableLabel;

    /**
     * Found through ResourceIds.listing_footer and held as a plain ConstraintLayout, with no
     * nested binding built from it.
     */
    @NonNull
    public final ConstraintLayout footer;

    /**
     * The booking summary's lines as HomePassSummaryFragment names them: date, time, address and
     * agent, the first four labels.
     */
    @NonNull
    public final FontTextView txtLine1, txtLine2, txtAddress, txtInfo;

    private ListingDetailBinding(@NonNull ConstraintLayout root, @NonNull FontButton actionButton,
            @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowTwo,
            @NonNull ConstraintLayout rowThree, @NonNull ConstraintLayout rowFour,
            @NonNull ConstraintLayout rowFive, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
            @NonNull FontTextView labelOne, @NonNull FontTextView labelTwo,
            @NonNull FontTextView labelThree, @NonNull FontTextView labelFour,
            @NonNull FontTextView labelFive, ConstraintLayout actionButtonsContainer, ConstraintLayout banner,
                                 ImageView bedsImage, ImageView carSpacesImage, ImageView noImage,
                                 ImageView dateAvailableImage, ConstraintLayout content, ConstraintLayout priceContainer,
                                 FontTextView propertyPrice, FontTextView propertyStatusLabel, FontTextView sizeInfo,
                                 FontTextView dateAvailableLabel, ConstraintLayout footer) {
        this.root = root;
        this.actionButton = actionButton;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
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
        // These are aliases, not copies: txtLine1, txtLine2, txtAddress and txtInfo point at the
        // same objects as labelOne to labelFour, so setting text through txtAddress changes
        // labelThree.
        this.txtLine1 = labelOne;
        this.txtLine2 = labelTwo;
        this.txtAddress = labelThree;
        this.txtInfo = labelFour;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the inflater can use the parent's layout params without
        // adding the view; adding happens only in the next step.
        View root = inflater.inflate(LayoutResourceIds.listing_detail, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListingDetailBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            // id is updated before each lookup in this group so the shared throw names the one
            // that failed. For example, if row_three is absent, id holds ResourceIds.row_three at
            // the break, and rows four and five are never looked up.
            id = ResourceIds.action_button;
            FontButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.row_one;
            ConstraintLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = ResourceIds.row_two;
            ConstraintLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = ResourceIds.row_three;
            ConstraintLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            id = ResourceIds.row_four;
            ConstraintLayout rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }

            id = ResourceIds.row_five;
            ConstraintLayout rowFive = ViewBindings.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = ResourceIds.icon_one;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = ResourceIds.icon_two;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = ResourceIds.icon_three;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            // If a view with this ID is not a FontTextView, this assignment throws
            // ClassCastException instead of reaching the null check.
            id = ResourceIds.label_one;
            FontTextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.label_two;
            FontTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.label_three;
            FontTextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.label_four;
            FontTextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.label_five;
            FontTextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            // From here on, id is left unchanged. Each null check builds its own message from its
            // constant in the same "Missing required view with ID: " format. A missing view in the
            // first group still wins, because that group runs first.
            ConstraintLayout actionButtonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.action_buttons_container);
            if (actionButtonsContainer == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.action_buttons_container));
            }
            ConstraintLayout banner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.banner);
            if (banner == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.banner));
            }
            ImageView bedsImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.beds_image);
            if (bedsImage == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.beds_image));
            }
            ImageView carSpacesImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.car_spaces_image);
            if (carSpacesImage == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.car_spaces_image));
            }
            ImageView noImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.no_image);
            if (noImage == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.no_image));
            }
            ImageView dateAvailableImage = (ImageView) ViewBindings.findChildViewById(rootView, ResourceIds.date_available_image);
            if (dateAvailableImage == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.date_available_image));
            }
            ConstraintLayout content = (ConstraintLayout) rootView;
            // Lookup order in this group decides which ID is reported when several are absent; for
            // example, with both price_container and size_info missing, only price_container is
            // named.
            ConstraintLayout priceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.price_container);
            if (priceContainer == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.price_container));
            }
            FontTextView propertyPrice = (FontTextView) ViewBindings.findChildViewById(rootView, ResourceIds.property_price);
            if (propertyPrice == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.property_price));
            }
            FontTextView propertyStatusLabel = (FontTextView) ViewBindings.findChildViewById(rootView, ResourceIds.property_status_label);
            if (propertyStatusLabel == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.property_status_label));
            }
            FontTextView sizeInfo = (FontTextView) ViewBindings.findChildViewById(rootView, ResourceIds.size_info);
            if (sizeInfo == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.size_info));
            }
            FontTextView dateAvailableLabel = (FontTextView) ViewBindings.findChildViewById(rootView, ResourceIds.date_available_label);
            if (dateAvailableLabel == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.date_available_label));
            }
            // This is the last lookup. Once it passes, every argument to the constructor below is
            // non-null.
            ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ResourceIds.listing_footer);
            if (footer == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.listing_footer));
            }
            // Argument order must match the constructor, and the compiler cannot check same-typed
            // arguments.
            return new ListingDetailBinding((ConstraintLayout) rootView, actionButton, rowOne, rowTwo,
                    rowThree, rowFour, rowFive, iconOne, iconTwo, iconThree, labelOne, labelTwo,
                    labelThree, labelFour, labelFive, actionButtonsContainer, banner, bedsImage, carSpacesImage, noImage,
                    dateAvailableImage, content, priceContainer, propertyPrice, propertyStatusLabel, sizeInfo,
                    dateAvailableLabel, footer);
        }
        // Reached only by a break from the first group, so id still names the view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
