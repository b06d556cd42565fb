/*
 * Gives typed access to the views of a contact card layout, so callers skip repeated ID lookups.
 * inflate builds the tree from LayoutIds.contactCard2 and passes its root to bind. bind finds six
 * children by ID, binds the nested action section through ActionBinding.bind, and stores the
 * results in final fields. The root must be a ConstraintLayout that holds every required child;
 * the first absent ID stops binding and is named in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class ContactBinding2 {
    private final ConstraintLayout root;

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final FontTextView footerText;

    /**
     * Built by ActionBinding.bind from the view found under ResourceIds.actionSection, not stored
     * as that raw view.
     */
    public final ActionBinding includedSection;

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    private ContactBinding2(ConstraintLayout root,
            ConstraintLayout contentLayout,
            View divider,
            FontTextView footerText,
            ActionBinding includedSection,
            ImageView imageView,
            RecyclerView recyclerView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.footerText = footerText;
        this.includedSection = includedSection;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Looks children up in a fixed order and sets i before each lookup, so the exception at the
     * end names the first child that came back null. A child of the wrong class, or a root that is
     * not a ConstraintLayout, fails with ClassCastException instead.
     */
    public static ContactBinding2 bind(View view) {
        int i = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(view, i);
        if (divider != null) {
            i = ResourceIds.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ResourceIds.contentLayout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (contentLayout != null) {
                    i = ResourceIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = ResourceIds.actionSection;
                        View actionsDrawer = ViewBindings.findChildViewById(view, i);
                        if (actionsDrawer != null) {
                            // This runs before the footer lookup, so anything ActionBinding.bind
                            // throws surfaces before a missing footer could be reported.
                            ActionBinding includedSection = ActionBinding.bind(actionsDrawer);
                            i = ResourceIds.contactFooter;
                            FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(view, i);
                            if (footerText != null) {
                                return new ContactBinding2((ConstraintLayout) view, contentLayout, divider, footerText, includedSection, imageView, recyclerView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ContactBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout parameters; attaching happens separately below.
        View root = inflater.inflate(LayoutIds.contactCard2, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
