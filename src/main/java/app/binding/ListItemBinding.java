/*
 * Gathers the many children of one list row under a ConstraintLayout root: several text views, two
 * icons, a badge icon, a checkbox and a number of nested layouts. bind resolves each child by id
 * in a fixed sequence and stops at the first absent one, throwing with its resource name. Only
 * when every lookup succeeds does it call the private constructor. The footer layout is not looked
 * up at all; bind assigns the root itself to it.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

public final class ListItemBinding {
    /**
     * Returned by getRoot; footerLayout refers to this same object.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout actionLayout;
    public final FontTextView actionText;
    public final FontTextView badgeText;
    public final ImageView badgeIcon;
    public final LinearLayout bottomLayout;
    public final CheckBox selectCheckBox;
    public final FontTextView captionText;
    public final LinearLayout captionLayout;

    public final FontTextView secondaryText;
    public final FontTextView statusText;
    public final LinearLayout topLayout;

    /**
     * Receives the root view in bind, not a child, so any change made through it applies to the
     * whole row.
     */
    public final ConstraintLayout footerLayout;
    public final FontTextView footerText;


    public final ImageView leadingIcon;
    public final FontTextView primaryText;
    public final FontTextView priceText;


    /**
     * Unlike footerLayout, this is a real child, found under list_item_detail_layout.
     */
    public final ConstraintLayout detailLayout;
    public final FontTextView detailText;

    public final ImageView trailingIcon;

    /**
     * Parameters follow the order in which bind resolves the views, which differs from the field
     * declaration order. A new view must be added in matching positions here, in the assignments
     * and in the call at the end of bind. Many parameters share a type, so a misplaced argument
     * still compiles and binds the wrong view.
     */
    private ListItemBinding(
            final ConstraintLayout rootView,
            final FontTextView primaryText,
            final FontTextView secondaryText,
            final ConstraintLayout detailLayout,
            final FontTextView detailText,
            final CheckBox selectCheckBox,
            final LinearLayout topLayout,
            final LinearLayout bottomLayout,
            final ImageView leadingIcon,
            final ImageView trailingIcon,
            final FontTextView captionText,
            final LinearLayout captionLayout,
            final ImageView badgeIcon,
            final FontTextView badgeText,
            final LinearLayout actionLayout,
            final FontTextView actionText,
            final FontTextView priceText,
            final FontTextView statusText,
            final ConstraintLayout footerLayout,
            final FontTextView footerText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.detailLayout = detailLayout;
        this.detailText = detailText;
        this.selectCheckBox = selectCheckBox;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.captionText = captionText;
        this.captionLayout = captionLayout;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    /**
     * Checks eighteen ids in turn. For example, a row lacking both list_item_badge_icon and
     * list_item_price_text fails naming only the badge icon, because it is checked earlier.
     */
    public static ListItemBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final FontTextView primaryText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_primary_text);
            if (primaryText == null) {
                id = R.id.list_item_primary_text;
                break missingId;
            }

            final FontTextView secondaryText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_secondary_text);
            if (secondaryText == null) {
                id = R.id.list_item_secondary_text;
                break missingId;
            }

            // This local named layout is passed as the detailLayout argument, not as the root.
            final ConstraintLayout layout = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_detail_layout);
            if (layout == null) {
                id = R.id.list_item_detail_layout;
                break missingId;
            }

            final FontTextView detailText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_detail_text);
            if (detailText == null) {
                id = R.id.list_item_detail_text;
                break missingId;
            }

            // This local becomes selectCheckBox in the constructor.
            final CheckBox checkbox = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_select_check_box);
            if (checkbox == null) {
                id = R.id.list_item_select_check_box;
                break missingId;
            }

            final LinearLayout topLayout = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_top_layout);
            if (topLayout == null) {
                id = R.id.list_item_top_layout;
                break missingId;
            }

            final LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_bottom_layout);
            if (bottomLayout == null) {
                id = R.id.list_item_bottom_layout;
                break missingId;
            }

            final ImageView leadingIcon = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_leading_icon);
            if (leadingIcon == null) {
                id = R.id.list_item_leading_icon;
                break missingId;
            }

            final ImageView trailingIcon = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_trailing_icon);
            if (trailingIcon == null) {
                id = R.id.list_item_trailing_icon;
                break missingId;
            }

            final FontTextView captionText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_caption_text);
            if (captionText == null) {
                id = R.id.list_item_caption_text;
                break missingId;
            }

            final LinearLayout captionLayout = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_caption_layout);
            if (captionLayout == null) {
                id = R.id.list_item_caption_layout;
                break missingId;
            }

            final ImageView badgeIcon = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_badge_icon);
            if (badgeIcon == null) {
                id = R.id.list_item_badge_icon;
                break missingId;
            }

            final FontTextView badgeText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_badge_text);
            if (badgeText == null) {
                id = R.id.list_item_badge_text;
                break missingId;
            }

            final LinearLayout actionLayout = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_action_layout);
            if (actionLayout == null) {
                id = R.id.list_item_action_layout;
                break missingId;
            }

            final FontTextView actionText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_action_text);
            if (actionText == null) {
                id = R.id.list_item_action_text;
                break missingId;
            }

            final FontTextView priceText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_price_text);
            if (priceText == null) {
                id = R.id.list_item_price_text;
                break missingId;
            }

            final FontTextView statusText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_status_text);
            if (statusText == null) {
                id = R.id.list_item_status_text;
                break missingId;
            }

            // The root cast sits between the status-text and footer-text lookups. A wrong root
            // type therefore surfaces only after the first seventeen children are all found, and
            // ahead of a missing footer text.
            final ConstraintLayout footerLayout = (ConstraintLayout) rootView;

            final FontTextView footerText = ViewBindings.findChildViewById(rootView,
                    R.id.list_item_footer_text);
            if (footerText == null) {
                id = R.id.list_item_footer_text;
                break missingId;
            }

            // Arguments must line up with the constructor's parameter order. The root cast here
            // repeats the one already made for footerLayout, so both fields hold the same object.
            return new ListItemBinding((ConstraintLayout) rootView, primaryText, secondaryText,
                    layout, detailText, checkbox, topLayout, bottomLayout, leadingIcon,
                    trailingIcon, captionText, captionLayout, badgeIcon, badgeText, actionLayout,
                    actionText, priceText, statusText, footerLayout, footerText
            );
        }
        // Each of the eighteen breaks sets id just before jumping here, so the message always
        // names the view that failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
