/*
 * Binds a layout with a title and a subtitle text view under a ConstraintLayout root, and throws
 * NullPointerException with the resource name if either one is missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class TextPairBinding {
    private final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;

    private TextPairBinding(ConstraintLayout root, TextView title, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    public static TextPairBinding bind(View view) {
        TextView title = (TextView) ViewBindings.findChildViewById(view, ResourceIds.pair_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.pair_title));
        }
        // The subtitle uses the shared subtitle_text ID. The TextView cast also accepts
        // subclasses, so a custom text view under this ID binds here.
        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, ResourceIds.subtitle_text);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.subtitle_text));
        }
        // The root is cast last, so missing children are reported before a wrong root type.
        return new TextPairBinding((ConstraintLayout) view, title, subtitle);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
