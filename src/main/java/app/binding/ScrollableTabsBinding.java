/*
 * Holds a horizontal scroll view and two tab rows found inside a ConstraintLayout root. bind looks
 * them up in that order and throws naming the first id it cannot find. Otherwise it builds the
 * binding with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class ScrollableTabsBinding {
    private final ConstraintLayout rootLayout;

    public final HorizontalScrollView tabScroll;

    public final LinearLayout firstTabLayout;

    public final LinearLayout secondTabLayout;

    private ScrollableTabsBinding(
            ConstraintLayout rootLayout,
            HorizontalScrollView tabScroll,
            LinearLayout firstTabLayout,
            LinearLayout secondTabLayout) {
        this.rootLayout = rootLayout;
        this.tabScroll = tabScroll;
        this.firstTabLayout = firstTabLayout;
        this.secondTabLayout = secondTabLayout;
    }

    public static ScrollableTabsBinding bind(View rootView) {
        // If the scroll view is absent, id stays tabScroll and the exception names it; firstTabs
        // and secondTabs are then never looked up.
        int id = ResourceIds.tabScroll;
        HorizontalScrollView tabScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
        if (tabScroll != null) {
            id = ResourceIds.firstTabs;
            LinearLayout firstTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstTabLayout != null) {
                id = ResourceIds.secondTabs;
                LinearLayout secondTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (secondTabLayout != null) {
                    // The root is cast only after all three lookups pass.
                    return new ScrollableTabsBinding((ConstraintLayout) rootView, tabScroll, firstTabLayout, secondTabLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
