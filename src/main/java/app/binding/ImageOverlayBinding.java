/*
 * Binds, or inflates and then binds, an overlay layout whose RelativeLayout root holds a single
 * required image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding {
    private final RelativeLayout root;
    public final ImageView image;

    private ImageOverlayBinding(RelativeLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    public static ImageOverlayBinding bind(View view) {
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.overlay_image);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.overlay_image));
        }
        return new ImageOverlayBinding((RelativeLayout) view, image);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
     * view itself when attachToParent is true. In that case parent must not be null, or addView
     * throws.
     */
    public static ImageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.image_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the fresh root runs the same required-view check as a direct bind call.
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
