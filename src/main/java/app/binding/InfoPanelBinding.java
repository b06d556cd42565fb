/*
 * Binds an info panel layout: a divider, title, subtitle, value and footer layout found by ID
 * under the passed view, with that view kept as both root and content. bind checks them in a fixed
 * order and throws on the first one that is missing. The class has no getRoot accessor, so callers
 * reach the root view through the public content field.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.View.FontTextView;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding {
    private final ConstraintLayout root;
    public final View divider;
    public final FontTextView title;
    /**
     * Same object as the private root field, and the only public reference to the bound root view.
     */
    public final ConstraintLayout content;
    public final FontTextView subtitle;
    public final FontTextView value;
    public final ConstraintLayout footer;

    private InfoPanelBinding(ConstraintLayout root, View divider, FontTextView title, ConstraintLayout content,
                             FontTextView subtitle, FontTextView value, ConstraintLayout footer) {
        this.root = root;
        this.divider = divider;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.value = value;
        this.footer = footer;
    }

    public static InfoPanelBinding bind(View view) {
        View divider = ViewBindings.findChildViewById(view, ResourceIds.info_divider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.info_divider));
        }
        FontTextView title = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.info_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.info_title));
        }
        // The root is cast between the title and subtitle checks. A root of the wrong type is
        // therefore reported before a missing subtitle, value or footer.
        ConstraintLayout content = (ConstraintLayout) view;
        FontTextView subtitle = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.info_subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.info_subtitle));
        }
        FontTextView value = (FontTextView) ViewBindings.findChildViewById(view, ResourceIds.info_value);
        if (value == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.info_value));
        }
        // The footer is a ConstraintLayout nested under the root and is a different view from
        // content.
        ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(view, ResourceIds.info_footer);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ResourceIds.info_footer));
        }
        return new InfoPanelBinding(content, divider, title, content, subtitle, value, footer);
    }
}
