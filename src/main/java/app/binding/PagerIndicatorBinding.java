/*
 * Binds a layout whose ConstraintLayout root holds a ViewPager2 and a ScrollingPagerIndicator.
 * bind looks both up by ID and fails with the first missing ID. There is only bind, so callers
 * inflate the view themselves.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import au.com.evtevik.ResourceIds;

import androidx.viewbinding.ViewBindings;

public final class PagerIndicatorBinding {
    private final ConstraintLayout root;
    public final ConstraintLayout pagerLayout;
    public final ViewPager2 pager;
    public final ScrollingPagerIndicator indicator;

    private PagerIndicatorBinding(ConstraintLayout root, ConstraintLayout pagerLayout, ViewPager2 pager, ScrollingPagerIndicator indicator) {
        this.root = root;
        this.pagerLayout = pagerLayout;
        this.pager = pager;
        this.indicator = indicator;
    }

    public static PagerIndicatorBinding bind(View rootView) {
        // The root is cast before any lookup, so a wrong root type fails with ClassCastException
        // even when children are missing.
        ConstraintLayout pagerLayout = (ConstraintLayout) rootView;
        int id = ResourceIds.pagerIndicatorPager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
        // If the pager is missing, id keeps the pager ID and the indicator is never looked up.
        if (pager != null) {
            int indicatorId = ResourceIds.pagerIndicatorView;
            ScrollingPagerIndicator indicator = (ScrollingPagerIndicator) ViewBindings.findChildViewById(rootView, indicatorId);
            if (indicator != null) {
                return new PagerIndicatorBinding(pagerLayout, pagerLayout, pager, indicator);
            }
            id = indicatorId;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
