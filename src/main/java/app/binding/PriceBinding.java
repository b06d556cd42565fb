/*
 * Wraps an inflated price layout: a ConstraintLayout root with a divider and four text values, all
 * found by ID under the root. bind casts the root first, then looks up the divider and the values
 * in order. It throws a NullPointerException naming the first missing ID instead of returning a
 * partial binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class PriceBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The same object as root; bind stores the root view in both fields.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final FontTextView valueOne;

    @NonNull
    public final FontTextView valueTwo;

    @NonNull
    public final FontTextView valueThree;

    @NonNull
    public final FontTextView valueFour;

    private PriceBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout contentLayout,
            @NonNull View divider, @NonNull FontTextView valueOne, @NonNull FontTextView valueTwo,
            @NonNull FontTextView valueThree, @NonNull FontTextView valueFour) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PriceBinding bind(@NonNull View rootView) {
        // The root view doubles as the content layout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        // id is set before each lookup so the throw after the block names the one that failed.
        // With value_three absent, id holds ResourceIds.value_three at the break, and valueFour is
        // never looked up.
        int id;
        missingId: {
            id = ResourceIds.price_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.value_one;
            // If a view with this ID is not a FontTextView, this assignment throws
            // ClassCastException rather than reaching the null check.
            FontTextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = ResourceIds.value_two;
            FontTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            id = ResourceIds.value_three;
            FontTextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }

            id = ResourceIds.value_four;
            FontTextView valueFour = ViewBindings.findChildViewById(rootView, id);
            if (valueFour == null) {
                break missingId;
            }

            // The root is passed twice, as root and as contentLayout, so both fields point at one
            // view.
            return new PriceBinding((ConstraintLayout) rootView, contentLayout, divider, valueOne,
                    valueTwo, valueThree, valueFour);
        }
        // Reached only through a break, with id holding the constant of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
