/*
 * Inflates or wraps a layout rooted in a RelativeLayout that holds a content RelativeLayout and a
 * HackyViewPager, and exposes both as fields. inflate builds the view tree from the pager layout
 * and hands its root to bind. bind looks up the two children and either returns the binding or
 * throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.widget.HackyViewPager;

public final class PagerBinding2 {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final HackyViewPager pager;

    private PagerBinding2(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull HackyViewPager pager) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.pager = pager;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * A null parent is allowed only with attachToParent false, because attaching calls addView on
     * parent.
     */
    @NonNull
    public static PagerBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that the inflater returns the layout's own root, which
        // bind needs; with true it would return parent instead.
        View root = inflater.inflate(R.layout.pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to the error below.
        int id;
        missingId: {
            id = R.id.content_layout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.pager;
            // A child with the pager id that is not a HackyViewPager throws ClassCastException
            // here rather than giving the missing-view message.
            HackyViewPager pager = (HackyViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new PagerBinding2((RelativeLayout) rootView, contentLayout, pager);
        }
        // The id left by the failing lookup is either content_layout or pager, and its resource
        // name forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
