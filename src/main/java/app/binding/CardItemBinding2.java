/*
 * Keeps typed references to the photo image, photo card, details layout and price text inside an
 * inflated card item whose root is a ConstraintLayout. Callers pass an existing view to bind,
 * which finds each child by ID and throws a NullPointerException naming the first absent one. Only
 * then does it cast the root and call the private constructor. The class has no inflate method, so
 * the view must be created before binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 {

    /**
     * Root of the bound tree, returned by getRoot(). Unlike the public views, it is not found by
     * ID.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final CardView photoCard;

    @androidx.annotation.NonNull
    public final ConstraintLayout detailsLayout;

    @androidx.annotation.NonNull
    public final ImageView photoImage;

    @androidx.annotation.NonNull
    public final FontTextView priceText;

    private CardItemBinding2(@androidx.annotation.NonNull final ConstraintLayout root,
                             @androidx.annotation.NonNull final ImageView photoImage,
                             @androidx.annotation.NonNull final CardView photoCard,
                             @androidx.annotation.NonNull final ConstraintLayout detailsLayout,
                             @androidx.annotation.NonNull final FontTextView priceText) {
        this.root = root;
        this.photoImage = photoImage;
        this.photoCard = photoCard;
        this.detailsLayout = detailsLayout;
        this.priceText = priceText;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static CardItemBinding2 bind(@androidx.annotation.NonNull final View root) {
        // Each ID is searched through the whole subtree below root, so photoImage is found whether
        // or not it sits inside photoCard. Nesting in the layout can change without touching this
        // code.
        final ImageView photoImage = ViewBindings.findChildViewById(root, ResourceIds.photoImage);
        if (photoImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.photoImage));
        }
        final CardView photoCard = ViewBindings.findChildViewById(root, ResourceIds.photoCard);
        if (photoCard == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.photoCard));
        }
        final ConstraintLayout detailsLayout = ViewBindings.findChildViewById(root, ResourceIds.detailsLayout);
        if (detailsLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.detailsLayout));
        }
        final FontTextView priceText = ViewBindings.findChildViewById(root, ResourceIds.cardPriceText);
        if (priceText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.cardPriceText));
        }
        // The root cast comes last, so a wrong root type shows up as a ClassCastException only
        // after all four children were found.
        return new CardItemBinding2(
                (ConstraintLayout) root,
                photoImage,
                photoCard,
                detailsLayout,
                priceText
        );
    }
}
