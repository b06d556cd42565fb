/*
 * Binds a gallery item layout by finding its image, icon and label under the given view and
 * exposing them as fields, with the view itself as both root and content. bind checks the image,
 * then the icon, then the label, and throws on the first that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class GalleryItemBinding {
    private final ConstraintLayout root;
    public final ImageView image;
    public final ConstraintLayout content;
    public final ImageView icon;
    public final FontTextView label;

    private GalleryItemBinding(ConstraintLayout root, ImageView image, ConstraintLayout content, ImageView icon, FontTextView label) {
        this.root = root;
        this.image = image;
        this.content = content;
        this.icon = icon;
        this.label = label;
    }

    public static GalleryItemBinding bind(View view) {
        // The cast runs before the null check. Casting null is allowed in Java, so only a view of
        // the wrong type throws at this point.
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.gallery_image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.gallery_image));
        }
        ConstraintLayout content = (ConstraintLayout) view;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.gallery_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.gallery_icon));
        }
        // The label lives under the value_text ID, which SettingsCardBinding also uses. Lookups
        // are scoped to the passed view, so the shared ID does not clash.
        FontTextView label = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.value_text);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.value_text));
        }
        return new GalleryItemBinding(content, image, content, icon, label);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
