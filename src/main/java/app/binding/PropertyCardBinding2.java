/*
 * Binds a property card layout whose root is a ConstraintLayout. It holds thirty view references:
 * the root, twenty-eight children found by id, and the root again under a second name. bind
 * performs the lookups in one fixed sequence and throws NullPointerException naming the resource
 * at the first absent child. It then passes every reference positionally to the private
 * constructor, which stores them in final fields. Callers read the views through the public fields
 * and the root through getRoot. Nothing is recalculated after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class PropertyCardBinding2 {

    /**
     * Private and reached through getRoot; it is the same object as thumbnailPanel.
     */
    private final ConstraintLayout root;
    /**
     * One of two MaterialCardView fields; the other is secondaryCard. Each is found by its own id,
     * so the two are distinct views.
     */
    public final MaterialCardView cardView;
    public final ImageView photoImage;
    public final LinearLayout detailsRow;
    /**
     * Declared as a plain TextView, like badgeText, statsLabel and trailingLabel. These accept any
     * TextView subclass, whereas the FontTextView fields need that specific class.
     */
    public final TextView captionText;
    /**
     * Needs a ShapeableImageView under its id; a plain ImageView there fails the cast in bind.
     */
    public final ShapeableImageView thumbnail;
    /**
     * Filled with the root view, not a child, so it is the same instance as root.
     */
    public final ConstraintLayout thumbnailPanel;
    public final FontTextView headlineText;
    public final MaterialCardView secondaryCard;
    public final FontTextView priceText;
    public final FontTextView addressText;
    public final ImageView badgeImage;
    public final TextView badgeText;
    public final LinearLayout footerRow;
    public final FontTextView footerText;
    /**
     * The stats panel, icon, text and label are four separate lookups. Any of them can sit
     * anywhere under the root, because the search is not limited to direct children of the panel.
     */
    public final ConstraintLayout statsPanel;
    public final ImageView statsIcon;
    public final FontTextView statsText;
    public final TextView statsLabel;
    public final LinearLayout actionRow;
    public final FontTextView actionText;
    public final ConstraintLayout actionPanel;
    public final ImageView actionIcon;
    /**
     * Only the ComposeView reference is held; the binding sets no composable content on it.
     */
    public final ComposeView composeHost;
    public final ImageView extraIcon;
    public final FontTextView extraText;
    public final ImageView trailingIcon;
    public final TextView trailingLabel;
    public final LinearLayout trailingRow;
    public final ConstraintLayout trailingPanel;

    /**
     * Takes thirty positional parameters, many of them sharing a type: ImageView, FontTextView,
     * TextView, LinearLayout, ConstraintLayout. Swapping two arguments of the same type in the
     * call in bind still compiles but wires fields to the wrong views, so the order here and in
     * that call must stay matched.
     */
    private PropertyCardBinding2(@NonNull ConstraintLayout root,
                                 @NonNull MaterialCardView cardView,
                                 @NonNull ImageView photoImage,
                                 @NonNull LinearLayout detailsRow,
                                 @NonNull TextView captionText,
                                 @NonNull ShapeableImageView thumbnail,
                                 @NonNull ConstraintLayout thumbnailPanel,
                                 @NonNull FontTextView headlineText,
                                 @NonNull MaterialCardView secondaryCard,
                                 @NonNull FontTextView priceText,
                                 @NonNull FontTextView addressText,
                                 @NonNull ImageView badgeImage,
                                 @NonNull TextView badgeText,
                                 @NonNull LinearLayout footerRow,
                                 @NonNull FontTextView footerText,
                                 @NonNull ConstraintLayout statsPanel,
                                 @NonNull ImageView statsIcon,
                                 @NonNull FontTextView statsText,
                                 @NonNull TextView statsLabel,
                                 @NonNull LinearLayout actionRow,
                                 @NonNull FontTextView actionText,
                                 @NonNull ConstraintLayout actionPanel,
                                 @NonNull ImageView actionIcon,
                                 @NonNull ComposeView composeHost,
                                 @NonNull ImageView extraIcon,
                                 @NonNull FontTextView extraText,
                                 @NonNull ImageView trailingIcon,
                                 @NonNull TextView trailingLabel,
                                 @NonNull LinearLayout trailingRow,
                                 @NonNull ConstraintLayout trailingPanel) {
        this.root = root;
        this.cardView = cardView;
        this.photoImage = photoImage;
        this.detailsRow = detailsRow;
        this.captionText = captionText;
        this.thumbnail = thumbnail;
        this.thumbnailPanel = thumbnailPanel;
        this.headlineText = headlineText;
        this.secondaryCard = secondaryCard;
        this.priceText = priceText;
        this.addressText = addressText;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.footerRow = footerRow;
        this.footerText = footerText;
        this.statsPanel = statsPanel;
        this.statsIcon = statsIcon;
        this.statsText = statsText;
        this.statsLabel = statsLabel;
        this.actionRow = actionRow;
        this.actionText = actionText;
        this.actionPanel = actionPanel;
        this.actionIcon = actionIcon;
        this.composeHost = composeHost;
        this.extraIcon = extraIcon;
        this.extraText = extraText;
        this.trailingIcon = trailingIcon;
        this.trailingLabel = trailingLabel;
        this.trailingRow = trailingRow;
        this.trailingPanel = trailingPanel;
    }

    @NonNull
    public static PropertyCardBinding2 bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.property_card;
        @Nullable MaterialCardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            // The message carries the id's resource name, not its integer, so the failing view can
            // be located in the layout.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_photo;
        @Nullable ImageView photoImage = ViewBindings.findChildViewById(view, id);
        if (photoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_details;
        @Nullable LinearLayout detailsRow = ViewBindings.findChildViewById(view, id);
        if (detailsRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_caption;
        @Nullable TextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_thumbnail;
        // The generic lookup is checked against ShapeableImageView on assignment. A view of
        // another class with this id throws ClassCastException rather than reaching the null
        // check.
        @Nullable ShapeableImageView thumbnail = ViewBindings.findChildViewById(view, id);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root cast happens here, after five lookups. A root that is not a ConstraintLayout
        // fails with ClassCastException before the headline lookup runs.
        @Nullable ConstraintLayout thumbnailPanel = (ConstraintLayout) view;
        id = au.com.evtevik.ResourceIds.property_card_headline;
        @Nullable FontTextView headlineText = ViewBindings.findChildViewById(view, id);
        if (headlineText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_secondary_card;
        @Nullable MaterialCardView secondaryCard = ViewBindings.findChildViewById(view, id);
        if (secondaryCard == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_price;
        @Nullable FontTextView priceText = ViewBindings.findChildViewById(view, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_address;
        @Nullable FontTextView addressText = ViewBindings.findChildViewById(view, id);
        if (addressText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_badge_image;
        @Nullable ImageView badgeImage = ViewBindings.findChildViewById(view, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_badge_text;
        @Nullable TextView badgeText = ViewBindings.findChildViewById(view, id);
        if (badgeText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_footer_row;
        @Nullable LinearLayout footerRow = ViewBindings.findChildViewById(view, id);
        if (footerRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_footer_text;
        @Nullable FontTextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Stats section: panel, icon, text and label are looked up in that order. The label is
        // checked against plain TextView and the text against FontTextView.
        id = au.com.evtevik.ResourceIds.property_card_stats_panel;
        @Nullable ConstraintLayout statsPanel = ViewBindings.findChildViewById(view, id);
        if (statsPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_stats_icon;
        @Nullable ImageView statsIcon = ViewBindings.findChildViewById(view, id);
        if (statsIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_stats_text;
        @Nullable FontTextView statsText = ViewBindings.findChildViewById(view, id);
        if (statsText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_stats_label;
        @Nullable TextView statsLabel = ViewBindings.findChildViewById(view, id);
        if (statsLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Action section: row, text, panel and icon, in that order.
        id = au.com.evtevik.ResourceIds.property_card_action_row;
        @Nullable LinearLayout actionRow = ViewBindings.findChildViewById(view, id);
        if (actionRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_action_text;
        @Nullable FontTextView actionText = ViewBindings.findChildViewById(view, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_action_panel;
        @Nullable ConstraintLayout actionPanel = ViewBindings.findChildViewById(view, id);
        if (actionPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_action_icon;
        @Nullable ImageView actionIcon = ViewBindings.findChildViewById(view, id);
        if (actionIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_compose_host;
        // Must resolve to a ComposeView or a subclass; any other view type under this id fails the
        // cast on assignment.
        @Nullable ComposeView composeHost = ViewBindings.findChildViewById(view, id);
        if (composeHost == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_extra_icon;
        @Nullable ImageView extraIcon = ViewBindings.findChildViewById(view, id);
        if (extraIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_extra_text;
        @Nullable FontTextView extraText = ViewBindings.findChildViewById(view, id);
        if (extraText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Trailing section: icon, label, row and panel; the panel lookup is the last check before
        // construction.
        id = au.com.evtevik.ResourceIds.property_card_trailing_icon;
        @Nullable ImageView trailingIcon = ViewBindings.findChildViewById(view, id);
        if (trailingIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_trailing_label;
        @Nullable TextView trailingLabel = ViewBindings.findChildViewById(view, id);
        if (trailingLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_trailing_row;
        @Nullable LinearLayout trailingRow = ViewBindings.findChildViewById(view, id);
        if (trailingRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.property_card_trailing_panel;
        @Nullable ConstraintLayout trailingPanel = ViewBindings.findChildViewById(view, id);
        if (trailingPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is cast again here, so root and thumbnailPanel reference one view. The argument
        // order mirrors the constructor's parameter list exactly.
        return new PropertyCardBinding2((ConstraintLayout) view,
                cardView,
                photoImage,
                detailsRow,
                captionText,
                thumbnail,
                thumbnailPanel,
                headlineText,
                secondaryCard,
                priceText,
                addressText,
                badgeImage,
                badgeText,
                footerRow,
                footerText,
                statsPanel,
                statsIcon,
                statsText,
                statsLabel,
                actionRow,
                actionText,
                actionPanel,
                actionIcon,
                composeHost,
                extraIcon,
                extraText,
                trailingIcon,
                trailingLabel,
                trailingRow,
                trailingPanel);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
