/*
 * Binds a card layout rooted in a ConstraintLayout. The root holds a linear layout, a
 * MaterialCardView, an icon, a divider and four text views. bind resolves eight ids in order,
 * stops at the first missing one and reports it by resource name. The layout field is the root
 * itself rather than a child found by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardBinding {
    private final ConstraintLayout rootView;

    /**
     * Found by id like the other children, so the card is a descendant of the root, not the root.
     */
    public final MaterialCardView card;
    public final LinearLayout linearLayout;
    public final FontTextView detailText;
    /**
     * Holds the cast root view, the same object getRoot returns.
     */
    public final ConstraintLayout layout;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    public final View divider;
    public final ImageView iconView;


    public final FontTextView subtitleView;
    public final FontTextView cardText;
    public final FontTextView titleView;


    private MaterialCardBinding(
            final ConstraintLayout rootView,
            final LinearLayout linearLayout,
            final FontTextView titleView,
            final FontTextView subtitleView,
            final FontTextView detailText,
            final MaterialCardView card,
            final FontTextView cardText,
            final ConstraintLayout layout,
            final ImageView iconView,
            final View divider
    ) {
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailText = detailText;
        this.card = card;
        this.cardText = cardText;
        this.layout = layout;
        this.iconView = iconView;
        this.divider = divider;
    }

    /**
     * Lookup order is: linear layout, title, subtitle, detail text, card, card text, icon,
     * divider. Each lookup searches beneath the root, so cardText is found wherever it sits in
     * that subtree.
     */
    public static MaterialCardBinding bind(@NonNull final View rootView) {
        // A missing child view breaks out with its id to the exception below.
        int id;
        missingId:
        {
            final LinearLayout linearLayout = ViewBindings.findChildViewById(rootView,
                    R.id.material_linear_layout);
            if (linearLayout == null) {
                id = R.id.material_linear_layout;
                break missingId;
            }

            final FontTextView titleView = ViewBindings.findChildViewById(rootView,
                    R.id.material_title);
            if (titleView == null) {
                id = R.id.material_title;
                break missingId;
            }

            final FontTextView subtitleView = ViewBindings.findChildViewById(rootView,
                    R.id.material_subtitle);
            if (subtitleView == null) {
                id = R.id.material_subtitle;
                break missingId;
            }

            final FontTextView detailText = ViewBindings.findChildViewById(rootView,
                    R.id.material_detail_text);
            if (detailText == null) {
                id = R.id.material_detail_text;
                break missingId;
            }

            // The lookup casts to the local's declared type, so a view of another class under
            // material_card fails with ClassCastException here instead of the missing-view
            // message.
            final MaterialCardView card = ViewBindings.findChildViewById(rootView,
                    R.id.material_card);
            if (card == null) {
                id = R.id.material_card;
                break missingId;
            }

            final FontTextView cardText = ViewBindings.findChildViewById(rootView,
                    R.id.material_card_text);
            if (cardText == null) {
                id = R.id.material_card_text;
                break missingId;
            }

            // The cast runs after six lookups. If those six views are present and the root is not
            // a ConstraintLayout, the error is a ClassCastException, not a missing-id message.
            final ConstraintLayout layout = (ConstraintLayout) rootView;

            final ImageView iconView = ViewBindings.findChildViewById(rootView,
                    R.id.material_icon);
            if (iconView == null) {
                id = R.id.material_icon;
                break missingId;
            }

            final View divider = ViewBindings.findChildViewById(rootView,
                    R.id.material_divider);
            if (divider == null) {
                id = R.id.material_divider;
                break missingId;
            }

            // The constructor takes the views in lookup order, with the root first. Several
            // arguments are FontTextView, so a swapped position compiles but binds the wrong view.
            return new MaterialCardBinding((ConstraintLayout) rootView, linearLayout, titleView,
                    subtitleView, detailText, card, cardText, layout, iconView, divider
            );
        }
        // Reached only through a break that has just set id, so the resource name always matches
        // the first view not found.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
