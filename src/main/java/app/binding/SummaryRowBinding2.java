/*
 * Binds a summary row whose root is a LinearLayout to typed fields for a title layout, an icon, a
 * separator and a value text. bind looks up four children by id in a fixed order and throws at the
 * first one missing. contentLayout is the root itself rather than a looked-up child, so it and
 * getRootView() are the same object. There is no inflate method, so the view is inflated by the
 * caller.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding2 {
    private final LinearLayout rootView;

    public final LinearLayout titleLayout;

    public final ImageView iconImage;

    public final View separator;

    public final LinearLayout contentLayout;

    public final FontTextView valueText;

    private SummaryRowBinding2(LinearLayout rootView, LinearLayout titleLayout, ImageView iconImage, View separator,
            LinearLayout contentLayout, FontTextView valueText) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.iconImage = iconImage;
        this.separator = separator;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout. The cast for contentLayout runs after three lookups, so a
     * wrong root type throws ClassCastException only if those three views exist.
     */
    public static SummaryRowBinding2 bind(View rootView) {
        // Each lookup records its id first, so the error below names the first missing view.
        LinearLayout titleLayout;
        ImageView iconImage;
        View separator;
        LinearLayout contentLayout;
        FontTextView valueText;
        int id;
        // The return at the end is the only normal exit from this labeled block. Each failed
        // lookup breaks to the throw, and id still holds the id of the view that was not found.
        missingId: {
            id = ResourceIds.summaryTitleLayout;
            titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            id = ResourceIds.summaryIconImage;
            iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ResourceIds.summarySeparator;
            // The separator is kept as a plain View with no cast, so any view type with this id is
            // accepted.
            separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }
            // No lookup is done here, so id still holds the separator's id.
            contentLayout = (LinearLayout) rootView;
            id = ResourceIds.summaryValueText;
            valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new SummaryRowBinding2((LinearLayout) rootView, titleLayout, iconImage, separator, contentLayout,
                    valueText);
        }
        // getResourceName expands the failed id to its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
