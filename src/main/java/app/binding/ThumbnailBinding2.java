/*
 * Binds a thumbnail layout's title, content container, image and caption under a ConstraintLayout
 * root. bind resolves each one by id in that order and throws on the first miss, naming it.
 * getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ThumbnailBinding2 {
    private final ConstraintLayout rootLayout;

    public final FontTextView titleText;

    /**
     * Unlike the body layout in CardItemBinding3, this container is a looked-up child, not the
     * root itself.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView imageView;

    public final FontTextView captionText;

    private ThumbnailBinding2(
            ConstraintLayout rootLayout,
            FontTextView titleText,
            ConstraintLayout contentLayout,
            ImageView imageView,
            FontTextView captionText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.captionText = captionText;
    }

    public static ThumbnailBinding2 bind(View rootView) {
        int id = ResourceIds.thumbnailTitle;
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.thumbnailContent;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ResourceIds.thumbnailImage;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    // The caption uses the bottomText id, shared with PropertySummaryBinding and
                    // CardItemBinding3.
                    id = ResourceIds.bottomText;
                    FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        return new ThumbnailBinding2((ConstraintLayout) rootView, titleText, contentLayout, imageView, captionText);
                    }
                }
            }
        }
        // Example: a layout without the image view fails after the first two lookups, and the
        // message names thumbnailImage.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
