/*
 * Binds a list header made of a title text and two nested included layouts. The roots of those
 * layouts are found by ID and handed to FooterBinding.bind and StatsBinding.bind, and callers
 * reach the footer and stats views through the resulting child bindings. Lookups run title, then
 * footer, then stats. The first one missing is named in the NullPointerException thrown after the
 * labelled block.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class ListHeaderBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FooterBinding footer;

    @NonNull
    public final FontTextView title;

    @NonNull
    public final StatsBinding bbpLayout;

    private ListHeaderBinding(@NonNull ConstraintLayout root, @NonNull FontTextView title,
            @NonNull FooterBinding footer, @NonNull StatsBinding bbpLayout) {
        this.root = root;
        this.footer = footer;
        this.title = title;
        this.bbpLayout = bbpLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        missingId: {
            id = ResourceIds.title;
            FontTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The footer is bound as soon as it is found, before the stats root is looked up, so
            // anything FooterBinding.bind throws comes ahead of a missing stats ID.
            FooterBinding binding_footer = FooterBinding.bind(footer);

            id = ResourceIds.bbpLayout;
            View bbpLayout = ViewBindings.findChildViewById(rootView, id);
            if (bbpLayout == null) {
                break missingId;
            }

            // The stats binding is built inline as a constructor argument, after every lookup has
            // passed.
            return new ListHeaderBinding((ConstraintLayout) rootView, title, binding_footer,
                    StatsBinding.bind(bbpLayout));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
