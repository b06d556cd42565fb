/*
 * Binds an image card: under a ConstraintLayout root it finds a header layout, a title text and
 * left and right images, and exposes them together with the root. bind looks them up in order and
 * throws a NullPointerException naming the first missing ID. bodyLayout is not looked up; it is
 * the root cast to ConstraintLayout, so bodyLayout and getRoot() are one object. There is no
 * inflate method, so the caller supplies an inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding3 {

    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final ConstraintLayout headerLayout;

    @androidx.annotation.NonNull
    public final FontTextView titleText;

    @androidx.annotation.NonNull
    public final ImageView leftImage;

    /**
     * Set to the root view by bind, not to a child, so this field requires the layout's root to be
     * a ConstraintLayout.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout bodyLayout;

    @androidx.annotation.NonNull
    public final ImageView rightImage;

    private ImageCardBinding3(@androidx.annotation.NonNull final ConstraintLayout root,
                              @androidx.annotation.NonNull final ConstraintLayout headerLayout,
                              @androidx.annotation.NonNull final FontTextView titleText,
                              @androidx.annotation.NonNull final ImageView leftImage,
                              @androidx.annotation.NonNull final ConstraintLayout bodyLayout,
                              @androidx.annotation.NonNull final ImageView rightImage) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.leftImage = leftImage;
        this.bodyLayout = bodyLayout;
        this.rightImage = rightImage;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ImageCardBinding3 bind(@androidx.annotation.NonNull final View root) {
        // headerLayout is found by the cardHeaderLayout ID and titleText by cardTitleText, so
        // exception messages use those resource names rather than the field names.
        final ConstraintLayout headerLayout = ViewBindings.findChildViewById(root, ResourceIds.cardHeaderLayout);
        if (headerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.cardHeaderLayout));
        }
        final FontTextView titleText = ViewBindings.findChildViewById(root, ResourceIds.cardTitleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.cardTitleText));
        }
        final ImageView leftImage = ViewBindings.findChildViewById(root, ResourceIds.leftImage);
        if (leftImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.leftImage));
        }
        // The cast sits in the middle of the lookups. A root of another type throws
        // ClassCastException only after the header, title and left image were found, and before
        // the right image is checked.
        final ConstraintLayout bodyLayout = (ConstraintLayout) root;
        final ImageView rightImage = ViewBindings.findChildViewById(root, ResourceIds.rightImage);
        if (rightImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.rightImage));
        }
        // This second cast of the same root repeats the one above and cannot fail once that one
        // succeeded.
        return new ImageCardBinding3(
                (ConstraintLayout) root,
                headerLayout,
                titleText,
                leftImage,
                bodyLayout,
                rightImage
        );
    }
}
