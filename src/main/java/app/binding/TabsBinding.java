/*
 * Binds a layout whose ConstraintLayout root holds a Material TabLayout. It requires only that one
 * child and throws a NullPointerException naming its ID if it is absent.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class TabsBinding {
    private final ConstraintLayout rootLayout;

    public final TabLayout tabLayout;

    public final ConstraintLayout contentLayout;

    private TabsBinding(ConstraintLayout rootLayout, TabLayout tabLayout,
            ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
    }

    public static TabsBinding bind(View view) {
        final int tabsTabLayout = au.com.evtevik.ResourceIds.tabsTabLayout;
        final TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, tabsTabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(tabsTabLayout)));
        }
        // The root fills both rootLayout and contentLayout, so the two refer to the same view; the
        // root cast happens only after the tab lookup succeeds.
        return new TabsBinding((ConstraintLayout) view, tabLayout, (ConstraintLayout) view);

    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
