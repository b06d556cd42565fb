/*
 * Wraps an inflated action row, a ConstraintLayout root holding an icon, a button and two text
 * views, in one object with a typed public field for each child. The static bind method looks up
 * each child by id in a fixed order. It either builds the holder or throws for the first id it
 * cannot find. The constructor is private, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

public final class ActionBinding {
    /**
     * Set to the same object as layout, because bind passes the cast root view for both.
     */
    private final ConstraintLayout rootView;

    public final FontButton actionButton;
    public final ConstraintLayout layout;
    public final ImageView iconView;
    public final FontTextView subtitleView;
    public final FontTextView titleView;

    private ActionBinding(
            final ConstraintLayout rootView,
            final ConstraintLayout layout,
            final ImageView iconView,
            final FontButton actionButton,
            final FontTextView titleView,
            final FontTextView subtitleView) {
        this.rootView = rootView;
        this.layout = layout;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * rootView must be the root of the action layout itself, since every lookup searches beneath
     * it. The first absent child ends the search, so ids later in the order are never checked.
     */
    public static ActionBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException before any missing-view error can be reported.
            final ConstraintLayout layout = (ConstraintLayout) rootView;

            final ImageView iconView = ViewBindings.findChildViewById(rootView,
                    R.id.action_icon);
            if (iconView == null) {
                id = R.id.action_icon;
                break missingId;
            }

            final FontButton actionButton = ViewBindings.findChildViewById(rootView,
                    R.id.action_button);
            if (actionButton == null) {
                id = R.id.action_button;
                break missingId;
            }

            final FontTextView titleView = ViewBindings.findChildViewById(rootView,
                    R.id.action_title);
            if (titleView == null) {
                id = R.id.action_title;
                break missingId;
            }

            final FontTextView subtitleView = ViewBindings.findChildViewById(rootView,
                    R.id.action_subtitle);
            if (subtitleView == null) {
                id = R.id.action_subtitle;
                break missingId;
            }

            return new ActionBinding((ConstraintLayout) rootView, layout, iconView, actionButton,
                titleView, subtitleView);
        }
        // Control only reaches this line through a break, and each break sets id first; that is
        // why the compiler allows id to be read here. The label and this local share a name
        // without clashing, because Java keeps labels separate from variables.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
