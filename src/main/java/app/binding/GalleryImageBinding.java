/*
 * Binds the gallery image layout, whose root is a ConstraintLayout, to typed references for a
 * zoomable TouchImageView photo, two icons, a caption, a footer text and two nested
 * ConstraintLayouts. inflate builds the tree from the gallery_image layout, attaches it to the
 * parent only on request, and passes the new root to bind. bind can also be given a view inflated
 * elsewhere. It checks seven children in a fixed order and throws an exception naming the first
 * one absent. topLayout is not looked up at all but is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import com.ortiz.touchview.TouchImageView;

/**
 * View binding for the gallery image layout.
 */
public final class GalleryImageBinding {
    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, since bind fills both from the incoming view.
     */
    public final ConstraintLayout topLayout;

    public final TouchImageView photoView;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final ConstraintLayout bottomLayout;

    public final FontTextView captionView;

    public final ConstraintLayout overlayLayout;

    public final FontTextView footerView;

    private GalleryImageBinding(ConstraintLayout rootView, ConstraintLayout topLayout,
            TouchImageView photoView, ImageView iconOne, ImageView iconTwo,
            ConstraintLayout bottomLayout, FontTextView captionView,
            ConstraintLayout overlayLayout, FontTextView footerView) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.photoView = photoView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.bottomLayout = bottomLayout;
        this.captionView = captionView;
        this.overlayLayout = overlayLayout;
        this.footerView = footerView;
    }

    public static GalleryImageBinding bind(View view) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails at once
        // with ClassCastException instead of the missing-view message.
        ConstraintLayout topLayout = (ConstraintLayout) view;
        // id tracks the lookup in progress; if the photo and both icons resolve but
        // gallery_bottom_layout does not, id still holds that value when control falls out of the
        // nest and the exception names it.
        int id = ResourceIds.gallery_photo;
        TouchImageView photoView = (TouchImageView) ViewBindings.findChildViewById(view, id);
        if (photoView != null) {
            id = ResourceIds.gallery_icon_one;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, id);
            if (iconOne != null) {
                id = ResourceIds.gallery_icon_two;
                ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconTwo != null) {
                    id = ResourceIds.gallery_bottom_layout;
                    ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (bottomLayout != null) {
                        id = ResourceIds.gallery_caption;
                        FontTextView captionView = (FontTextView) ViewBindings.findChildViewById(view, id);
                        if (captionView != null) {
                            id = ResourceIds.gallery_overlay_layout;
                            ConstraintLayout overlayLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (overlayLayout != null) {
                                id = ResourceIds.gallery_footer;
                                FontTextView footerView = (FontTextView) ViewBindings.findChildViewById(view, id);
                                if (footerView != null) {
                                    return new GalleryImageBinding((ConstraintLayout) view,
                                            topLayout, photoView, iconOne, iconTwo,
                                            bottomLayout, captionView, overlayLayout,
                                            footerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its full resource name so the message identifies the view.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static GalleryImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
        // needs, instead of the parent; passing parent still lets the inflater build matching
        // layout params.
        View root = inflater.inflate(LayoutIds.gallery_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so when attachToParent is true and a child is missing, the
        // exception is thrown with the view already added to parent.
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
