/*
 * Binds a search result card with a MaterialCardView, a thumbnail, an icon and three texts to
 * typed fields under a ConstraintLayout root. bind is given a view inflated elsewhere. It first
 * takes the root as containerLayout, then looks up seven children by id in a fixed order. It
 * throws a NullPointerException naming the first id it cannot find; otherwise it builds the
 * holder.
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

public final class SearchCardBinding {
    private final ConstraintLayout rootView;

    /**
     * This field is the root view itself, so containerLayout and getRootView() return the same
     * object.
     */
    public final ConstraintLayout containerLayout;

    public final MaterialCardView card;

    public final ImageView thumbImage;

    public final LinearLayout infoLayout;

    public final ImageView iconImage;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final FontTextView valueText;

    private SearchCardBinding(ConstraintLayout rootView, ConstraintLayout containerLayout, MaterialCardView card,
            ImageView thumbImage, LinearLayout infoLayout, ImageView iconImage, FontTextView titleText,
            FontTextView subtitleText, FontTextView valueText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.card = card;
        this.thumbImage = thumbImage;
        this.infoLayout = infoLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout. It is cast before any lookup, so a wrong root type
     * throws ClassCastException at once, while id is still unassigned.
     */
    public static SearchCardBinding bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        ConstraintLayout containerLayout;
        MaterialCardView card;
        ImageView thumbImage;
        LinearLayout infoLayout;
        ImageView iconImage;
        FontTextView titleText;
        FontTextView subtitleText;
        FontTextView valueText;
        int id;
        // The return at the end is the only normal exit from this labeled block. Each failed
        // lookup breaks out to the throw with id holding that view's id.
        missingId: {
            containerLayout = (ConstraintLayout) rootView;
            id = ResourceIds.searchCard;
            card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = ResourceIds.searchThumbImage;
            thumbImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }
            id = ResourceIds.searchInfoLayout;
            infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }
            id = ResourceIds.searchIconImage;
            iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ResourceIds.searchTitleText;
            titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.searchSubtitleText;
            subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ResourceIds.searchValueText;
            valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The root is cast a second time here,
            // and that cast cannot fail because the one for containerLayout already succeeded.
            return new SearchCardBinding((ConstraintLayout) rootView, containerLayout, card, thumbImage, infoLayout,
                    iconImage, titleText, subtitleText, valueText);
        }
        // getResourceName turns the int id into its package:type/entry name, so the exception
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
