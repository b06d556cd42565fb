package app.binding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import views.ViewFinder;

/**
 * Views of a rating row. There is no inflate here, so bind must receive a view already inflated
 * from the row layout.
 */
public final class RatingRowBinding {
    private final ConstraintLayout root;

    public final RatingBar ratingBar;

    public final TextView nameText;

    public final TextView valueText;

    private RatingRowBinding(ConstraintLayout root,
            RatingBar ratingBar,
            TextView nameText,
            TextView valueText) {
        this.root = root;
        this.ratingBar = ratingBar;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Checks ratingBar, ratingName and ratingValue in that order. The exception names the first
     * one absent, and the root must be a ConstraintLayout.
     */
    public static RatingRowBinding bind(View view) {
        int i = ResourceIds.ratingBar;
        RatingBar ratingBar = (RatingBar) ViewFinder.findChildView(view, i);
        if (ratingBar != null) {
            i = ResourceIds.ratingName;
            TextView nameText = (TextView) ViewFinder.findChildView(view, i);
            if (nameText != null) {
                i = ResourceIds.ratingValue;
                TextView valueText = (TextView) ViewFinder.findChildView(view, i);
                if (valueText != null) {
                    return new RatingRowBinding((ConstraintLayout) view, ratingBar, nameText, valueText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
