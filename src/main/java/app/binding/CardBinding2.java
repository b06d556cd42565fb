/*
 * Holds typed references to the children of a card layout (two text views, an icon and a button)
 * under a ConstraintLayout root. Instances come only from bind, which checks each required child
 * in turn and throws, naming the first one that is absent.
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

public final class CardBinding2 {
    private final ConstraintLayout rootView;

    public final FontButton actionButton;
    public final ConstraintLayout layout;
    public final ImageView iconView;
    public final FontTextView subtitleView;
    public final FontTextView titleView;

    private CardBinding2(
            final ConstraintLayout rootView,
            final FontTextView titleView,
            final FontTextView subtitleView,
            final ConstraintLayout layout,
            final ImageView iconView,
            final FontButton actionButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.layout = layout;
        this.iconView = iconView;
        this.actionButton = actionButton;
    }

    /**
     * Checks run in this order: card_title, card_subtitle, card_icon, card_action_button. For a
     * root missing both the subtitle and the icon, the error names only card_subtitle.
     */
    public static CardBinding2 bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final FontTextView titleView = ViewBindings.findChildViewById(rootView,
                    R.id.card_title);
            if (titleView == null) {
                id = R.id.card_title;
                break missingId;
            }

            final FontTextView subtitleView = ViewBindings.findChildViewById(rootView,
                    R.id.card_subtitle);
            if (subtitleView == null) {
                id = R.id.card_subtitle;
                break missingId;
            }

            // This cast runs after the two text lookups. A root that is not a ConstraintLayout but
            // lacks card_title therefore reports the missing id rather than a ClassCastException.
            // layout names the root view itself, not a child.
            final ConstraintLayout layout = (ConstraintLayout) rootView;

            final ImageView iconView = ViewBindings.findChildViewById(rootView,
                    R.id.card_icon);
            if (iconView == null) {
                id = R.id.card_icon;
                break missingId;
            }

            final FontButton actionButton = ViewBindings.findChildViewById(rootView,
                    R.id.card_action_button);
            if (actionButton == null) {
                id = R.id.card_action_button;
                break missingId;
            }

            // The constructor takes the views in lookup order, not in field order; title and
            // subtitle share a type, so swapping them would still compile.
            return new CardBinding2((ConstraintLayout) rootView, titleView, subtitleView, layout,
                    iconView, actionButton);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view that the inflated layout lacks.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
