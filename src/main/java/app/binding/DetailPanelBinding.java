/*
 * Binds an already inflated panel layout by finding its two images, linear container, title and
 * subtitle by resource ID, so callers can reach them as typed fields. The static bind method is
 * the only way to build an instance. It checks each required child in a fixed order and fails on
 * the first one that is absent. The passed view serves as both the root and the content field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding {
    /**
     * Same object as content; both are filled from the view given to bind.
     */
    private final ConstraintLayout root;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final LinearLayout container;
    public final ConstraintLayout content;
    public final TextView title;
    public final TextView subtitle;

    private DetailPanelBinding(ConstraintLayout root, ImageView primaryImage, ImageView secondaryImage,
                               LinearLayout container, ConstraintLayout content, TextView title, TextView subtitle) {
        this.root = root;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.container = container;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Expects a ConstraintLayout whose descendants carry all five IDs. A missing child surfaces as
     * NullPointerException and a wrongly typed one as ClassCastException, so a partial binding is
     * never returned.
     */
    public static DetailPanelBinding bind(View view) {
        ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.primary_image);
        if (primaryImage == null) {
            // The message turns the numeric ID into its resource name so the missing view can be
            // traced in the layout XML.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.primary_image));
        }
        ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.secondary_image);
        if (secondaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.secondary_image));
        }
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.panel_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.panel_container));
        }
        // No lookup is needed because the content is the root view itself. A root that is not a
        // ConstraintLayout throws ClassCastException here, before the title and subtitle are
        // checked.
        ConstraintLayout content = (ConstraintLayout) view;
        TextView title = (TextView) ViewBindings.findChildViewById(view, ResourceIds.panel_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.panel_title));
        }
        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, ResourceIds.panel_subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.panel_subtitle));
        }
        // root and content receive the same reference.
        return new DetailPanelBinding(content, primaryImage, secondaryImage, container, content, title, subtitle);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
