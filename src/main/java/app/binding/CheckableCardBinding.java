/*
 * Gives typed access to the children of a card layout that has already been inflated. There is no
 * inflate method, so the caller inflates the layout elsewhere and passes its root to bind. bind
 * looks up seven children in a fixed order and treats the root itself as contentLayout. It either
 * returns a fully populated instance or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.View.FontTextView;

import com.google.android.material.card.MaterialCardView;

public final class CheckableCardBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout, and returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    public final FontTextView titleText;

    public final MaterialCardView cardView;

    public final LinearLayout containerLayout;

    /**
     * Found by the checkableCheckBox id. It is a separate view from secondCheckBox, which has its
     * own id.
     */
    public final CheckBox checkBox;

    public final CheckBox secondCheckBox;

    public final LinearLayout actionLayout;

    /**
     * Same object as rootView: it is assigned from a cast of the root, not from a lookup.
     */
    public final ConstraintLayout contentLayout;

    public final FontTextView captionText;

    /**
     * Only bind calls this, after every argument has been checked as non-null.
     */
    private CheckableCardBinding(ConstraintLayout rootView,
                                 FontTextView titleText,
                                 MaterialCardView cardView,
                                 LinearLayout containerLayout,
                                 CheckBox checkBox,
                                 CheckBox secondCheckBox,
                                 LinearLayout actionLayout,
                                 ConstraintLayout contentLayout,
                                 FontTextView captionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.containerLayout = containerLayout;
        this.checkBox = checkBox;
        this.secondCheckBox = secondCheckBox;
        this.actionLayout = actionLayout;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CheckableCardBinding bind(View rootView) {
        int contentViewId;
        // Each id is stored before its lookup, so the failure message can report whichever lookup
        // came back null.
        contentViewId = au.com.evtevik.ResourceIds.checkableTitleText;
        FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
        if (titleText != null) {
            contentViewId = au.com.evtevik.ResourceIds.checkableCardView;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, contentViewId);
            if (cardView != null) {
                contentViewId = au.com.evtevik.ResourceIds.checkableContainerLayout;
                LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                if (containerLayout != null) {
                    contentViewId = au.com.evtevik.ResourceIds.checkableCheckBox;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, contentViewId);
                    if (checkBox != null) {
                        contentViewId = au.com.evtevik.ResourceIds.checkableSecondCheckBox;
                        // A second CheckBox lookup under a different id. If both ids pointed to
                        // one view, the two fields would share that object.
                        CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, contentViewId);
                        if (secondCheckBox != null) {
                            contentViewId = au.com.evtevik.ResourceIds.checkableActionLayout;
                            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, contentViewId);
                            if (actionLayout != null) {
                                // The root is cast only after six lookups succeed, so a root that
                                // is not a ConstraintLayout throws ClassCastException at this
                                // point.
                                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                contentViewId = au.com.evtevik.ResourceIds.checkableCaptionText;
                                FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, contentViewId);
                                if (captionText != null) {
                                    return new CheckableCardBinding((ConstraintLayout) rootView, titleText,
                                            cardView, containerLayout, checkBox, secondCheckBox,
                                            actionLayout, contentLayout, captionText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup. Example: if every view up to checkBox is found but
        // secondCheckBox is missing, contentViewId is checkableSecondCheckBox and the message
        // names it.
        String missingId = rootView.getResources().getResourceName(contentViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
