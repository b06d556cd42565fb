/*
 * Binds an already inflated rating row, finding its RatingBar and two TextViews by ID and storing
 * them with the ConstraintLayout root. Only bind is offered, so the caller passes the view.
 */
package app.binding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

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
     * Tries ratingBar, ratingName and ratingValue in order with i set before each, so the thrown
     * NullPointerException names the first missing ID. The root cast happens only after all three
     * are found.
     */
    public static RatingRowBinding bind(View view) {
        int i = ResourceIds.ratingBar;
        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(view, i);
        if (ratingBar != null) {
            i = ResourceIds.ratingName;
            TextView nameText = (TextView) ViewBindings.findChildViewById(view, i);
            if (nameText != null) {
                i = ResourceIds.ratingValue;
                TextView valueText = (TextView) ViewBindings.findChildViewById(view, i);
                if (valueText != null) {
                    return new RatingRowBinding((ConstraintLayout) view, ratingBar, nameText, valueText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
