/*
 * Binds a property detail view that is already inflated, collecting twelve children by ID: eight
 * text views, two images, two linear rows and a MaterialCardView. The ConstraintLayout root is
 * exposed both through getRoot and as detailsLayout. Only bind is offered, so the caller supplies
 * the view. bind walks a single nested chain of lookups and builds the binding only at the
 * innermost level, once every child has been found. The first missing one throws a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class PropertyDetailBinding {
    private final ConstraintLayout root;

    public final FontTextView addressText;

    /**
     * Found under ResourceIds.card and cast to MaterialCardView; a different class there fails
     * with ClassCastException.
     */
    public final MaterialCardView cardView;

    public final FontTextView agentText;

    /**
     * The same object as the root, passed twice by bind.
     */
    public final ConstraintLayout detailsLayout;

    public final FontTextView bedroomsText;

    public final FontTextView dateText;

    public final LinearLayout featuresLayout;

    /**
     * From ResourceIds.logo, while photoImage comes from ResourceIds.photo; both are plain
     * ImageViews, so only the ID tells them apart.
     */
    public final ImageView logoImage;

    public final LinearLayout parkingLayout;

    public final ImageView photoImage;

    public final FontTextView priceText;

    public final FontTextView statusText;

    public final FontTextView subtitleText;

    public final FontTextView titleText;

    private PropertyDetailBinding(ConstraintLayout root,
            FontTextView addressText,
            MaterialCardView cardView,
            FontTextView agentText,
            ConstraintLayout detailsLayout,
            FontTextView bedroomsText,
            FontTextView dateText,
            LinearLayout featuresLayout,
            ImageView logoImage,
            LinearLayout parkingLayout,
            ImageView photoImage,
            FontTextView priceText,
            FontTextView statusText,
            FontTextView subtitleText,
            FontTextView titleText) {
        this.root = root;
        this.addressText = addressText;
        this.cardView = cardView;
        this.agentText = agentText;
        this.detailsLayout = detailsLayout;
        this.bedroomsText = bedroomsText;
        this.dateText = dateText;
        this.featuresLayout = featuresLayout;
        this.logoImage = logoImage;
        this.parkingLayout = parkingLayout;
        this.photoImage = photoImage;
        this.priceText = priceText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Order is titleLabel, subtitleLabel, addressLabel, priceLabel, bedroomsLabel, featuresRow,
     * parkingRow, photo, agentLabel, card, dateLabel, logo, statusLabel. i is set before each
     * lookup, so if photo is missing the message names ResourceIds.photo, and later IDs are never
     * tried.
     */
    public static PropertyDetailBinding bind(View view) {
        int i = ResourceIds.titleLabel;
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = ResourceIds.subtitleLabel;
            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(view, i);
            if (subtitleText != null) {
                i = ResourceIds.addressLabel;
                FontTextView addressText = (FontTextView) ViewBindings.findChildViewById(view, i);
                if (addressText != null) {
                    i = ResourceIds.priceLabel;
                    FontTextView priceText = (FontTextView) ViewBindings.findChildViewById(view, i);
                    if (priceText != null) {
                        i = ResourceIds.bedroomsLabel;
                        FontTextView bedroomsText = (FontTextView) ViewBindings.findChildViewById(view, i);
                        if (bedroomsText != null) {
                            i = ResourceIds.featuresRow;
                            LinearLayout featuresLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (featuresLayout != null) {
                                i = ResourceIds.parkingRow;
                                LinearLayout parkingLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (parkingLayout != null) {
                                    i = ResourceIds.photo;
                                    ImageView photoImage = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (photoImage != null) {
                                        i = ResourceIds.agentLabel;
                                        FontTextView agentText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                        if (agentText != null) {
                                            i = ResourceIds.card;
                                            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                                            if (cardView != null) {
                                                // The root cast comes after ten successful lookups,
                                                // so a view that is not a ConstraintLayout throws
                                                // ClassCastException only once those children have
                                                // all been found.
                                                ConstraintLayout detailsLayout = (ConstraintLayout) view;
                                                i = ResourceIds.dateLabel;
                                                FontTextView dateText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                                if (dateText != null) {
                                                    i = ResourceIds.logo;
                                                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (logoImage != null) {
                                                        i = ResourceIds.statusLabel;
                                                        FontTextView statusText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                                        if (statusText != null) {
                                                            // Eight FontTextView arguments are matched by
                                                            // position, so a swap here compiles silently. The
                                                            // root also fills the detailsLayout parameter.
                                                            return new PropertyDetailBinding(detailsLayout, addressText, cardView, agentText, detailsLayout, bedroomsText, dateText, featuresLayout, logoImage, parkingLayout, photoImage, priceText, statusText, subtitleText, titleText);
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
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
