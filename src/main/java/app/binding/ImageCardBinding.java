/*
 * Wraps an inflated card layout whose ConstraintLayout root holds a title text and an image, each
 * found by ID. bind is the only way to build it, and it throws a NullPointerException naming the
 * first missing ID instead of returning a partial binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class ImageCardBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FontTextView titleText;

    private ImageCardBinding(@NonNull ConstraintLayout root, @NonNull FontTextView titleText,
            @NonNull ImageView imageView) {
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            // The title is checked before the image, and that order decides which ID the error
            // names when both are absent.
            id = ResourceIds.title_text;
            FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ImageCardBinding((ConstraintLayout) rootView, titleText, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
