/*
 * Binds a settings card layout: a title, card container, linear container, switch, icon, footer
 * list, label and value, each found by ID under the passed view, with the view itself used as root
 * and content. bind checks the eight children in field order and throws NullPointerException
 * naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class SettingsCardBinding {
    private final ConstraintLayout root;
    public final FontTextView title;
    public final MaterialCardView card;
    public final LinearLayout container;
    public final MaterialSwitch toggle;
    public final ImageView icon;
    public final ConstraintLayout content;
    /**
     * Found by the items_container ID, which SummaryRowBinding binds as its container; here it is
     * exposed as footer.
     */
    public final LinearLayout footer;
    public final FontTextView label;
    /**
     * Bound from value_text, the same ID GalleryItemBinding uses for its label.
     */
    public final FontTextView value;

    /**
     * Stores ten views without checks. Only bind calls it, and only after every lookup has
     * succeeded.
     */
    private SettingsCardBinding(ConstraintLayout root, FontTextView title, MaterialCardView card, LinearLayout container,
                                MaterialSwitch toggle, ImageView icon, ConstraintLayout content, LinearLayout footer,
                                FontTextView label, FontTextView value) {
        this.root = root;
        this.title = title;
        this.card = card;
        this.container = container;
        this.toggle = toggle;
        this.icon = icon;
        this.content = content;
        this.footer = footer;
        this.label = label;
        this.value = value;
    }

    public static SettingsCardBinding bind(View view) {
        FontTextView title = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.settings_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.settings_title));
        }
        // Shares the card_view ID with ListingCardBinding; the search is limited to the
        // descendants of this view.
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, ResourceIds.card_view);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.card_view));
        }
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.settings_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.settings_container));
        }
        // The view must be a MaterialSwitch or one of its subclasses. A plain
        // android.widget.Switch under this ID would throw ClassCastException.
        MaterialSwitch toggle = (MaterialSwitch) ViewBindings.findChildViewById(view, ResourceIds.settings_switch);
        if (toggle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.settings_switch));
        }
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.settings_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.settings_icon));
        }
        // The root is cast here, after the icon check, so a wrong root type stops binding before
        // the footer, label and value are looked up.
        ConstraintLayout content = (ConstraintLayout) view;
        LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.items_container);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.items_container));
        }
        FontTextView label = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.settings_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.settings_label));
        }
        FontTextView value = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.value_text);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.value_text));
        }
        // content is passed as both root and content.
        return new SettingsCardBinding(content, title, card, container, toggle, icon, content, footer, label, value);
    }

    /**
     * Returns the same object as content.
     */
    public ConstraintLayout getRoot() {
        return root;
    }
}
