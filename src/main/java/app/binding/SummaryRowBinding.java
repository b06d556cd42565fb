/*
 * Binds a summary row layout of an image, title, subtitle and linear container, keeping the passed
 * ConstraintLayout as both root and content. bind checks each child by ID in that order and throws
 * NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    public final FontTextView title;
    public final ConstraintLayout content;
    public final FontTextView subtitle;
    public final LinearLayout container;

    private SummaryRowBinding(ConstraintLayout root, ImageView image, FontTextView title, ConstraintLayout content, FontTextView subtitle, LinearLayout container) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.container = container;
    }

    public static SummaryRowBinding bind(View view) {
        // Reuses the primary_image ID from DetailPanelBinding. Lookups run only under the passed
        // view, so the two layouts can carry the same ID.
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.primary_image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.primary_image));
        }
        FontTextView title = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.summary_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.summary_title));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, after the image
        // and title pass but before the subtitle and container are checked.
        ConstraintLayout content = (ConstraintLayout) view;
        FontTextView subtitle = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.subtitle_text);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.subtitle_text));
        }
        // The container uses items_container, which SettingsCardBinding binds as its footer.
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.items_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.items_container));
        }
        // The root is passed twice, as root and as content.
        return new SummaryRowBinding(content, image, title, content, subtitle, container);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
