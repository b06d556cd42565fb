/*
 * Inflates or wraps the card layout and gives typed access to its six required children. inflate
 * builds the view tree from LayoutIds.obdaVikCard, optionally attaches it, then hands it to bind;
 * bind can also be called directly on a view inflated elsewhere. Either way bind does every lookup
 * and the constructor only stores the results, so a returned instance never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binds a saved-search alert card: title, subtitle, message and the settings row under a divider.
 */
public final class ObdaVikCardBinding {
    private final ConstraintLayout root;

    public final FontTextView title;
    public final FontTextView subtitle;
    public final FontTextView message;
    public final View aLine;
    public final ConstraintLayout settingsContainer;
    public final FontTextView settingsButton;

    private ObdaVikCardBinding(ConstraintLayout root, FontTextView title, FontTextView subtitle, FontTextView message, View aLine, ConstraintLayout settingsContainer, FontTextView settingsButton) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.aLine = aLine;
        this.settingsContainer = settingsContainer;
        this.settingsButton = settingsButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ObdaVikCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the card root rather than parent, while parent
        // still supplies layout params; attaching is done by addView below. attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.obdaVikCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ObdaVikCardBinding bind(View rootView) {
        int id;
        // Lookups run in field order. The first one that returns null breaks out with id left at
        // its ID, and the code after the block turns that ID into the resource name in the
        // exception.
        missingId: {
            id = ResourceIds.title;
            FontTextView title = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.subtitle;
            FontTextView subtitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.message;
            FontTextView message = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ResourceIds.aLine;
            // aLine is kept as a plain View, so any view type with this ID passes; the other
            // lookups cast and throw ClassCastException on a type mismatch.
            View aLine = ViewBindings.findChildViewById(rootView, id);
            if (aLine == null) {
                break missingId;
            }

            id = ResourceIds.settingsContainer;
            ConstraintLayout settingsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missingId;
            }

            id = ResourceIds.settingsButton;
            FontTextView settingsButton = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            return new ObdaVikCardBinding((ConstraintLayout) rootView, title, subtitle, message, aLine, settingsContainer, settingsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
