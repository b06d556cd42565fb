/*
 * Binds a profile card rooted in a ConstraintLayout to its title text, image, details LinearLayout
 * and value text. The caller hands an inflated view to bind. bind resolves the four children in a
 * fixed order, casts them and passes them to the private constructor. If a child is absent, bind
 * throws with that child's resource name, so no field of a returned binding is null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class ProfileCardBinding2 {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final FontTextView titleText;

    @NonNull
    public final FontTextView valueText;

    /**
     * titleText and valueText are both FontTextView, so the argument order must match the order
     * used in bind or the two would be swapped without any compile error.
     */
    private ProfileCardBinding2(@NonNull ConstraintLayout rootView, @NonNull FontTextView titleText,
            @NonNull ImageView logoImage, @NonNull LinearLayout detailsLayout,
            @NonNull FontTextView valueText) {
        this.root = rootView;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.detailsLayout = detailsLayout;
        this.valueText = valueText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileCardBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        // The id is updated before each lookup, so a break reports the exact failing child. For
        // example, if profile_image is absent, the title lookup succeeds, the id is left at
        // profile_image, and the message names it.
        missingId: {
            id = R.id.profile_title_text;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.profile_image;
            // The field is named logoImage, but the view is found under the profile_image id.
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.profile_details_layout;
            LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.profile_value_text;
            FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all four lookups succeeded.
            return new ProfileCardBinding2((ConstraintLayout) rootView, titleText, logoImage, detailsLayout,
                    valueText);
        }
        // Resolves the id left by the break to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
