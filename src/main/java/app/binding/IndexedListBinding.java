/*
 * Inflates or binds a screen layout rooted at a RelativeLayout and exposes its list, search panel
 * and header views as fields. Both inflate methods end in bind. bind looks up each required child
 * by id in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.evtevik.LayoutIds;
import au.com.evtevik.ResourceIds;
import au.com.evtevik.View.FontTextView;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class IndexedListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageButton menuButton;

  /**
   * Not looked up: bind casts the root to RelativeLayout, so this field and getRoot() return the
   * same view.
   */
  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final IndexFastScrollRecyclerView indexedList;

  @NonNull
  public final ConstraintLayout searchPanel;

  @NonNull
  public final FontTextView emptyText;

  private IndexedListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ImageView logoImage, @NonNull ImageButton menuButton,
      @NonNull RelativeLayout listContainer, @NonNull IndexFastScrollRecyclerView indexedList,
      @NonNull ConstraintLayout searchPanel, @NonNull FontTextView emptyText) {
    this.rootView = rootView;
    this.divider = divider;
    this.logoImage = logoImage;
    this.menuButton = menuButton;
    this.listContainer = listContainer;
    this.indexedList = indexedList;
    this.searchPanel = searchPanel;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A given parent only shapes the layout params, and the
    // addView below does the attaching, which needs parent to be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.indexedListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child is reported only once the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static IndexedListBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error below.
    int id;
    missingId: {
      id = ResourceIds.dividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.logoImageId;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // buttonId and panelId are also used by other bindings. Each lookup searches only under this
      // rootView, so here they yield this screen's menu button and search panel.
      id = ResourceIds.buttonId;
      ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast comes after three lookups, so a root of
      // another type fails with a ClassCastException only if those three succeed.
      RelativeLayout listContainer = (RelativeLayout) rootView;

      id = ResourceIds.indexedListId;
      IndexFastScrollRecyclerView indexedList = (IndexFastScrollRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (indexedList == null) {
        break missingId;
      }

      id = ResourceIds.panelId;
      ConstraintLayout searchPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = ResourceIds.listEmptyTextId;
      FontTextView emptyText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // listContainer fills both the root slot and the listContainer slot.
      return new IndexedListBinding(listContainer, divider, logoImage, menuButton,
          listContainer, indexedList, searchPanel, emptyText);
    }
    // id still holds the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
