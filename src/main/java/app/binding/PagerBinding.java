/*
 * Inflates or wraps the pager layout and exposes its view pager and scrolling page indicator.
 * inflate builds the tree from LayoutIds.pager, optionally attaches it, and delegates to bind.
 * bind finds both children by id and throws naming the first one missing. The root LinearLayout is
 * exposed both through getRoot and as layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.widget.HackyViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PagerBinding {
  private final LinearLayout rootView;

  public final LinearLayout layout;

  public final HackyViewPager viewPager;

  public final ScrollingPagerIndicator pageIndicator;

  private PagerBinding(LinearLayout rootView, LinearLayout layout, HackyViewPager viewPager,
      ScrollingPagerIndicator pageIndicator) {
    this.rootView = rootView;
    this.layout = layout;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params. Attaching is done by
    // hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return app.binding.PagerBinding.bind(root);
  }

  public static PagerBinding bind(View rootView) {
    // Cast before any lookup, so a root of the wrong type fails with ClassCastException before any
    // child is checked.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = ResourceIds.pagerViewPager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;

      id = ResourceIds.pagerIndicator;
      ScrollingPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) break missingId;

      return new PagerBinding((LinearLayout) rootView, layout, viewPager, pageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
