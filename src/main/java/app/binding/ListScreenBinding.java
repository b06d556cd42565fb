/*
 * Inflates or binds the list screen and exposes its header, empty-state card, list,
 * pull-to-refresh container and footer as final fields. Both inflate overloads end in bind, which
 * looks up each child by ID in a fixed order, nesting each step under the previous non-null check.
 * The binding is built only when all are present, and the first missing ID is reported in a
 * NullPointerException. The empty-state child is wrapped in a nested CardBinding2 during that
 * walk.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.R;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

/**
 * View binding for the screen_list layout.
 */
public final class ListScreenBinding {

  private final ConstraintLayout rootView;

  public final View headerView;

  public final ImageView headerImage;

  public final FontTextView headerTitle;

  /**
   * Nested binding built from the list_empty_state child inside bind, not a view itself.
   */
  public final CardBinding2 emptyState;

  public final ConstraintLayout listLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final FontTextView footerText;

  private ListScreenBinding(
      ConstraintLayout rootView,
      View headerView,
      ImageView headerImage,
      FontTextView headerTitle,
      CardBinding2 emptyState,
      ConstraintLayout listLayout,
      RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout,
      FontTextView footerText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.emptyState = emptyState;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.footerText = footerText;
  }

  /**
   * Convenience overload with no parent, so the inflated root gets no parent-derived layout params
   * and is never attached.
   */
  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new root rather than the parent,
    // which bind needs; parent is still passed so the root receives layout params from it.
    android.view.View root =
        inflater.inflate(R.layout.screen_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding bind(android.view.View rootView) {
    int id = ResourceIds.list_header;
    View header = ViewBindings.findChildViewById(rootView, id);
    if (header != null) {
      id = ResourceIds.list_header_image;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage != null) {
        id = ResourceIds.list_header_title;
        FontTextView headerTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
        if (headerTitle != null) {
          id = ResourceIds.list_empty_state;
          View emptyStateView = ViewBindings.findChildViewById(rootView, id);
          if (emptyStateView != null) {
            // Whatever CardBinding2.bind returns or throws for the empty-state view passes through
            // here before listLayout is looked up.
            CardBinding2 emptyState = CardBinding2.bind(emptyStateView);
            id = ResourceIds.list_layout;
            ConstraintLayout listLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout != null) {
              id = ResourceIds.list_recycler_view;
              RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
              if (recyclerView != null) {
                id = ResourceIds.list_refresh_layout;
                SwipeRefreshLayout refreshLayout =
                    (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                  id = ResourceIds.list_footer_text;
                  FontTextView footerText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
                  if (footerText != null) {
                    // The root is cast to ConstraintLayout only here, after every child was found;
                    // a root of another type fails with ClassCastException.
                    return new ListScreenBinding((ConstraintLayout) rootView, header, headerImage, headerTitle,
                        emptyState, listLayout, recyclerView, refreshLayout, footerText);
                  }
                }
              }
            }
          }
        }
      }
    }
    String missingView = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
