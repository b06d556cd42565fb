/*
 * Binds an existing checkbox row: it finds the checkbox and its label text under the given root
 * and exposes them together with the root itself. bind throws a NullPointerException naming the
 * first missing ID, then casts the root to ConstraintLayout. rowLayout and getRoot() refer to that
 * same root object.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class CheckboxRowBinding2 {

    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final ConstraintLayout rowLayout;

    @androidx.annotation.NonNull
    public final CheckBox selectionCheck;

    @androidx.annotation.NonNull
    public final FontTextView labelText;

    private CheckboxRowBinding2(@androidx.annotation.NonNull final ConstraintLayout root,
                                @androidx.annotation.NonNull final CheckBox selectionCheck,
                                @androidx.annotation.NonNull final FontTextView labelText,
                                @androidx.annotation.NonNull final ConstraintLayout rowLayout) {
        this.root = root;
        this.selectionCheck = selectionCheck;
        this.labelText = labelText;
        this.rowLayout = rowLayout;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static CheckboxRowBinding2 bind(@androidx.annotation.NonNull final View root) {
        // The checkbox is checked before the label, so if both are absent only the checkbox ID
        // appears in the message.
        final CheckBox selectionCheck = ViewBindings.findChildViewById(root, ResourceIds.selectionCheck);
        if (selectionCheck == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.selectionCheck));
        }
        final FontTextView labelText = ViewBindings.findChildViewById(root, ResourceIds.checkboxLabelText);
        if (labelText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.checkboxLabelText));
        }
        // findChildViewById never matches the root itself, so the row layout is taken by casting
        // root. A root of another type throws ClassCastException here, after both child lookups
        // succeeded.
        final ConstraintLayout rowLayout = (ConstraintLayout) root;
        return new CheckboxRowBinding2(
                (ConstraintLayout) root,
                selectionCheck,
                labelText,
                rowLayout
        );
    }
}
