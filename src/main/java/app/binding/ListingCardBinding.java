/*
 * Binds a listing card layout, gathering its images, title, price, divider, card container, action
 * buttons, nested layouts and an embedded Compose host into typed fields. bind searches the passed
 * view for each child by resource ID in a fixed order and throws NullPointerException naming the
 * first missing ID. A view of the wrong type raises ClassCastException at its cast. The root view
 * is used as it is and stored twice, as root and as details, so both fields point at the same
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import au.com.evtevik.ResourceIds;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class ListingCardBinding {
    /**
     * Same reference as details; exposed through getRoot.
     */
    private final ConstraintLayout root;
    public final ImageView image;
    public final FontTextView title;
    public final View divider;
    public final MaterialCardView card;
    public final ImageView photo;
    public final ImageView badge;
    public final FontTextView price;
    public final ImageButton favouriteButton;
    public final ConstraintLayout actions;
    public final ImageButton shareButton;
    public final ConstraintLayout details;
    /**
     * This binding only finds the ComposeView; nothing here gives it content.
     */
    public final ComposeView composeContent;
    public final ImageButton callButton;
    public final ImageButton emailButton;

    /**
     * Takes fifteen views in field order and stores them without checks. bind is the only caller,
     * and it guarantees that none of them is null.
     */
    private ListingCardBinding(ConstraintLayout root, ImageView image, FontTextView title, View divider, MaterialCardView card,
                               ImageView photo, ImageView badge, FontTextView price, ImageButton favouriteButton,
                               ConstraintLayout actions, ImageButton shareButton, ConstraintLayout details,
                               ComposeView composeContent, ImageButton callButton, ImageButton emailButton) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.divider = divider;
        this.card = card;
        this.photo = photo;
        this.badge = badge;
        this.price = price;
        this.favouriteButton = favouriteButton;
        this.actions = actions;
        this.shareButton = shareButton;
        this.details = details;
        this.composeContent = composeContent;
        this.callButton = callButton;
        this.emailButton = emailButton;
    }

    public static ListingCardBinding bind(View view) {
        // Lookups run from top to bottom. For example, if both card_image and card_price are
        // missing, only card_image is named in the exception.
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.card_image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_image));
        }
        FontTextView title = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.card_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_title));
        }
        View divider = ViewBindings.findChildViewById(view, ResourceIds.card_divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_divider));
        }
        // Found by the card_view ID, which SettingsCardBinding also uses. Each lookup is scoped to
        // its own passed view.
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, ResourceIds.card_view);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_view));
        }
        ImageView photo = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.card_photo);
        if (photo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_photo));
        }
        ImageView badge = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.card_badge);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_badge));
        }
        FontTextView price = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.card_price);
        if (price == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_price));
        }
        // All four buttons (favourite, share, call and email) are ImageButtons; any other class
        // under these IDs fails its cast.
        ImageButton favouriteButton = (ImageButton) ViewBindings.findChildViewById(view, ResourceIds.favourite_button);
        if (favouriteButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.favourite_button));
        }
        // actions is a nested ConstraintLayout child, unlike details, which is the root itself.
        ConstraintLayout actions = (ConstraintLayout) ViewBindings.findChildViewById(view, ResourceIds.actions_layout);
        if (actions == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.actions_layout));
        }
        ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(view, ResourceIds.share_button);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.share_button));
        }
        // Cast from the root rather than looked up, so it sits between the share and Compose
        // checks. A root that is not a ConstraintLayout throws here, before the remaining three
        // lookups run.
        ConstraintLayout details = (ConstraintLayout) view;
        ComposeView composeContent = (ComposeView) ViewBindings.findChildViewById(view, ResourceIds.compose_content);
        if (composeContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.compose_content));
        }
        ImageButton callButton = (ImageButton) ViewBindings.findChildViewById(view, ResourceIds.call_button);
        if (callButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.call_button));
        }
        ImageButton emailButton = (ImageButton) ViewBindings.findChildViewById(view, ResourceIds.email_button);
        if (emailButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.email_button));
        }
        // details fills both the root slot and the details slot, so getRoot() == details holds for
        // every instance.
        return new ListingCardBinding(details, image, title, divider, card, photo, badge, price, favouriteButton,
                actions, shareButton, details, composeContent, callButton, emailButton);
    }

    /**
     * Returns the view that was passed to bind.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
