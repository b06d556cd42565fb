/*
 * Binds a radio-option row whose ConstraintLayout root contains a LinearLayout, a FontTextView and
 * a RadioButton found by ID; bind either returns all three with the root or throws, naming the
 * first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding {
    private final ConstraintLayout root;
    public final LinearLayout linearLayout;
    public final FontTextView text;
    public final RadioButton radioButton;
    /**
     * Set to the root view by bind, so it is the same object as root.
     */
    public final ConstraintLayout optionLayout;

    private RadioOptionBinding(ConstraintLayout root, LinearLayout linearLayout, FontTextView text, RadioButton radioButton, ConstraintLayout optionLayout) {
        this.root = root;
        this.linearLayout = linearLayout;
        this.text = text;
        this.radioButton = radioButton;
        this.optionLayout = optionLayout;
    }

    /**
     * Checks run linear layout, then text, then radio button. A null at the first step leaves id
     * at its initial value, so the throw still names the right view. The root cast comes last,
     * after all three children are found.
     */
    public static RadioOptionBinding bind(View rootView) {
        int id = ResourceIds.radioOptionLinearLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout != null) {
            int textId = ResourceIds.radioOptionText;
            FontTextView text = (FontTextView) ViewBindings.findChildViewById(rootView, textId);
            if (text != null) {
                int radioButtonId = ResourceIds.radioOptionButton;
                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(rootView, radioButtonId);
                if (radioButton != null) {
                    ConstraintLayout optionLayout = (ConstraintLayout) rootView;
                    return new RadioOptionBinding(optionLayout, linearLayout, text, radioButton, optionLayout);
                }
                id = radioButtonId;
            } else {
                id = textId;
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
