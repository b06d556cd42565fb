/*
 * Binds a thumbnail layout made of an icon and two plain views, a divider and a separator, and
 * keeps the ConstraintLayout root. bind checks the divider, the icon and the separator in that
 * order and throws NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ThumbnailBinding {
    private final ConstraintLayout root;
    /**
     * Both divider and separator are typed as View, so only their presence is checked, not their
     * class.
     */
    public final View divider;
    public final ImageView icon;
    public final View separator;

    private ThumbnailBinding(ConstraintLayout root, View divider, ImageView icon, View separator) {
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.separator = separator;
    }

    public static ThumbnailBinding bind(View view) {
        View divider = ViewBindings.findChildViewById(view, ResourceIds.thumbnail_divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.thumbnail_divider));
        }
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.thumbnail_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.thumbnail_icon));
        }
        View separator = ViewBindings.findChildViewById(view, ResourceIds.thumbnail_separator);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.thumbnail_separator));
        }
        // The root cast comes after all the lookups. A wrong root type throws ClassCastException
        // only once all three children exist.
        return new ThumbnailBinding((ConstraintLayout) view, divider, icon, separator);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
