/*
 * Holds typed references to the views of a button row whose root is a ConstraintLayout, so callers
 * can reach them without repeated lookups. The only way to build one is bind, which takes a view
 * that has already been inflated. It looks up twelve child views by resource ID in a fixed order
 * and passes them, with the root, to the private constructor. The first lookup that returns null
 * ends the sequence, and bind throws a NullPointerException naming that ID. The root and
 * contentLayout fields refer to the same view object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once by the constructor, so a binding keeps pointing at the views
 * it was built with even if the hierarchy changes later.
 */
public final class ActionButtonsBinding {
    private final ConstraintLayout root;

    public final FontButton primaryButton;

    public final ImageView leadingIcon;

    public final LinearLayout topPanel;

    public final View dividerTop;

    public final ImageView trailingIcon;

    public final LinearLayout middlePanel;

    public final LinearLayout bottomPanel;

    public final LottieAnimationView loadingAnimation;

    public final ConstraintLayout contentLayout;

    public final LinearLayout actionPanel;

    public final FontTextView labelOne;

    public final FontTextView labelTwo;

    public final View dividerBottom;

    private ActionButtonsBinding(ConstraintLayout root, FontButton primaryButton,
            ImageView leadingIcon, LinearLayout topPanel, View dividerTop, ImageView trailingIcon,
            LinearLayout middlePanel, LinearLayout bottomPanel, LottieAnimationView loadingAnimation,
            ConstraintLayout contentLayout, LinearLayout actionPanel, FontTextView labelOne,
            FontTextView labelTwo, View dividerBottom) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.leadingIcon = leadingIcon;
        this.topPanel = topPanel;
        this.dividerTop = dividerTop;
        this.trailingIcon = trailingIcon;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.loadingAnimation = loadingAnimation;
        this.contentLayout = contentLayout;
        this.actionPanel = actionPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Returns the view that was passed to bind, which is the same object stored in contentLayout.
     */
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. If it is not, the cast partway through
     * fails with a ClassCastException, but only after the first eight lookups have succeeded.
     */
    public static ActionButtonsBinding bind(View rootView) {
        // Holds the ID of the lookup in progress, so that after a break it still names the view
        // that was not found.
        int id;
        // Any failed check breaks out of this labeled block, which skips the return and lands on
        // the single error path below.
        missingView: {
            id = ResourceIds.primaryButton;
            FontButton primaryButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingView;
            }

            id = ResourceIds.leadingIcon;
            ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingView;
            }

            id = ResourceIds.topPanel;
            LinearLayout topPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingView;
            }

            id = ResourceIds.dividerTop;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingView;
            }

            id = ResourceIds.trailingIcon;
            ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingView;
            }

            id = ResourceIds.middlePanel;
            LinearLayout middlePanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (middlePanel == null) {
                break missingView;
            }

            // The bottomPanel field is filled from the optionsPanel ID, so a layout change must
            // keep that ID for this field to resolve.
            id = ResourceIds.optionsPanel;
            LinearLayout bottomPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingView;
            }

            id = ResourceIds.loadingAnimation;
            LottieAnimationView loadingAnimation =
                    (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingView;
            }

            // The root is cast here rather than looked up, because the child search does not match
            // the root view itself.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.actionPanel;
            LinearLayout actionPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionPanel == null) {
                break missingView;
            }

            id = ResourceIds.labelOne;
            FontTextView labelOne = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingView;
            }

            id = ResourceIds.labelTwo;
            FontTextView labelTwo = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingView;
            }

            id = ResourceIds.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingView;
            }

            // Reached only when all twelve checks pass. rootView is cast again to fill the root
            // field.
            return new ActionButtonsBinding((ConstraintLayout) rootView, primaryButton, leadingIcon,
                    topPanel, dividerTop, trailingIcon, middlePanel, bottomPanel, loadingAnimation,
                    contentLayout, actionPanel, labelOne, labelTwo, dividerBottom);
        }
        // getResourceName turns the numeric ID into its full resource name for the message. For
        // example, if labelTwo is absent, id still holds ResourceIds.labelTwo, and the message
        // names it. An ID unknown to the resources makes this call throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
