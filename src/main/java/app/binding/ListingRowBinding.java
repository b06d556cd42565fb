/*
 * Binds an already inflated listing row layout to typed, final fields for its children. There is
 * no inflate method, so a caller inflates the row elsewhere and hands its root to bind. bind
 * checks eleven child ids in a fixed order and uses the root itself as contentLayout. It returns a
 * fully filled instance or throws, naming the first id that was not found. The child classes
 * include a ComposeView alongside classic views, and each must match its field type or the cast
 * fails.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListingRowBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;

    public final FontTextView titleText;

    /**
     * Requires a ShapeableImageView at rowThumbImage; a plain ImageView with that id would fail
     * the cast.
     */
    public final ShapeableImageView thumbImage;

    public final LinearLayout detailsLayout;

    public final FontTextView priceText;

    /**
     * A second ShapeableImageView, found under the separate rowAvatarImage id.
     */
    public final ShapeableImageView avatarImage;

    public final MaterialCardView cardView;

    public final FontTextView addressText;

    public final FontTextView dateText;

    /**
     * Typed as MaterialCheckBox, so a plain CheckBox with this id fails the cast.
     */
    public final MaterialCheckBox checkBox;

    /**
     * Not looked up: it is the root itself, so it and getRoot return the same object.
     */
    public final ConstraintLayout contentLayout;

    public final LinearLayout actionLayout;

    /**
     * ComposeView found by id. This binding only holds the reference and does not set any content
     * on it.
     */
    public final ComposeView composeView;

    /**
     * Only bind calls this, after every reference has been confirmed non-null.
     */
    private ListingRowBinding(ConstraintLayout rootView,
                              FontTextView titleText,
                              ShapeableImageView thumbImage,
                              LinearLayout detailsLayout,
                              FontTextView priceText,
                              ShapeableImageView avatarImage,
                              MaterialCardView cardView,
                              FontTextView addressText,
                              FontTextView dateText,
                              MaterialCheckBox checkBox,
                              ConstraintLayout contentLayout,
                              LinearLayout actionLayout,
                              ComposeView composeView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.thumbImage = thumbImage;
        this.detailsLayout = detailsLayout;
        this.priceText = priceText;
        this.avatarImage = avatarImage;
        this.cardView = cardView;
        this.addressText = addressText;
        this.dateText = dateText;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.composeView = composeView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListingRowBinding bind(View rootView) {
        // Overwritten before each lookup, so when a lookup returns null this holds the failing id
        // for the error message.
        int contentViewId;
        contentViewId = au.com.evtevik.ResourceIds.rowTitleText;
        // A view with the right id but a different class throws ClassCastException at a cast like
        // this one, not the missing-view error.
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
        if (titleText != null) {
            contentViewId = au.com.evtevik.ResourceIds.rowThumbImage;
            ShapeableImageView thumbImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, contentViewId);
            if (thumbImage != null) {
                contentViewId = au.com.evtevik.ResourceIds.rowDetailsLayout;
                LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                if (detailsLayout != null) {
                    contentViewId = au.com.evtevik.ResourceIds.rowPriceText;
                    FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                    if (priceText != null) {
                        contentViewId = au.com.evtevik.ResourceIds.rowAvatarImage;
                        ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, contentViewId);
                        if (avatarImage != null) {
                            contentViewId = au.com.evtevik.ResourceIds.rowCardView;
                            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, contentViewId);
                            if (cardView != null) {
                                contentViewId = au.com.evtevik.ResourceIds.rowAddressText;
                                FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                if (addressText != null) {
                                    contentViewId = au.com.evtevik.ResourceIds.rowDateText;
                                    FontTextView dateText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                    if (dateText != null) {
                                        contentViewId = au.com.evtevik.ResourceIds.rowCheckBox;
                                        MaterialCheckBox checkBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, contentViewId);
                                        if (checkBox != null) {
                                            // The root is cast after nine successful lookups. A
                                            // root that is not a ConstraintLayout throws
                                            // ClassCastException here.
                                            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                            contentViewId = au.com.evtevik.ResourceIds.rowActionLayout;
                                            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                                            if (actionLayout != null) {
                                                contentViewId = au.com.evtevik.ResourceIds.rowComposeView;
                                                // The last lookup. A non-null result lets bind pass
                                                // all twelve views, plus the root, to the
                                                // constructor.
                                                ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, contentViewId);
                                                if (composeView != null) {
                                                    return new ListingRowBinding((ConstraintLayout) rootView, titleText,
                                                            thumbImage, detailsLayout, priceText, avatarImage,
                                                            cardView, addressText, dateText, checkBox,
                                                            contentLayout, actionLayout, composeView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup. Example: if all lookups through rowActionLayout succeed
        // but rowComposeView is missing, contentViewId is rowComposeView and the message names it.
        String missingId = rootView.getResources().getResourceName(contentViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
