/*
 * Binds a layout holding a header text view and an action button, exposing both plus the root as
 * fields. bind fails with NullPointerException naming the first required ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.util.HeaderFontTextView;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class HeaderButtonBinding {
    private final ConstraintLayout root;
    public final HeaderFontTextView header;
    public final ConstraintLayout content;
    public final Button actionButton;

    private HeaderButtonBinding(ConstraintLayout root, HeaderFontTextView header, ConstraintLayout content, Button actionButton) {
        this.root = root;
        this.header = header;
        this.content = content;
        this.actionButton = actionButton;
    }

    public static HeaderButtonBinding bind(View view) {
        // The header is found under subtitle_text, the same ID that TextPairBinding and
        // SummaryRowBinding use for their subtitles. The view declared in this layout must be a
        // HeaderFontTextView, or the cast throws.
        HeaderFontTextView header = (HeaderFontTextView) ViewBindings.findChildViewById(view, ResourceIds.subtitle_text);
        if (header == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.subtitle_text));
        }
        ConstraintLayout content = (ConstraintLayout) view;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, ResourceIds.action_button);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.action_button));
        }
        // The root view fills both root and content.
        return new HeaderButtonBinding(content, header, content, actionButton);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
