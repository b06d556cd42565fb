/*
 * Binds a footer layout whose root is a ConstraintLayout and exposes its one required child row.
 * bind throws NullPointerException naming the id if that row is absent, and ClassCastException if
 * the root is not a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FooterBinding {

    private final ConstraintLayout root;
    public final LinearLayout contentRow;

    private FooterBinding(@NonNull ConstraintLayout root,
                          @NonNull LinearLayout contentRow) {
        this.root = root;
        this.contentRow = contentRow;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View view) {
        int id = au.com.evtevik.ResourceIds.footer_content_row;
        @Nullable LinearLayout contentRow = ViewBindings.findChildViewById(view, id);
        if (contentRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The child lookup runs before the root cast, so a missing row is reported ahead of a
        // wrong root type.
        return new FooterBinding((ConstraintLayout) view, contentRow);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
