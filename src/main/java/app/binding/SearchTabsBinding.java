/*
 * Binds a search layout under a LinearLayout root: a FontEditText, a RecyclerView and a TabLayout,
 * with the root also kept as contentLayout. The inflate overloads build the view from search_tabs
 * and defer to bind, which returns a complete binding or throws on the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontEditText;

import com.google.android.material.tabs.TabLayout;

public final class SearchTabsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontEditText searchText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  private SearchTabsBinding(@NonNull LinearLayout rootView, @NonNull FontEditText searchText,
      @NonNull RecyclerView listView, @NonNull LinearLayout contentLayout,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.search_tabs, parent, false);
    if (attachToParent) {
      // The view is added here rather than by the inflater. A true flag with a null parent throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTabsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.search_input;
      FontEditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = ResourceIds.search_list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast sits between lookups. A wrong root type throws ClassCastException only after
      // search_input and search_list were found, and a missing tab_layout is reported only after
      // the cast succeeds.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.tab_layout;
      // The assignment casts the found view, so a view of another type under tab_layout fails with
      // ClassCastException rather than the missing-view error.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new SearchTabsBinding((LinearLayout) rootView, searchText, listView, contentLayout,
          tabLayout);
    }
    // For example, a missing search_list leaves id at search_list; the root cast and the
    // tab_layout lookup never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
