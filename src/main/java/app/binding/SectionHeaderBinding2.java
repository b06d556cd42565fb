/*
 * Binds a section header laid out in a LinearLayout: a separator, a title, a subtitle and a footer
 * view, all found by id, plus the root itself exposed again as contentLayout. bind checks the ids
 * in order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class SectionHeaderBinding2 {
    private final LinearLayout rootLayout;

    public final View separator;

    public final FontTextView titleText;

    public final FontTextView subtitleText;

    public final LinearLayout contentLayout;

    public final View footerView;

    private SectionHeaderBinding2(
            LinearLayout rootLayout,
            View separator,
            FontTextView titleText,
            FontTextView subtitleText,
            LinearLayout contentLayout,
            View footerView) {
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footerView = footerView;
    }

    public static SectionHeaderBinding2 bind(View rootView) {
        int id = ResourceIds.headerSeparator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = ResourceIds.headerTitle;
            FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.headerSubtitle;
                FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    // This is the root itself rather than a lookup, so contentLayout and
                    // rootLayout refer to one view. The cast runs before the footer lookup, so a
                    // root that is not a LinearLayout fails with ClassCastException even when the
                    // footer is missing.
                    LinearLayout contentLayout = (LinearLayout) rootView;
                    id = ResourceIds.headerFooter;
                    View footerView = ViewBindings.findChildViewById(rootView, id);
                    if (footerView != null) {
                        return new SectionHeaderBinding2((LinearLayout) rootView, separator, titleText, subtitleText, contentLayout, footerView);
                    }
                }
            }
        }
        // Example: with no subtitle view, id still equals headerSubtitle, so the message names it
        // and the footer is never checked.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }
}
