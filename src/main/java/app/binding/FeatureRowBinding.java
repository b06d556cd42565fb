/*
 * Turns an already-inflated row layout with a ConstraintLayout root into an object holding typed
 * references to eight required descendant views: three containers, three text views and two icons.
 * bind is the only way to build one. It looks each view up by resource id in a fixed order, nests
 * one null check per lookup, and calls the private constructor only when all eight resolve. The id
 * local follows the lookup in progress, so the thrown message names the first absent view, and
 * getRoot returns the view given to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

/**
 * View binding for the feature row layout.
 */
public final class FeatureRowBinding {
    /**
     * Private and reached only through getRoot; it is the same object as the view passed to bind,
     * cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final LinearLayout headerLayout;

    public final FontTextView titleView;

    public final FontTextView subtitleView;

    public final LinearLayout bodyLayout;

    public final FontTextView valueView;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final LinearLayout footerLayout;

    private FeatureRowBinding(ConstraintLayout rootView, LinearLayout headerLayout,
            FontTextView titleView, FontTextView subtitleView, LinearLayout bodyLayout,
            FontTextView valueView, ImageView leftIcon, ImageView rightIcon,
            LinearLayout footerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.bodyLayout = bodyLayout;
        this.valueView = valueView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.footerLayout = footerLayout;
    }

    public static FeatureRowBinding bind(View view) {
        // id is reassigned before each lookup and left alone after its check, so on failure it
        // holds the id that came back null; if header and title resolve but the subtitle does not,
        // the message ends with feature_subtitle's resource name.
        int id = ResourceIds.feature_header;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            id = ResourceIds.feature_title;
            FontTextView titleView = (FontTextView) ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = ResourceIds.feature_subtitle;
                FontTextView subtitleView = (FontTextView) ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    id = ResourceIds.feature_body;
                    LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (bodyLayout != null) {
                        id = ResourceIds.feature_value;
                        FontTextView valueView = (FontTextView) ViewBindings.findChildViewById(view, id);
                        if (valueView != null) {
                            id = ResourceIds.feature_left_icon;
                            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (leftIcon != null) {
                                id = ResourceIds.feature_right_icon;
                                ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (rightIcon != null) {
                                    id = ResourceIds.info_layout;
                                    // The footer reference comes from the info_layout id rather
                                    // than a feature_ prefixed id, so a rename of either that id
                                    // or this field must be mirrored here.
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (footerLayout != null) {
                                        // The root is cast only once every child has been found,
                                        // so a root of another class fails with ClassCastException
                                        // rather than the missing-view message.
                                        return new FeatureRowBinding((ConstraintLayout) view, headerLayout, titleView, subtitleView, bodyLayout, valueView, leftIcon, rightIcon, footerLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
