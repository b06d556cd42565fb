/*
 * Inflates or binds a text item whose ConstraintLayout root holds one message text view. The only
 * inflate method takes a parent and a flag, and it always delegates to bind. bind throws a
 * NullPointerException naming the messageText ID if that child is absent, and otherwise casts the
 * root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class TextItemBinding {

    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final FontTextView messageText;

    private TextItemBinding(@androidx.annotation.NonNull final ConstraintLayout root,
                            @androidx.annotation.NonNull final FontTextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static TextItemBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater,
                                          @androidx.annotation.Nullable final ViewGroup parent,
                                          final boolean attachToParent) {
        // Passing false keeps inflate returning the item root instead of the parent; the parent
        // only supplies layout parameters.
        final View root = inflater.inflate(LayoutIds.textItem, parent, false);
        // When the flag is true, parent must be non-null. The view is added before bind, so it
        // stays attached if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TextItemBinding bind(@androidx.annotation.NonNull final View root) {
        final FontTextView messageText = ViewBindings.findChildViewById(root, ResourceIds.messageText);
        if (messageText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.messageText));
        }
        return new TextItemBinding(
                (ConstraintLayout) root,
                messageText
        );
    }
}
