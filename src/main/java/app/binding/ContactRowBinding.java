/*
 * Wraps an inflated contact-row layout and holds typed references to its child views, so callers
 * use fields instead of repeated id lookups. The static bind method is the only way to build an
 * instance. It finds each required child under the given root in a fixed order and throws
 * NullPointerException at the first one that is absent. It then casts the root to LinearLayout.
 * Every field is final and set once in the private constructor, so a binding holds the views that
 * were found when bind ran.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class ContactRowBinding {

    /**
     * Private and reached through getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootRow;
    public final ImageView leadingIcon;
    public final FontTextView leadingText;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final FontTextView firstLabel;
    public final FontTextView secondLabel;
    public final ImageView endIcon;
    /**
     * Holds the root view itself rather than a looked-up child, so it is the same instance as
     * rootRow.
     */
    public final LinearLayout endRow;

    private ContactRowBinding(@NonNull LinearLayout rootRow,
                              @NonNull ImageView leadingIcon,
                              @NonNull FontTextView leadingText,
                              @NonNull LinearLayout firstRow,
                              @NonNull LinearLayout secondRow,
                              @NonNull FontTextView firstLabel,
                              @NonNull FontTextView secondLabel,
                              @NonNull ImageView endIcon,
                              @NonNull LinearLayout endRow) {
        this.rootRow = rootRow;
        this.leadingIcon = leadingIcon;
        this.leadingText = leadingText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.endIcon = endIcon;
        this.endRow = endRow;
    }

    @NonNull
    public static ContactRowBinding bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.contact_row_leading_icon;
        @Nullable ImageView leadingIcon = ViewBindings.findChildViewById(view, id);
        if (leadingIcon == null) {
            // The message names the id through its resource name rather than the raw integer,
            // resolved from the view's own resources, so the missing view can be found in the
            // layout.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.contact_row_leading_text;
        @Nullable FontTextView leadingText = ViewBindings.findChildViewById(view, id);
        if (leadingText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.contact_row_first_row;
        @Nullable LinearLayout firstRow = ViewBindings.findChildViewById(view, id);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.contact_row_second_row;
        @Nullable LinearLayout secondRow = ViewBindings.findChildViewById(view, id);
        if (secondRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.contact_row_first_label;
        @Nullable FontTextView firstLabel = ViewBindings.findChildViewById(view, id);
        if (firstLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.contact_row_second_label;
        @Nullable FontTextView secondLabel = ViewBindings.findChildViewById(view, id);
        if (secondLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.contact_row_end_icon;
        @Nullable ImageView endIcon = ViewBindings.findChildViewById(view, id);
        if (endIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // No lookup here: the root is reused directly. Reaching this line means all seven child
        // lookups succeeded, so a root that is not a LinearLayout shows up as a ClassCastException
        // only after that.
        @Nullable LinearLayout endRow = (LinearLayout) view;
        // The root is cast again, so rootRow and endRow reference the same view.
        return new ContactRowBinding((LinearLayout) view,
                leadingIcon,
                leadingText,
                firstRow,
                secondRow,
                firstLabel,
                secondLabel,
                endIcon,
                endRow);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootRow;
    }
}
