/*
 * Wraps an inflated action-panel layout and exposes its thirteen child views as public fields, so
 * callers resolve each view by ID once instead of on every use. Both inflate overloads inflate
 * LayoutIds.actionPanel, optionally add it to a parent, and pass the view to bind. bind looks up
 * each child in a fixed order and either builds the binding or throws, naming the first missing
 * ID. The root must be a ConstraintLayout, and getRoot returns it. Every field is final and set
 * only by the private constructor, so a binding never changes after it is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontButton;
import au.com.evtevik.View.FontTextView;
import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ActionPanelBinding {
    /**
     * Same object as the view passed to bind, cast to ConstraintLayout; reachable only through
     * getRoot.
     */
    private final ConstraintLayout root;
    /**
     * Found with ResourceIds.commonView, the same ID that ButtonListBinding and RelativeRowBinding
     * look up, rather than an ID prefixed for this panel.
     */
    public final View commonView;
    public final ConstraintLayout firstLayout;
    public final View firstView;
    public final ConstraintLayout secondLayout;
    public final FontButton firstButton;
    public final View secondView;
    public final FontButton secondButton;
    public final FontTextView firstText;
    public final FontTextView secondText;
    public final FontTextView thirdText;
    public final FontTextView fourthText;
    public final FontButton thirdButton;
    public final FontButton fourthButton;

    /**
     * Private, so bind is the only way to build an instance; the views are stored unchecked
     * because bind has already rejected nulls.
     */
    private ActionPanelBinding(ConstraintLayout root, View commonView, ConstraintLayout firstLayout, View firstView, ConstraintLayout secondLayout, FontButton firstButton, View secondView, FontButton secondButton, FontTextView firstText, FontTextView secondText, FontTextView thirdText, FontTextView fourthText, FontButton thirdButton, FontButton fourthButton) {
        this.root = root;
        this.commonView = commonView;
        this.firstLayout = firstLayout;
        this.firstView = firstView;
        this.secondLayout = secondLayout;
        this.firstButton = firstButton;
        this.secondView = secondView;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    /**
     * Each lookup runs only if the previous one succeeded, so the views are checked in field order
     * and only the first missing one is reported. The variable id starts as the commonView ID and
     * is overwritten with the ID of whichever lookup failed; control then leaves the nested ifs
     * and reaches the throw below. For example, if everything up to secondButton is found but
     * firstText is not, id becomes ResourceIds.actionPanelFirstText and the exception names that
     * resource. A view that is found but has the wrong type fails its cast with ClassCastException
     * instead.
     */
    public static ActionPanelBinding bind(View rootView) {
        int id = ResourceIds.commonView;
        View commonView = ViewBindings.findChildViewById(rootView, id);
        if (commonView != null) {
            int firstLayoutId = ResourceIds.actionPanelFirstLayout;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, firstLayoutId);
            if (firstLayout != null) {
                int firstViewId = ResourceIds.actionPanelFirstView;
                View firstView = ViewBindings.findChildViewById(rootView, firstViewId);
                if (firstView != null) {
                    int secondLayoutId = ResourceIds.actionPanelSecondLayout;
                    ConstraintLayout secondLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, secondLayoutId);
                    if (secondLayout != null) {
                        int firstButtonId = ResourceIds.actionPanelFirstButton;
                        FontButton firstButton = (FontButton) ViewBindings.findChildViewById(rootView, firstButtonId);
                        if (firstButton != null) {
                            int secondViewId = ResourceIds.actionPanelSecondView;
                            View secondView = ViewBindings.findChildViewById(rootView, secondViewId);
                            if (secondView != null) {
                                int secondButtonId = ResourceIds.actionPanelSecondButton;
                                FontButton secondButton = (FontButton) ViewBindings.findChildViewById(rootView, secondButtonId);
                                if (secondButton != null) {
                                    int firstTextId = ResourceIds.actionPanelFirstText;
                                    FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, firstTextId);
                                    if (firstText != null) {
                                        int secondTextId = ResourceIds.actionPanelSecondText;
                                        FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, secondTextId);
                                        if (secondText != null) {
                                            int thirdTextId = ResourceIds.actionPanelThirdText;
                                            FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(rootView, thirdTextId);
                                            if (thirdText != null) {
                                                int fourthTextId = ResourceIds.actionPanelFourthText;
                                                FontTextView fourthText = (FontTextView) ViewBindings.findChildViewById(rootView, fourthTextId);
                                                if (fourthText != null) {
                                                    int thirdButtonId = ResourceIds.actionPanelThirdButton;
                                                    FontButton thirdButton = (FontButton) ViewBindings.findChildViewById(rootView, thirdButtonId);
                                                    if (thirdButton != null) {
                                                        int fourthButtonId = ResourceIds.actionPanelFourthButton;
                                                        FontButton fourthButton = (FontButton) ViewBindings.findChildViewById(rootView, fourthButtonId);
                                                        if (fourthButton != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null; the cast of rootView still throws
                                                            // ClassCastException if the layout root is not a
                                                            // ConstraintLayout.
                                                            return new ActionPanelBinding((ConstraintLayout) rootView, commonView, firstLayout, firstView, secondLayout, firstButton, secondView, secondButton, firstText, secondText, thirdText, fourthText, thirdButton, fourthButton);
                                                        }
                                                        // The fourthButton lookup failed; leaving this
                                                        // branch skips the remaining else blocks and reaches
                                                        // the throw with this ID.
                                                        id = fourthButtonId;
                                                    } else {
                                                        id = thirdButtonId;
                                                    }
                                                } else {
                                                    id = fourthTextId;
                                                }
                                            } else {
                                                id = thirdTextId;
                                            }
                                        } else {
                                            id = secondTextId;
                                        }
                                    } else {
                                        id = firstTextId;
                                    }
                                } else {
                                    id = secondButtonId;
                                }
                            } else {
                                id = secondViewId;
                            }
                        } else {
                            id = firstButtonId;
                        }
                    } else {
                        id = secondLayoutId;
                    }
                } else {
                    id = firstViewId;
                }
            } else {
                id = firstLayoutId;
            }
        }
        // getResourceName gives the package:type/entry form of the ID, so the message names the
        // element instead of showing a raw integer.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ActionPanelBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so no layout params are taken from a parent and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static ActionPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the panel itself rather than the
        // parent; passing parent still lets the inflater build layout params for it.
        View view = inflater.inflate(LayoutIds.actionPanel, parent, false);
        if (attachToParent) {
            // Attaching is done by hand so bind still receives the panel root; parent must be
            // non-null whenever attachToParent is true, or this call throws NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
