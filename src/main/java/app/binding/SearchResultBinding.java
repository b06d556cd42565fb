/*
 * Binds a search result row whose root is a ConstraintLayout. It exposes two images, an info
 * container, the title and subtitle, plus the root again as contentLayout. bind looks up the five
 * children by id and throws NullPointerException, naming the resource, at the first absent one.
 * The root cast happens between the third and fourth lookups. All references are stored in final
 * fields by the private constructor.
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

public final class SearchResultBinding {

    /**
     * Private and returned by getRoot; bind also stores this same view in contentLayout.
     */
    private final ConstraintLayout root;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final LinearLayout infoContainer;
    /**
     * Set to the root view itself, not found by id. In SearchResultCompactBinding the same field
     * is a separate child looked up by its own id.
     */
    public final ConstraintLayout contentLayout;
    public final FontTextView titleText;
    public final FontTextView subtitleText;

    private SearchResultBinding(@NonNull ConstraintLayout root,
                                @NonNull ImageView primaryImage,
                                @NonNull ImageView secondaryImage,
                                @NonNull LinearLayout infoContainer,
                                @NonNull ConstraintLayout contentLayout,
                                @NonNull FontTextView titleText,
                                @NonNull FontTextView subtitleText) {
        this.root = root;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.infoContainer = infoContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static SearchResultBinding bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.search_result_primary_image;
        @Nullable ImageView primaryImage = ViewBindings.findChildViewById(view, id);
        if (primaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.search_result_secondary_image;
        @Nullable ImageView secondaryImage = ViewBindings.findChildViewById(view, id);
        if (secondaryImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.search_result_info_container;
        @Nullable LinearLayout infoContainer = ViewBindings.findChildViewById(view, id);
        if (infoContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is cast after three lookups. A root that is not a ConstraintLayout throws
        // ClassCastException before the title is looked up.
        @Nullable ConstraintLayout contentLayout = (ConstraintLayout) view;
        id = au.com.evtevik.ResourceIds.search_result_title;
        @Nullable FontTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.search_result_subtitle;
        @Nullable FontTextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root is cast a second time for the root field, so root and contentLayout hold the
        // same instance.
        return new SearchResultBinding((ConstraintLayout) view, primaryImage, secondaryImage, infoContainer, contentLayout, titleText, subtitleText);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
