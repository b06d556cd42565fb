/*
 * Holds typed references to the views of one panel layout, so callers reach each child without
 * looking it up again. Either inflate overload loads the layout and passes the root to bind; a
 * caller that already has an inflated root can call bind directly. bind looks up each required
 * child in a fixed order and builds the instance through the private constructor. All references
 * are final and set once, so an instance stays tied to the view tree it was built from. If any
 * required child is missing, binding stops with an exception that names the absent resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedPanelBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts the root to ConstraintLayout, so any
     * other root class fails with a ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final FontTextView titleText;

    /**
     * Looked up by the dismissButton id, the same id StreetSearchBinding uses for its backButton.
     */
    public final ImageButton closeButton;

    public final View dividerView;

    public final LottieAnimationView animationView;

    /**
     * Looked up by the panelContainer id, which StreetSearchBinding also reads into its
     * panelLayout field.
     */
    public final ConstraintLayout emptyLayout;

    /**
     * Not found by id: bind assigns the root itself here, so this field and getRoot return the
     * same object.
     */
    public final ConstraintLayout contentLayout;

    public final ConstraintLayout footerLayout;

    public final FontButton actionButton;

    public final FontTextView messageText;

    /**
     * Private, so the only way to get an instance is through bind, and only after every reference
     * has been checked as non-null.
     */
    private AnimatedPanelBinding(ConstraintLayout rootView,
                                 FontTextView titleText,
                                 ImageButton closeButton,
                                 View dividerView,
                                 LottieAnimationView animationView,
                                 ConstraintLayout emptyLayout,
                                 ConstraintLayout contentLayout,
                                 ConstraintLayout footerLayout,
                                 FontButton actionButton,
                                 FontTextView messageText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.dividerView = dividerView;
        this.animationView = animationView;
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflated root gets no parent layout params and is not attached to
     * anything.
     */
    public static AnimatedPanelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AnimatedPanelBinding inflate(LayoutInflater layoutInflater,
                                               ViewGroup viewGroup,
                                               boolean attachToParent) {
        // false stops the inflater from attaching the view itself; a non-null parent is still used
        // to build layout params, and attaching happens explicitly just below.
        View rootView = layoutInflater.inflate(
                au.com.evtevik.LayoutIds.animatedPanel,
                viewGroup,
                false);
        // When attachToParent is true, viewGroup must be non-null or addView throws. The
        // one-argument overload avoids this by passing false.
        if (attachToParent) {
            viewGroup.addView(rootView);
        }
        return bind(rootView);
    }

    public static AnimatedPanelBinding bind(View rootView) {
        // Reassigned before every lookup, so after a lookup returns null it still holds the id
        // that failed, and the error below reports that id.
        int contentViewId;
        contentViewId = au.com.evtevik.ResourceIds.panelTitleText;
        // findChildViewById searches beneath rootView. If a view has the right id but a different
        // class, the cast throws ClassCastException here and the missing-view message is never
        // reached.
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
        if (titleText != null) {
            contentViewId = au.com.evtevik.ResourceIds.dismissButton;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, contentViewId);
            if (closeButton != null) {
                contentViewId = au.com.evtevik.ResourceIds.panelDividerView;
                // Kept as a plain View with no cast, so any view class with this id is accepted;
                // only a missing view fails this step.
                View dividerView = ViewBindings.findChildViewById(rootView, contentViewId);
                if (dividerView != null) {
                    contentViewId = au.com.evtevik.ResourceIds.panelAnimationView;
                    LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, contentViewId);
                    if (animationView != null) {
                        contentViewId = au.com.evtevik.ResourceIds.panelContainer;
                        ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                        if (emptyLayout != null) {
                            // The root is cast only after the first five lookups succeed. A wrong
                            // root class therefore shows up here, not at the start.
                            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                            contentViewId = au.com.evtevik.ResourceIds.panelFooterLayout;
                            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                            if (footerLayout != null) {
                                contentViewId = au.com.evtevik.ResourceIds.panelActionButton;
                                FontButton actionButton = (FontButton) ViewBindings.findChildViewById(rootView, contentViewId);
                                if (actionButton != null) {
                                    contentViewId = au.com.evtevik.ResourceIds.panelMessageText;
                                    FontTextView messageText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                    if (messageText != null) {
                                        return new AnimatedPanelBinding((ConstraintLayout) rootView, titleText,
                                                closeButton, dividerView, animationView, emptyLayout, contentLayout,
                                                footerLayout, actionButton, messageText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if the title and close button are
        // found but the divider is not, contentViewId is panelDividerView and the message ends
        // with that resource's name.
        String missingId = rootView.getResources().getResourceName(contentViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
