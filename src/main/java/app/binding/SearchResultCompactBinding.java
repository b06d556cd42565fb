/*
 * Binds a compact search result row whose root is a ConstraintLayout. It looks up two images, an
 * info container, a content layout and a title, each by its own id. bind stops with
 * NullPointerException naming the resource at the first absent child, and casts the root only
 * after all five lookups succeed. The stored references are final and reached through the public
 * fields and getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class SearchResultCompactBinding {

    private final ConstraintLayout root;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final LinearLayout infoContainer;
    /**
     * Found by its own id, unlike the field of the same name in SearchResultBinding, which holds
     * the root.
     */
    public final ConstraintLayout contentLayout;
    public final FontTextView titleText;

    private SearchResultCompactBinding(@NonNull ConstraintLayout root,
                                       @NonNull ImageView primaryImage,
                                       @NonNull ImageView secondaryImage,
                                       @NonNull LinearLayout infoContainer,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull FontTextView titleText) {
        this.root = root;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.infoContainer = infoContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static SearchResultCompactBinding bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.compact_result_primary_image;
        @Nullable ImageView primaryImage = ViewBindings.findChildViewById(view, id);
        if (primaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.compact_result_secondary_image;
        @Nullable ImageView secondaryImage = ViewBindings.findChildViewById(view, id);
        if (secondaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.compact_result_info_container;
        @Nullable LinearLayout infoContainer = ViewBindings.findChildViewById(view, id);
        if (infoContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.compact_result_content;
        // The generic lookup is checked against ConstraintLayout on assignment. A view with this
        // id of another class throws ClassCastException instead of the null-check message.
        @Nullable ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.compact_result_title;
        @Nullable FontTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root cast comes last, so a root that is not a ConstraintLayout is reported only when
        // all five children exist.
        return new SearchResultCompactBinding((ConstraintLayout) view, primaryImage, secondaryImage, infoContainer, contentLayout, titleText);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
