/*
 * Binds an already inflated stats view: six text views and two linear rows found by ID, with the
 * ConstraintLayout root exposed both through getRoot and as contentLayout. Only bind is offered,
 * so the caller supplies the view. The field names do not follow the resource IDs: labelOne comes
 * from titleLabel, valueText from agentLabel, captionText from dateLabel. Match fields to layout
 * elements by the IDs bind uses.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class StatsBinding2 {
    private final ConstraintLayout root;

    public final FontTextView captionText;

    public final ConstraintLayout contentLayout;

    public final FontTextView footerText;

    /**
     * Found under ResourceIds.bedroomsLabel.
     */
    public final FontTextView labelFour;

    /**
     * Found under ResourceIds.titleLabel; labelTwo and labelThree come from subtitleLabel and
     * priceLabel.
     */
    public final FontTextView labelOne;

    public final FontTextView labelThree;

    public final FontTextView labelTwo;

    /**
     * From ResourceIds.featuresRow; rowTwo comes from ResourceIds.secondRow.
     */
    public final LinearLayout rowOne;

    public final LinearLayout rowTwo;

    public final FontTextView valueText;

    private StatsBinding2(ConstraintLayout root,
            FontTextView captionText,
            ConstraintLayout contentLayout,
            FontTextView footerText,
            FontTextView labelFour,
            FontTextView labelOne,
            FontTextView labelThree,
            FontTextView labelTwo,
            LinearLayout rowOne,
            LinearLayout rowTwo,
            FontTextView valueText) {
        this.root = root;
        this.captionText = captionText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.labelFour = labelFour;
        this.labelOne = labelOne;
        this.labelThree = labelThree;
        this.labelTwo = labelTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.valueText = valueText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookup order is titleLabel, subtitleLabel, priceLabel, bedroomsLabel, featuresRow,
     * agentLabel, secondRow, dateLabel, statusLabel. i is set before each, so the exception names
     * the first ID that returns null and later IDs are never tried.
     */
    public static StatsBinding2 bind(View view) {
        int i = ResourceIds.titleLabel;
        FontTextView labelOne = (FontTextView) ViewBindings.findChildViewById(view, i);
        if (labelOne != null) {
            i = ResourceIds.subtitleLabel;
            FontTextView labelTwo = (FontTextView) ViewBindings.findChildViewById(view, i);
            if (labelTwo != null) {
                i = ResourceIds.priceLabel;
                FontTextView labelThree = (FontTextView) ViewBindings.findChildViewById(view, i);
                if (labelThree != null) {
                    i = ResourceIds.bedroomsLabel;
                    FontTextView labelFour = (FontTextView) ViewBindings.findChildViewById(view, i);
                    if (labelFour != null) {
                        i = ResourceIds.featuresRow;
                        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (rowOne != null) {
                            i = ResourceIds.agentLabel;
                            FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(view, i);
                            if (valueText != null) {
                                i = ResourceIds.secondRow;
                                LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (rowTwo != null) {
                                    // Cast mid-chain, so a view that is not a ConstraintLayout
                                    // throws ClassCastException only after the first seven
                                    // children are found.
                                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                                    i = ResourceIds.dateLabel;
                                    FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                    if (captionText != null) {
                                        i = ResourceIds.statusLabel;
                                        // footerText comes from ResourceIds.statusLabel, and
                                        // captionText above from ResourceIds.dateLabel.
                                        FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(view, i);
                                        if (footerText != null) {
                                            // The root fills both the private root and the public
                                            // contentLayout parameter. The six FontTextView
                                            // arguments are positional, so a swap would still
                                            // compile.
                                            return new StatsBinding2(contentLayout, captionText, contentLayout, footerText, labelFour, labelOne, labelThree, labelTwo, rowOne, rowTwo, valueText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
