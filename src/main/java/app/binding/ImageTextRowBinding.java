/*
 * Binds a row layout made of an icon, a label, a linear container and a divider, holding them as
 * fields next to the ConstraintLayout root. bind finds them in that order under the passed view
 * and throws NullPointerException, naming the resource, at the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding {
    private final ConstraintLayout root;
    public final ImageView icon;
    public final TextView label;
    public final LinearLayout container;
    /**
     * Typed as plain View, so a view of any class with the divider ID satisfies the binding.
     */
    public final View divider;

    private ImageTextRowBinding(ConstraintLayout root, ImageView icon, TextView label, LinearLayout container, View divider) {
        this.root = root;
        this.icon = icon;
        this.label = label;
        this.container = container;
        this.divider = divider;
    }

    public static ImageTextRowBinding bind(View view) {
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, ResourceIds.row_icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.row_icon));
        }
        TextView label = (TextView) ViewBindings.findChildViewById(view, ResourceIds.row_label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.row_label));
        }
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, ResourceIds.row_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.row_container));
        }
        // No cast is needed because the divider is kept as a View; only its presence is checked.
        View divider = ViewBindings.findChildViewById(view, ResourceIds.row_divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.row_divider));
        }
        // The root is cast only after all four children are found, so a missing child is reported
        // before a wrong root type.
        return new ImageTextRowBinding((ConstraintLayout) view, icon, label, container, divider);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
