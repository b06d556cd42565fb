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

/**
 * Binds the listing detail layout: one action button, five rows, three icons and five labels. All
 * of them are required.
 */
public final class ListingDetailBinding {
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
     * Rows, icons and labels each share a type. Passing two of them swapped still compiles and
     * silently binds the wrong view, so keep arguments aligned with these parameters.
     */
    private ListingDetailBinding(@NonNull ConstraintLayout root, @NonNull FontButton actionButton,
            @NonNull ConstraintLayout rowOne, @NonNull ConstraintLayout rowTwo,
            @NonNull ConstraintLayout rowThree, @NonNull ConstraintLayout rowFour,
            @NonNull ConstraintLayout rowFive, @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
            @NonNull FontTextView labelOne, @NonNull FontTextView labelTwo,
            @NonNull FontTextView labelThree, @NonNull FontTextView labelFour,
            @NonNull FontTextView labelFive) {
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
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListingDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params.
        // attachToParent=true with a null parent throws at addView. There is no one-argument
        // overload, so pass null and false for a detached view.
        View root = inflater.inflate(LayoutResourceIds.listing_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListingDetailBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // Each lookup first sets id, so a break leaves the ID of the first missing view. Views are
        // checked in this order: button, rows, icons, labels.
        missingId: {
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

            // Argument order must match the constructor, and the compiler cannot check same-typed
            // arguments. The root cast throws if the root is not a ConstraintLayout, and only
            // after all fourteen children were found.
            return new ListingDetailBinding((ConstraintLayout) rootView, actionButton, rowOne, rowTwo,
                    rowThree, rowFour, rowFive, iconOne, iconTwo, iconThree, labelOne, labelTwo,
                    labelThree, labelFour, labelFive);
        }
        // Only a break gets here. Throwing keeps the @NonNull return. The message carries the full
        // resource name of the missing view, ending in row_three when that row is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
