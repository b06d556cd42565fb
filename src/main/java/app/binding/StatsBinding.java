/*
 * Binds five text views under a ConstraintLayout root, found by the firstStat to fifthStat ids in
 * that order. bind throws naming the first id that is missing, and otherwise stores all five in
 * final public fields.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class StatsBinding {
    /**
     * Holds the view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final FontTextView firstText;

    public final FontTextView secondText;

    public final FontTextView thirdText;

    public final FontTextView fourthText;

    public final FontTextView fifthText;

    private StatsBinding(
            ConstraintLayout rootLayout,
            FontTextView firstText,
            FontTextView secondText,
            FontTextView thirdText,
            FontTextView fourthText,
            FontTextView fifthText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    /**
     * Each lookup is nested in the previous one's null check, so the five views are checked
     * strictly in order.
     */
    public static StatsBinding bind(View rootView) {
        int id = ResourceIds.firstStat;
        FontTextView firstText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ResourceIds.secondStat;
            FontTextView secondText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = ResourceIds.thirdStat;
                FontTextView thirdText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                if (thirdText != null) {
                    id = ResourceIds.fourthStat;
                    FontTextView fourthText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                    if (fourthText != null) {
                        id = ResourceIds.fifthStat;
                        FontTextView fifthText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                        if (fifthText != null) {
                            // The root is cast only after all five text views were found.
                            return new StatsBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, fourthText, fifthText);
                        }
                    }
                }
            }
        }
        // Example: if only the fourth text view is absent, the first three lookups pass, id equals
        // fourthStat, and that resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
