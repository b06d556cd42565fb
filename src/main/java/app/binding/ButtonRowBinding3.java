/*
 * Wraps an already inflated button row and keeps typed references to its action button, icon and
 * two text views, so callers skip repeated lookups. The static bind method is the only way to
 * build an instance. It looks up each required child under the given root, throws a
 * NullPointerException naming the first missing ID, and passes the views to the private
 * constructor. The content layout is not looked up: it is the root view cast to ConstraintLayout,
 * so contentLayout and getRoot() return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding3 {

    /**
     * Holds the same object as contentLayout once bind has run, and only getRoot() exposes it.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    @androidx.annotation.NonNull
    public final FontButton actionButton;

    @androidx.annotation.NonNull
    public final ImageView iconImage;

    @androidx.annotation.NonNull
    public final FontTextView titleText;

    @androidx.annotation.NonNull
    public final FontTextView descriptionText;

    private ButtonRowBinding3(@androidx.annotation.NonNull final ConstraintLayout root,
                              @androidx.annotation.NonNull final FontButton actionButton,
                              @androidx.annotation.NonNull final ConstraintLayout contentLayout,
                              @androidx.annotation.NonNull final FontTextView titleText,
                              @androidx.annotation.NonNull final ImageView iconImage,
                              @androidx.annotation.NonNull final FontTextView descriptionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in a fixed order, starting with the action button, so when several IDs are
     * absent the exception names the first one checked.
     */
    @androidx.annotation.NonNull
    public static ButtonRowBinding3 bind(@androidx.annotation.NonNull final View root) {
        final FontButton actionButton = ViewBindings.findChildViewById(root, ResourceIds.actionButton);
        if (actionButton == null) {
            // getResourceName turns the numeric ID into its resource name for the message, and it
            // runs only on this failure path.
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.actionButton));
        }
        // The root is cast rather than looked up, because ViewBindings.findChildViewById searches
        // only the root's children and never matches the root itself. A root that is not a
        // ConstraintLayout throws ClassCastException here, after the action button check has
        // passed.
        final ConstraintLayout contentLayout = (ConstraintLayout) root;
        final FontTextView titleText = ViewBindings.findChildViewById(root, ResourceIds.rowTitleText);
        if (titleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.rowTitleText));
        }
        final ImageView iconImage = ViewBindings.findChildViewById(root, ResourceIds.iconImage);
        if (iconImage == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.iconImage));
        }
        final FontTextView descriptionText = ViewBindings.findChildViewById(root, ResourceIds.descriptionText);
        if (descriptionText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(ResourceIds.descriptionText));
        }
        return new ButtonRowBinding3(
                (ConstraintLayout) root,
                actionButton,
                contentLayout,
                titleText,
                iconImage,
                descriptionText
        );
    }
}
