/*
 * Binds a profile header whose root is a ConstraintLayout. It exposes an avatar image and five
 * text views for name, email, phone, address and notes. bind looks up each child by id and throws
 * NullPointerException, naming the resource, at the first one it cannot find. It casts the root
 * only after all six lookups have succeeded. The instance is immutable after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

public final class ProfileHeaderBinding {

    private final ConstraintLayout root;
    /**
     * Typed as FontTextView, like the other text fields here. A plain TextView under this id would
     * fail the cast at assignment in bind.
     */
    public final FontTextView nameText;
    public final FontTextView emailText;
    public final ImageView avatarImage;
    public final FontTextView phoneText;
    public final FontTextView addressText;
    public final FontTextView notesText;

    private ProfileHeaderBinding(@NonNull ConstraintLayout root,
                                 @NonNull FontTextView nameText,
                                 @NonNull FontTextView emailText,
                                 @NonNull ImageView avatarImage,
                                 @NonNull FontTextView phoneText,
                                 @NonNull FontTextView addressText,
                                 @NonNull FontTextView notesText) {
        this.root = root;
        this.nameText = nameText;
        this.emailText = emailText;
        this.avatarImage = avatarImage;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.notesText = notesText;
    }

    @NonNull
    public static ProfileHeaderBinding bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.profile_header_name;
        @Nullable FontTextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.profile_header_email;
        @Nullable FontTextView emailText = ViewBindings.findChildViewById(view, id);
        if (emailText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.profile_header_avatar;
        // The generic lookup is checked against ImageView on assignment. A view with this id of an
        // unrelated class throws ClassCastException instead of the null-check message.
        @Nullable ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.profile_header_phone;
        @Nullable FontTextView phoneText = ViewBindings.findChildViewById(view, id);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.profile_header_address;
        @Nullable FontTextView addressText = ViewBindings.findChildViewById(view, id);
        if (addressText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = au.com.evtevik.ResourceIds.profile_header_notes;
        @Nullable FontTextView notesText = ViewBindings.findChildViewById(view, id);
        if (notesText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root cast comes last, so a non-ConstraintLayout root is reported only when every
        // child is present.
        return new ProfileHeaderBinding((ConstraintLayout) view, nameText, emailText, avatarImage, phoneText, addressText, notesText);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
