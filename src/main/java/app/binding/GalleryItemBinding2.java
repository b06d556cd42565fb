/*
 * Holds typed references to the views of a gallery item whose root is a LinearLayout. bind looks
 * up seven required children by id in a fixed order and treats the root itself as the toolbar row.
 * It builds the immutable binding only after every lookup has succeeded. A missing child stops it
 * with a NullPointerException that carries the id's resource name, and callers then reach the
 * views through the public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class GalleryItemBinding2 {

    /**
     * Private and returned by getRoot; it is the same view as toolbarRow.
     */
    private final LinearLayout rootRow;
    public final LinearLayout headerRow;
    public final LinearLayout bodyRow;
    public final ImageView logoImage;
    /**
     * Not a separate child: bind fills it with the root view cast to LinearLayout.
     */
    public final LinearLayout toolbarRow;
    public final MaterialCardView heroCard;
    public final LinearLayout captionRow;
    public final ImageView captionIcon;
    public final FontTextView captionText;

    private GalleryItemBinding2(@NonNull LinearLayout rootRow,
                                @NonNull LinearLayout headerRow,
                                @NonNull LinearLayout bodyRow,
                                @NonNull ImageView logoImage,
                                @NonNull LinearLayout toolbarRow,
                                @NonNull MaterialCardView heroCard,
                                @NonNull LinearLayout captionRow,
                                @NonNull ImageView captionIcon,
                                @NonNull FontTextView captionText) {
        this.rootRow = rootRow;
        this.headerRow = headerRow;
        this.bodyRow = bodyRow;
        this.logoImage = logoImage;
        this.toolbarRow = toolbarRow;
        this.heroCard = heroCard;
        this.captionRow = captionRow;
        this.captionIcon = captionIcon;
        this.captionText = captionText;
    }

    @NonNull
    public static GalleryItemBinding2 bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.gallery_item_header_row;
        @Nullable LinearLayout headerRow = ViewBindings.findChildViewById(view, id);
        if (headerRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.gallery_item_body_row;
        @Nullable LinearLayout bodyRow = ViewBindings.findChildViewById(view, id);
        if (bodyRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.gallery_item_logo;
        @Nullable ImageView logoImage = ViewBindings.findChildViewById(view, id);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root cast sits between lookups. A root that is not a LinearLayout therefore throws
        // ClassCastException after the header, body and logo lookups succeed, but before the hero
        // card is looked up.
        @Nullable LinearLayout toolbarRow = (LinearLayout) view;
        id = au.com.evtevik.ResourceIds.gallery_item_hero_card;
        // The lookup is generic, so the assignment checks the found view's class. A view with this
        // id that is not a MaterialCardView throws ClassCastException rather than returning null.
        @Nullable MaterialCardView heroCard = ViewBindings.findChildViewById(view, id);
        if (heroCard == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.gallery_item_caption_row;
        @Nullable LinearLayout captionRow = ViewBindings.findChildViewById(view, id);
        if (captionRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.gallery_item_caption_icon;
        @Nullable ImageView captionIcon = ViewBindings.findChildViewById(view, id);
        if (captionIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.gallery_item_caption_text;
        @Nullable FontTextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is cast a second time here, so rootRow and toolbarRow reference the same view.
        return new GalleryItemBinding2((LinearLayout) view,
                headerRow,
                bodyRow,
                logoImage,
                toolbarRow,
                heroCard,
                captionRow,
                captionIcon,
                captionText);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootRow;
    }
}
