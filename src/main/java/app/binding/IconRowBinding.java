/*
 * Binds the profile header layout: a ConstraintLayout root with ten required children, from a card
 * and its icon down to a title, subtitle and bottom divider. inflate builds the view from
 * LayoutIds.profile_header and hands it to bind, and bind can also wrap a view inflated elsewhere.
 * bind checks the children one at a time in a fixed order, and the binding is built only when
 * every one is present, so no public field is null once construction succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

/**
 * View binding for the profile header layout.
 */
public final class IconRowBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;

    public final View dividerView;

    public final ImageView iconView;

    public final LinearLayout leftColumn;

    public final LinearLayout rightColumn;

    public final ImageView badgeIcon;

    public final LinearLayout footerLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final View bottomDivider;

    /**
     * Only bind calls this, and only after each argument has passed its null check.
     */
    private IconRowBinding(ConstraintLayout rootView, CardView cardView, View dividerView,
            ImageView iconView, LinearLayout leftColumn, LinearLayout rightColumn,
            ImageView badgeIcon, LinearLayout footerLayout, TextView titleView,
            TextView subtitleView, View bottomDivider) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.badgeIcon = badgeIcon;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Each nested step first stores the id it is about to look up in id, so when a lookup returns
     * null the nesting unwinds straight to the throw with that id. The first missing view in order
     * wins: if both the icon and the title are absent, the message names profile_icon because the
     * title is never searched.
     */
    public static IconRowBinding bind(View view) {
        int id = ResourceIds.profile_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = ResourceIds.profile_divider;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView != null) {
                id = ResourceIds.profile_icon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = ResourceIds.profile_left_column;
                    LinearLayout leftColumn = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (leftColumn != null) {
                        id = ResourceIds.info_layout;
                        // The right column is looked up under info_layout, so an error for this
                        // field names info_layout.
                        LinearLayout rightColumn = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (rightColumn != null) {
                            id = ResourceIds.profile_badge_icon;
                            ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (badgeIcon != null) {
                                id = ResourceIds.profile_footer;
                                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (footerLayout != null) {
                                    id = ResourceIds.profile_title;
                                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleView != null) {
                                        id = ResourceIds.profile_subtitle;
                                        TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (subtitleView != null) {
                                            id = ResourceIds.profile_bottom_divider;
                                            View bottomDivider = ViewBindings.findChildViewById(view, id);
                                            if (bottomDivider != null) {
                                                // Throws ClassCastException, not the missing-view
                                                // exception, if the root is not a ConstraintLayout.
                                                return new IconRowBinding((ConstraintLayout) view, cardView, dividerView, iconView, leftColumn, rightColumn, badgeIcon, footerLayout, titleView, subtitleView, bottomDivider);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a package:type/entry name, so the exception
        // says which child is absent.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static IconRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent without attaching so the root gets matching layout params,
        // then adds it by hand; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.profile_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
