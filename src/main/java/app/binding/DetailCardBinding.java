/*
 * Binds an inflated detail card whose root is a ConstraintLayout, gathering a header layout, a
 * summary card and eight text views into public final fields. bind looks up each child under the
 * root in a set order and throws a NullPointerException carrying the resource name of the first
 * one it cannot find. When all are found, it passes the views to the private constructor. The
 * footer layout is the root itself, cast rather than looked up, so footerLayout and getRoot()
 * share one object. There is no inflate method, so the view must be inflated before bind is
 * called.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding {

    /**
     * Holds the same ConstraintLayout as footerLayout; only getRoot() exposes it as the root.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final LinearLayout headerLayout;

    @androidx.annotation.NonNull
    public final MaterialCardView summaryCard;

    @androidx.annotation.NonNull
    public final TextView valueText;

    @androidx.annotation.NonNull
    public final TextView labelText;

    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    /**
     * Filled with the root view, not a child, so this field requires the layout's root to be a
     * ConstraintLayout.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout footerLayout;

    @androidx.annotation.NonNull
    public final TextView detailText;

    @androidx.annotation.NonNull
    public final TextView amountText;

    @androidx.annotation.NonNull
    public final TextView noteText;

    @androidx.annotation.NonNull
    public final TextView statusText;

    /**
     * The parameter order differs from the field declaration order, and bind passes arguments in
     * this constructor's order. Many parameters share the TextView type, so a swapped pair would
     * still compile; adding a view means editing both lists consistently.
     */
    private DetailCardBinding(@androidx.annotation.NonNull final ConstraintLayout root,
                              @androidx.annotation.NonNull final LinearLayout headerLayout,
                              @androidx.annotation.NonNull final TextView titleText,
                              @androidx.annotation.NonNull final TextView subtitleText,
                              @androidx.annotation.NonNull final MaterialCardView summaryCard,
                              @androidx.annotation.NonNull final ConstraintLayout footerLayout,
                              @androidx.annotation.NonNull final TextView valueText,
                              @androidx.annotation.NonNull final TextView labelText,
                              @androidx.annotation.NonNull final TextView detailText,
                              @androidx.annotation.NonNull final TextView amountText,
                              @androidx.annotation.NonNull final TextView statusText,
                              @androidx.annotation.NonNull final TextView noteText) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryCard = summaryCard;
        this.footerLayout = footerLayout;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.noteText = noteText;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static DetailCardBinding bind(@androidx.annotation.NonNull final View root) {
        // Ten children are searched, one findChildViewById pass over the root's subtree for each.
        // The order here decides which ID the exception names when several are missing, starting
        // with the header layout.
        final LinearLayout headerLayout = ViewBindings.findChildViewById(root, ResourceIds.detailHeaderLayout);
        if (headerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.detailHeaderLayout));
        }
        final TextView titleText = ViewBindings.findChildViewById(root, ResourceIds.detailTitleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.detailTitleText));
        }
        final TextView subtitleText = ViewBindings.findChildViewById(root, ResourceIds.detailSubtitleText);
        if (subtitleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.detailSubtitleText));
        }
        // findChildViewById is generic, so a view of another class under this ID fails with
        // ClassCastException at this assignment rather than coming back as null.
        final MaterialCardView summaryCard = ViewBindings.findChildViewById(root, ResourceIds.summaryCard);
        if (summaryCard == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.summaryCard));
        }
        // The cast sits in the middle of the lookups. If root is not a ConstraintLayout, it throws
        // ClassCastException here, but only after the header, title, subtitle and summary card
        // were all found; a missing one of those is reported first.
        final ConstraintLayout footerLayout = (ConstraintLayout) root;
        final TextView valueText = ViewBindings.findChildViewById(root, ResourceIds.valueText);
        if (valueText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.valueText));
        }
        final TextView labelText = ViewBindings.findChildViewById(root, ResourceIds.detailLabelText);
        if (labelText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.detailLabelText));
        }
        final TextView detailText = ViewBindings.findChildViewById(root, ResourceIds.detailText);
        if (detailText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.detailText));
        }
        final TextView amountText = ViewBindings.findChildViewById(root, ResourceIds.amountText);
        if (amountText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.amountText));
        }
        final TextView statusText = ViewBindings.findChildViewById(root, ResourceIds.statusText);
        if (statusText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.statusText));
        }
        final TextView noteText = ViewBindings.findChildViewById(root, ResourceIds.noteText);
        if (noteText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.noteText));
        }
        // The same root is cast again for the root argument. The cast at the footer step has
        // already succeeded by this point, so this one cannot fail.
        return new DetailCardBinding(
                (ConstraintLayout) root,
                headerLayout,
                titleText,
                subtitleText,
                summaryCard,
                footerLayout,
                valueText,
                labelText,
                detailText,
                amountText,
                statusText,
                noteText
        );
    }
}
