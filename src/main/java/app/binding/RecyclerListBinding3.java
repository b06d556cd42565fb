/*
 * Binds a list layout: a header view, an icon, a content ConstraintLayout, a RecyclerView and a
 * FontTextView under a ConstraintLayout root. The one-argument inflate delegates to the
 * three-argument form with no parent. That form inflates recycler_list, optionally adds it to the
 * parent and then calls bind, which can also be used on views built elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

public final class RecyclerListBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FontTextView emptyText;

  private RecyclerListBinding3(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull FontTextView emptyText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to derive layout params from, so the layout_
    // attributes on the XML root are not turned into params until the view is added somewhere with
    // its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutIds.recycler_list names the layout, while ResourceIds.recycler_list in bind names the
    // RecyclerView inside it; the two come from separate id classes.
    View root = inflater.inflate(LayoutIds.recycler_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ResourceIds.header_view;
      // headerView is typed as plain View, so whatever view carries header_view is accepted.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ResourceIds.header_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.list_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // emptyText is filled from subtitle_text, the same id that CardListingBinding binds as
      // subtitleText. Here, too, it must be a FontTextView or the assignment throws
      // ClassCastException.
      id = ResourceIds.subtitle_text;
      FontTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type surfaces as ClassCastException only
      // when every child was found.
      return new RecyclerListBinding3((ConstraintLayout) rootView, headerView, iconImage,
          contentLayout, recyclerView, emptyText);
    }
    // For example, a missing list_content leaves id at list_content, and recycler_list and
    // subtitle_text are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
