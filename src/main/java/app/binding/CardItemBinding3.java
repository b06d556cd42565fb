/*
 * Gives callers typed references to the views of one card layout, so they need no repeated
 * lookups. The static bind method checks, in a fixed order, that each required child id exists
 * under the given root. It casts each found view to its expected widget type and passes them all
 * to the private constructor. On the first miss it throws, naming the missing id. The fields are
 * final, so a binding keeps pointing at the views it found at bind time, and getRoot returns the
 * root container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding3 {
    /**
     * Set from the view passed to bind and exposed only through getRoot; it is the same object as
     * bodyLayout.
     */
    private final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public final MaterialCardView cardView;

    public final LinearLayout detailsLayout;

    public final FontTextView titleText;

    public final ImageView badgeImage;

    public final FontTextView subtitleText;

    public final ConstraintLayout bodyLayout;

    public final TextView label;

    public final LinearLayout footerLayout;

    public final FontTextView footerText;

    private CardItemBinding3(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            MaterialCardView cardView,
            LinearLayout detailsLayout,
            FontTextView titleText,
            ImageView badgeImage,
            FontTextView subtitleText,
            ConstraintLayout bodyLayout,
            TextView label,
            LinearLayout footerLayout,
            FontTextView footerText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.subtitleText = subtitleText;
        this.bodyLayout = bodyLayout;
        this.label = label;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    /**
     * rootView must be a ConstraintLayout, since it is cast to one both for bodyLayout and for the
     * root. A root of another type fails with ClassCastException rather than the missing-view
     * exception, once the first six lookups have passed.
     */
    public static CardItemBinding3 bind(View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds the id
        // that failed. The nested ifs stop at the first miss, so later ids are never checked.
        int id = ResourceIds.cardIcon;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResourceIds.cardView;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = ResourceIds.cardDetails;
                LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (detailsLayout != null) {
                    id = ResourceIds.cardTitle;
                    FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.cardBadge;
                        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (badgeImage != null) {
                            id = ResourceIds.cardSubtitle;
                            FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                // This step does no lookup: the body layout is the root view
                                // itself, so no id is checked here and one object becomes both
                                // rootLayout and bodyLayout.
                                ConstraintLayout bodyLayout = (ConstraintLayout) rootView;
                                id = ResourceIds.cardLabel;
                                TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (label != null) {
                                    id = ResourceIds.cardFooter;
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        id = ResourceIds.bottomText;
                                        // The footer text uses the bottomText id, which
                                        // PropertySummaryBinding and ThumbnailBinding2 also look
                                        // up in their own layouts.
                                        FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            return new CardItemBinding3((ConstraintLayout) rootView, iconImage, cardView, detailsLayout, titleText, badgeImage, subtitleText, bodyLayout, label, footerLayout, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the title view is absent, id
        // still equals cardTitle and the message shows that resource's name as getResourceName
        // resolves it.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
